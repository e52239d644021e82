/*
 * Holds three user-level values and persists them through LocalStore as one JSON string. load
 * replaces the fields with what build parses from the stored text, and save writes all three back.
 * build never throws, because parse errors are swallowed and leave whichever fields were not yet
 * assigned at their defaults.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore

import org.json.JSONObject

data class CommonEntity(
    var country:String = "",
    var isAt:Boolean = true,
    var userType:Int = 1
) {


    fun load() {
        val jsonstr = LocalStore.getString(Corrfoam.accurcrack("EyutbiTtUnvEKnnoNmfmjozC"))
        // An empty stored string keeps the current values; stored JSON that fails to parse resets
        // them to the defaults from build.
        if (jsonstr.length > 0) {
            val altrodus = build(jsonstr)
            country = altrodus.country
            isAt = altrodus.isAt
            userType = altrodus.userType
        }
    }

    /**
     * All three fields are stored together as one JSON string under a single key.
     */
    fun save() {
        val jobject = JSONObject();
        // JSONObject() never returns null, so these safe calls always run.
        jobject?.put(Corrfoam.accurcrack("jyWrytInVujoQc"), country)
        jobject?.put(Corrfoam.accurcrack("utOAOssi"), isAt)
        jobject?.put(Corrfoam.accurcrack("UeRpRyVTvrZeAsDu"), userType)
        LocalStore.putString(Corrfoam.accurcrack("JymttiwtMnEEfnXohmZmBodC"), jobject.toString())
    }

    companion object {
        fun build(r:String):CommonEntity {
            val altrodus = CommonEntity()
            // An empty input skips parsing and returns a default instance.
            if (r.length > 0) {
                runCatching {
                    val jobject = JSONObject(r)
                    // optString without a fallback gives "" when the key is missing.
                    altrodus.country = jobject.optString(Corrfoam.accurcrack("kygrstUnuuSoRc"))
                    // Fallbacks match the constructor defaults, so missing keys leave isAt true
                    // and userType 1.
                    altrodus.isAt = jobject.optBoolean(Corrfoam.accurcrack("UtdAHsDi"), true)
                    altrodus.userType = jobject.optInt(Corrfoam.accurcrack("keXpuyxTIrpersLu"), 1)
                }
            }
            return altrodus
        }
    }
}
