package sdk.core.tracking.report.keys

import sdk.core.tracking.util.StringDecoder

/**
 * Device field names, kept encoded in the same way as ParamKeys and decoded when this object is
 * first used.
 */
object DeviceKeys {
    val ANDROID_ID: String = StringDecoder.decode("pdqiZ_SdkiVoXrJdYnXa")
    val MODEL: String = StringDecoder.decode("elreodMoCm")
    val BRAND: String = StringDecoder.decode("JdUneaOrQb")
    val DENSITY: String = StringDecoder.decode("syltsiGsYnBekd")
    val NETWORK_STATE: String = StringDecoder.decode("qeZtdaCtGsl_xkFrtoHwutLeYn")
    val ABI: String = StringDecoder.decode("NiLbSa")
    val GAID: String = StringDecoder.decode("Idzidahg")
    val UA: String = StringDecoder.decode("Daqu")
    val AD_ID: String = StringDecoder.decode("Ndcir_Ydga")
    val IDFA: String = StringDecoder.decode("faxfndoi")
    val UD_ID: String = StringDecoder.decode("TdHiZdIu")
    val OS_VER_NAME: String = StringDecoder.decode("YefmdamnE_LrAeEva_Osno")
    val OS_VER_CODE: String = StringDecoder.decode("YeVdgoCco_orieTvL_osgo")
    val RESOLUTION: String = StringDecoder.decode("Mnjorintsu.llolsmemr")
    val LANG: String = StringDecoder.decode("mgOnlaKl")
}
