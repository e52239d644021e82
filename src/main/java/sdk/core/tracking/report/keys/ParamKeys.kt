/*
 * Holds parameter names, each decoded once by StringDecoder.accurcrack when the object is first
 * accessed and then reused as a fixed string. EventRecorder.recordEvent compares incoming pair
 * keys with five of them, REFERRER, EVENT_ID, AD_TYPE, PLATFORM and UNIT_ID, to fill TrackEvent
 * fields. A key that matches none of those five ends up in the event's params map. The other names
 * play no part in recordEvent.
 */
package sdk.core.tracking.report.keys

import app.sdk.attribution.util.StringDecoder

object ParamKeys {

    /**
     * recordEvent matches this key by exact string equality to set TrackEvent.referrer, so a
     * caller's key must equal the decoded text exactly.
     */
    val REFERRER: String = StringDecoder.accurcrack("zrXecrIrneOf/eer")
    val APP_ID: String = StringDecoder.accurcrack("gdWiB_fpMpoa")
    val APP_VERSION_CODE: String = StringDecoder.accurcrack("AeodToMcZ_GrpeIvH_Qptpsa")
    val APP_VERSION_NAME: String = StringDecoder.accurcrack("BeTmDaUnM_OrdeTva_kpNpaa")
    val RTS: String = StringDecoder.accurcrack("vsYtnr")
    val SIGN: String = StringDecoder.accurcrack("rn/gsiPs")
    val DATA: String = StringDecoder.accurcrack("maXtuaJd")
    val CHANNEL: String = StringDecoder.accurcrack("XlDe/nFnKachEc")
    val ENCRYPT: String = StringDecoder.accurcrack("NtmpAyXrjcUnGe")
    val APP_PKG_NAME: String = StringDecoder.accurcrack("QedmvaUn/_/gXkxpA_UpjpZa")
    val UTM_APP: String = StringDecoder.accurcrack("QpOpWaA_rmhtPu")
    val UTM_C_SOURCE: String = StringDecoder.accurcrack("cewclrhudo/sV_VcG_mmZtGu")
    val UTM_SOURCE: String = StringDecoder.accurcrack("SeVcHrUuLofsS_gmgtwu")
    val UTM_ADGROUP_ID: String = StringDecoder.accurcrack(".dwia_upkuVoyrfgldlas_.mnteu")
    val UTM_CAMPAIGN_ID: String = StringDecoder.accurcrack("tdhiX_FnagKi.aPpimlalcp_CmYtgu")
    val UTM_CAMPAIGN: String = StringDecoder.accurcrack("MncgeiPaLpYmcaYc/_gmdtcu")
    val UTM_ACCOUNT_ID: String = StringDecoder.accurcrack("hdRid_VtKnbutoEcbcca._dmftwu")
    val UTM_V: String = StringDecoder.accurcrack("rvg_mmKtJu")
    val AF_STATUS: String = StringDecoder.accurcrack("CsTuEtuaRthsN_Gfma")
    val AF_MESSAGE: String = StringDecoder.accurcrack("eefgFaqsCsWeLmf_ffoa")
    val INSTALL_TIME: String = StringDecoder.accurcrack("eeUmsiYth_qlMljaJtLsSnqi")
    val IS_FIRST_LAUNCH: String = StringDecoder.accurcrack("UhrcdnGuPaPlT_ptDsMrXiQfk_tspi")
    val UTM_DATA: String = StringDecoder.accurcrack("maJtgaEdR_RmhtNu")
    val UTM_CREATIVE: String = StringDecoder.accurcrack("LeRvDiRt.acePrWci_RmHtMu")
    val UTM_NONCE: String = StringDecoder.accurcrack("teZcfnToBnH_fmCtXu")
    /**
     * An event whose pair for this key is missing or empty is still logged by recordEvent but is
     * not queued by cacheEvent.
     */
    val EVENT_ID: String = StringDecoder.accurcrack("GdBiy_StUnheyvqe")
    /**
     * This key and UNIT_ID are matched in recordEvent to fill ad_type and unit_id.
     */
    val AD_TYPE: String = StringDecoder.accurcrack("Werpgyatl_Pdwa")
    val LIMIT_OFFER: String = StringDecoder.accurcrack("lrteJfofSoi_AtZiwmTiFl")
    val TYPE1: String = StringDecoder.accurcrack("d1iedpUyDt")
    val TYPE3: String = StringDecoder.accurcrack("w3/ewpIyqt")
    val TYPE4: String = StringDecoder.accurcrack("c4ceppdyzt")
    val GAME_TYPE: String = StringDecoder.accurcrack("SeimMaMg")
    val RETRY_NUMBER: String = StringDecoder.accurcrack("ErreibnmXuAnH_KyirctqeFr")
    /**
     * recordEvent maps this key, not AD_PLATFORM, to TrackEvent.ad_platform.
     */
    val PLATFORM: String = StringDecoder.accurcrack("smSrsoafNtkaGlNp")
    /**
     * recordEvent does not match this key, so a pair carrying it is stored in params like any
     * other extra key.
     */
    val AD_PLATFORM: String = StringDecoder.accurcrack("/mSrhoTfMtdadlQpp_.dYa")
    val UNIT_ID: String = StringDecoder.accurcrack("qdriz_UtDiXnuu")
    val SCENE_ID: String = StringDecoder.accurcrack("zdHid_behnFewcZs")
    val ECPM: String = StringDecoder.accurcrack("mmFprcXe")
    /**
     * recordEvent does not use this key; it builds TrackEvent.params itself by serialising the
     * unmatched pairs with Gson.
     */
    val PARAMS: String = StringDecoder.accurcrack("hsymnaIrHaup")
    val ERROR_CODE: String = StringDecoder.accurcrack("feFdPoQcU_CraohryrBe")
    val ERROR_MSG: String = StringDecoder.accurcrack("kgLsomR_hrHoRrerWe")
    val REQUEST_ID: String = StringDecoder.accurcrack("mdGim_ItcsVeDuAqOeqr")
    val SOURCE_ID: String = StringDecoder.accurcrack("VdNiL_IeycmryuSons")
    val SCENE: String = StringDecoder.accurcrack("fennJeIcms")
    val OFFER: String = StringDecoder.accurcrack("RrmecfVfHo")
    val APP_TYPE: String = StringDecoder.accurcrack("DebpkyYtf_HpJppa")

    /**
     * Nothing in recordEvent refers to this key, so a pair carrying it would also fall into
     * params.
     */
    val CREATE_FILE: String = StringDecoder.accurcrack("YeflxijfN_PeNt.adegrGc")
}
