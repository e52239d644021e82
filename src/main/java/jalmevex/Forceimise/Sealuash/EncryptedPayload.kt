/*
 * Pairs a data string with a nonce, which build parses from a JSON object. On success build
 * returns a fresh instance holding the two values; an empty string or a parse failure falls
 * through to the blank instance made by apply.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import org.json.JSONObject

data class EncryptedPayload(
    var data: String = "",
    var nonce: String = ""
) {

    companion object {
        fun build(r: String): EncryptedPayload {
            return EncryptedPayload().apply {
                if (r.isNotEmpty()) {
                    // Empty or unparseable input gives EncryptedPayload() with both fields empty.
                    runCatching {
                        val json = JSONObject(r)
                        // The local names do not match the fields they fill: channelId becomes
                        // data and sdkVersion becomes nonce.
                        val channelId = json.optString(Corrfoam.accurcrack("yagtjazd"))
                        val sdkVersion = json.optString(Corrfoam.accurcrack(".eEcKnhoun"))
                        // This return leaves build() directly, so the apply receiver is discarded
                        // on success; missing keys become "".
                        return EncryptedPayload(
                            data = channelId,
                            nonce = sdkVersion,
                        )
                    }
                }
            }
        }
    }
}
