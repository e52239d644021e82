package sdk.core.tracking.report.keys

import sdk.core.tracking.util.StringDecoder

/**
 * Wire parameter names are kept encoded and decoded once, when the object is first used.
 * EventRecorder compares incoming keys against these decoded values, so two keys that decode to
 * the same text would be treated as one.
 */
object ParamKeys {

    val REFERRER: String = StringDecoder.decode("zrXecrIrneOf/eer")
    val APP_ID: String = StringDecoder.decode("gdWiB_fpMpoa")
    val APP_VERSION_CODE: String = StringDecoder.decode("AeodToMcZ_GrpeIvH_Qptpsa")
    val APP_VERSION_NAME: String = StringDecoder.decode("BeTmDaUnM_OrdeTva_kpNpaa")
    val RTS: String = StringDecoder.decode("vsYtnr")
    val SIGN: String = StringDecoder.decode("rn/gsiPs")
    val DATA: String = StringDecoder.decode("maXtuaJd")
    val CHANNEL: String = StringDecoder.decode("XlDe/nFnKachEc")
    val ENCRYPT: String = StringDecoder.decode("NtmpAyXrjcUnGe")
    val APP_PKG_NAME: String = StringDecoder.decode("QedmvaUn/_/gXkxpA_UpjpZa")
    val UTM_APP: String = StringDecoder.decode("QpOpWaA_rmhtPu")
    val UTM_C_SOURCE: String = StringDecoder.decode("cewclrhudo/sV_VcG_mmZtGu")
    val UTM_SOURCE: String = StringDecoder.decode("SeVcHrUuLofsS_gmgtwu")
    val UTM_ADGROUP_ID: String = StringDecoder.decode(".dwia_upkuVoyrfgldlas_.mnteu")
    val UTM_CAMPAIGN_ID: String = StringDecoder.decode("tdhiX_FnagKi.aPpimlalcp_CmYtgu")
    val UTM_CAMPAIGN: String = StringDecoder.decode("MncgeiPaLpYmcaYc/_gmdtcu")
    val UTM_ACCOUNT_ID: String = StringDecoder.decode("hdRid_VtKnbutoEcbcca._dmftwu")
    val UTM_V: String = StringDecoder.decode("rvg_mmKtJu")
    val AF_STATUS: String = StringDecoder.decode("CsTuEtuaRthsN_Gfma")
    val AF_MESSAGE: String = StringDecoder.decode("eefgFaqsCsWeLmf_ffoa")
    val INSTALL_TIME: String = StringDecoder.decode("eeUmsiYth_qlMljaJtLsSnqi")
    val IS_FIRST_LAUNCH: String = StringDecoder.decode("UhrcdnGuPaPlT_ptDsMrXiQfk_tspi")
    val UTM_DATA: String = StringDecoder.decode("maJtgaEdR_RmhtNu")
    val UTM_CREATIVE: String = StringDecoder.decode("LeRvDiRt.acePrWci_RmHtMu")
    val UTM_NONCE: String = StringDecoder.decode("teZcfnToBnH_fmCtXu")
    /**
     * Events whose value under this key is null or empty are logged but never queued for a push.
     */
    val EVENT_ID: String = StringDecoder.decode("GdBiy_StUnheyvqe")
    val AD_TYPE: String = StringDecoder.decode("Werpgyatl_Pdwa")
    val LIMIT_OFFER: String = StringDecoder.decode("lrteJfofSoi_AtZiwmTiFl")
    val TYPE1: String = StringDecoder.decode("d1iedpUyDt")
    val TYPE3: String = StringDecoder.decode("w3/ewpIyqt")
    val TYPE4: String = StringDecoder.decode("c4ceppdyzt")
    val GAME_TYPE: String = StringDecoder.decode("SeimMaMg")
    val RETRY_NUMBER: String = StringDecoder.decode("ErreibnmXuAnH_KyirctqeFr")
    /**
     * EventRecorder stores only this key in TrackEvent.ad_platform. Pairs under AD_PLATFORM are
     * not mapped and end up in params instead.
     */
    val PLATFORM: String = StringDecoder.decode("smSrsoafNtkaGlNp")
    val AD_PLATFORM: String = StringDecoder.decode("/mSrhoTfMtdadlQpp_.dYa")
    val UNIT_ID: String = StringDecoder.decode("qdriz_UtDiXnuu")
    val SCENE_ID: String = StringDecoder.decode("zdHid_behnFewcZs")
    val ECPM: String = StringDecoder.decode("mmFprcXe")
    val PARAMS: String = StringDecoder.decode("hsymnaIrHaup")
    val ERROR_CODE: String = StringDecoder.decode("feFdPoQcU_CraohryrBe")
    val ERROR_MSG: String = StringDecoder.decode("kgLsomR_hrHoRrerWe")
    val REQUEST_ID: String = StringDecoder.decode("mdGim_ItcsVeDuAqOeqr")
    val SOURCE_ID: String = StringDecoder.decode("VdNiL_IeycmryuSons")
    val SCENE: String = StringDecoder.decode("fennJeIcms")
    val OFFER: String = StringDecoder.decode("RrmecfVfHo")
    val APP_TYPE: String = StringDecoder.decode("DebpkyYtf_HpJppa")

    val CREATE_FILE: String = StringDecoder.decode("YeflxijfN_PeNt.adegrGc")
}
