/*
 * Describes one ad placement for a scene: platform, placement ids, ad type and scene id. build
 * fills an item from one JSON object, and toJsonString writes the six fields out.
 * SceneAdConfig.build calls build once per array element and groups the results by sceneId.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam

import org.json.JSONObject

/**
 * Defaults of -1 and empty strings mark fields that were never set.
 */
data class AdConfigItem(
    var platformId:Int = -1,
    var placementId:String = "",
    var placementId_1:String = "",
    var placementId_6:String = "",
    var adType: Int = -1,
    var sceneId: Int = -1
) {

    /**
     * Writes every field, so unset fields go out as -1 or as empty strings rather than being left
     * out.
     */
    fun toJsonString():String {
        val jobject = JSONObject();
        jobject?.put(Corrfoam.accurcrack("zmgrVoofLtyaolbPBdIa"), platformId)
        jobject?.put(Corrfoam.accurcrack("QdKIznBoFiSnsu"), placementId)
        jobject?.put(Corrfoam.accurcrack("x1kdtICnwoliOntu"), placementId_1)
        jobject?.put(Corrfoam.accurcrack("f6DdoIongoIiEnHu"), placementId_6)
        jobject?.put(Corrfoam.accurcrack("teapHyXTZdkADnBoxi.nru"), adType)
        jobject?.put(Corrfoam.accurcrack("RdNIXeknQewcUSllnaLcyoRl"), sceneId)
        return jobject.toString()
    }

    companion object {
        fun build(r:String):AdConfigItem {
            val advertacute = AdConfigItem()
            // Empty input, or JSON that fails to parse, returns the all-default object because
            // runCatching swallows the exception.
            if (r.length > 0) {
                runCatching {
                    val jobject = JSONObject(r)
                    // optInt gives 0, not -1, for a missing key, so an absent platformId, adType
                    // or sceneId reads back as 0.
                    advertacute.platformId = jobject.optInt(Corrfoam.accurcrack("LmBrToDfdtlaOlkPedUa"))
                    // Missing placement fields become empty strings, which matches their defaults.
                    advertacute.placementId = jobject.optString(Corrfoam.accurcrack("XdVIqnQoYiwnLu"))
                    advertacute.placementId_1 = jobject.optString(Corrfoam.accurcrack("n1TdxIknCoHiUnTu"))
                    advertacute.placementId_6 = jobject.optString(Corrfoam.accurcrack("H6PdQIXnco/iMnru"))
                    // optInt also accepts a numeric string, so "7" reads as 7, and it truncates a
                    // fractional number, so 2.9 reads as 2.
                    advertacute.adType = jobject.optInt(Corrfoam.accurcrack("KeKpHynTbdJAPnzoqimneu"))
                    advertacute.sceneId = jobject.optInt(Corrfoam.accurcrack("ZdGIkeJnzemcjSKloamcaoYl"))
                }
            }
            return advertacute
        }
    }
}
