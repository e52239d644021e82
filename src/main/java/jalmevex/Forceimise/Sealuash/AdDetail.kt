/*
 * Holds twelve campaign details of one ad, from account and campaign down to publisher platform
 * and position, parsed from a JSON object by build. Every field is a string, is_instagram
 * included, so callers compare text rather than booleans or numbers.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import org.json.JSONObject

/**
 * As a data class, it compares all twelve fields, so an instance built from input that failed to
 * parse equals AdDetail().
 */
data class AdDetail(
    var ad_id: String = "",
    var ad_objective_name: String = "",
    var adgroup_id: String = "",
    var adgroup_name: String = "",
    var campaign_id: String = "",
    var campaign_name: String = "",
    var campaign_group_id: String = "",
    var campaign_group_name: String = "",
    var account_id: String = "",
    var is_instagram: String = "",
    var publisher_platform: String = "",
    var platform_position: String = "",
){
    companion object {
        // Returns null for an empty input
        fun build(r: String): AdDetail? {
            // The instance is created before the empty check and is dropped when null is returned.
            val isoleasy = AdDetail()
            // Only empty input yields null. Non-empty text that isn't valid JSON still returns an
            // instance with every field empty.
            if (r.isNotEmpty()) {
                // Only the JSONObject constructor can throw here, so the fields are either all
                // read or all left at their defaults.
                runCatching {
                    val jsonObject = JSONObject(r)
                    // optString gives an empty string for an absent key, so a missing field looks
                    // the same as an unparsed one.
                    isoleasy.ad_id = jsonObject.optString(Corrfoam.accurcrack("VdiiC_bdRa"))
                    isoleasy.ad_objective_name = jsonObject.optString(Corrfoam.accurcrack("Kermiatnp_feNvMiHtwcHeQjqbRo/_xdba"))
                    isoleasy.adgroup_id = jsonObject.optString(Corrfoam.accurcrack("mdTic_AptuLotrjgpdua"))
                    isoleasy.adgroup_name = jsonObject.optString(Corrfoam.accurcrack("oejm/awns_rpruRoLragJdJa"))
                    isoleasy.campaign_id = jsonObject.optString(Corrfoam.accurcrack("QdyiY_TnLgViQaRpvmxaTc"))
                    isoleasy.campaign_name = jsonObject.optString(Corrfoam.accurcrack("wepmxawnw_fnjgziLappSmLaXc"))
                    isoleasy.campaign_group_id = jsonObject.optString(Corrfoam.accurcrack("OdCiU_UprusomrSge_InEgsiraCpemManc"))
                    isoleasy.campaign_group_name = jsonObject.optString(Corrfoam.accurcrack("xevmEaYnV_WpzuCourHgp_pnzghiTaDpAmUaVc"))
                    isoleasy.account_id = jsonObject.optString(Corrfoam.accurcrack("fdtis_HtinPuzouctcna"))
                    // A JSON boolean true is read as the text "true", and a number such as 1 is
                    // read as "1".
                    isoleasy.is_instagram = jsonObject.optString(Corrfoam.accurcrack("imEafrugbaWtpsynnin_Hshi"))
                    isoleasy.publisher_platform = jsonObject.optString(Corrfoam.accurcrack("dmZrdoXfrthaplXpH_hr/eUhvsmiClCbAuAp"))
                    isoleasy.platform_position = jsonObject.optString(Corrfoam.accurcrack("/nbo.ietZissxovpV_bmNrwoMfrtDallVp"))
                }
                // Returned after runCatching whether or not parsing succeeded, so a failure is
                // never reported to the caller.
                return isoleasy
            }
            return null
        }
    }
}
