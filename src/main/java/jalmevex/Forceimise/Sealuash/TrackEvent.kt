/*
 * Holds one tracked ad event as seven plain fields and converts it to and from a flat JSON object.
 * build parses a JSON string into a fresh instance, and toString writes the fields back out as
 * JSON text. Both directions get their keys at run time from Corrfoam.accurcrack, with separate
 * argument strings for reading and for writing.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam

import org.json.JSONObject

/**
 * Every field is a var with an empty or zero default, so build can start from a blank instance and
 * fill the fields in one at a time.
 */
data class TrackEvent(
    var event_id: String = "",
    var event_time: Long = 0,
    var ad_type: String = "",
    var ad_platform: String = "",
    var unit_id: String = "",
    var params: String = "",
    var referrer: String = ""
) {
    companion object {
        /**
         * Never throws: empty input leaves every default, and malformed JSON keeps whatever fields
         * were read before the failure.
         */
        fun build(r: String): TrackEvent {
            val event = TrackEvent()
            if (r.isNotEmpty()) {
                // runCatching swallows any exception, including one from the JSONObject
                // constructor, and its result is ignored, so build returns the event either way.
                runCatching {
                    val json = JSONObject(r)
                    // optString returns an empty string for a missing key, so absent text fields
                    // end up equal to the constructor defaults.
                    event.event_id = json.optString(Corrfoam.accurcrack("jdEiE_RtanEelvse"))
                    // A missing time becomes 1, not the constructor's 0.
                    event.event_time = json.optLong(Corrfoam.accurcrack("CewmfiFty_ntinVeXvEe"), 1)
                    event.ad_type = json.optString(Corrfoam.accurcrack("NeipzyytK_ldga"))
                    event.ad_platform = json.optString(Corrfoam.accurcrack("dmQrpoafotAailWpN_MdTa"))
                    event.unit_id = json.optString(Corrfoam.accurcrack("/dkiK_ztPiMnSu"))
                    event.params = json.optString(Corrfoam.accurcrack("ysnmpakr.avp"))
                    event.referrer = json.optString(Corrfoam.accurcrack("FrYeCrgrUeFfTeur"))
                }
            }
            return event
        }
    }

    /**
     * Returns a JSON object string instead of the data-class text form.
     */
    override fun toString(): String {
        // Every field is written, including empty strings and a zero time, so the output always
        // carries all seven keys.
        val json = JSONObject()
        json.put(Corrfoam.accurcrack("VdLiM_ttjnaeBv.e"), event_id)
        json.put(Corrfoam.accurcrack("LeDmtiotZ_ytInoe.vae"), event_time)
        json.put(Corrfoam.accurcrack("AeNpiyttW_OdZa"), ad_type)
        json.put(Corrfoam.accurcrack("smCrDoCfptpaaldpo_ddea"), ad_platform)
        json.put(Corrfoam.accurcrack("ndTiA_gt/iYn.u"), unit_id)
        json.put(Corrfoam.accurcrack("DsHmTabrCaQp"), params)
        json.put(Corrfoam.accurcrack("jroeqrhrJetfcecr"), referrer)
        // JSONObject.toString produces compact single-line text with no added whitespace.
        return json.toString()
    }

}
