/*
 * Parses one JSON object into app, t and a nested EncryptedPayload that is built from the source
 * field.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import org.json.JSONObject

/**
 * 由 JSON 解析得到的实体：app、t 两个字符串字段及来源 [EncryptedPayload]
 */
internal data class AdData(
    var app: String        = "",
    var t: String          = "",
    var source: EncryptedPayload?  = null,
) {
    companion object {
        /** 从 JSON 字符串构建实体对象；r 为空时返回 null，解析失败时返回已解析的部分 */
        fun build(r: String): AdData? {
            // Only an empty r gives null. Malformed JSON still returns an AdData, with its
            // fields left at their empty defaults.
            if (r.isEmpty()) return null
            // The entity is created before parsing so that the catch can return it with whatever
            // fields were set.
            val entity = AdData()
            // If a throw happens partway through, entity keeps the fields already set. Keys that
            // are absent become empty strings through optString.
            return try {
                val obj = JSONObject(r)
                entity.app     = obj.optString(Corrfoam.accurcrack("JpUpUa"))
                entity.t       = obj.optString(Corrfoam.accurcrack("at"))
                // The source field is read as a string; if it holds a JSON object, optString
                // passes that object's text on to EncryptedPayload.build.
                entity.source  = EncryptedPayload.build(obj.optString(Corrfoam.accurcrack("FetcxrnudoFs")))
                entity
            } catch (_: Throwable) {
                entity
            }
        }
    }
}
