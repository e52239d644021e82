/*
 * Holds device-related parameter names, each produced once by StringDecoder.accurcrack when the
 * object is first accessed and then kept as a fixed string. EventRecorder does not use any of
 * them.
 */
package sdk.core.tracking.report.keys

import app.sdk.attribution.util.StringDecoder

object DeviceKeys {
    /**
     * The vals are initialised in declaration order, and if any decode throws, initialisation of
     * the whole object fails.
     */
    val ANDROID_ID: String = StringDecoder.accurcrack("pdqiZ_SdkiVoXrJdYnXa")
    val MODEL: String = StringDecoder.accurcrack("elreodMoCm")
    val BRAND: String = StringDecoder.accurcrack("JdUneaOrQb")
    val DENSITY: String = StringDecoder.accurcrack("syltsiGsYnBekd")
    val NETWORK_STATE: String = StringDecoder.accurcrack("qeZtdaCtGsl_xkFrtoHwutLeYn")
    val ABI: String = StringDecoder.accurcrack("NiLbSa")
    val GAID: String = StringDecoder.accurcrack("Idzidahg")
    val UA: String = StringDecoder.accurcrack("Daqu")
    val AD_ID: String = StringDecoder.accurcrack("Ndcir_Ydga")
    val IDFA: String = StringDecoder.accurcrack("faxfndoi")
    val UD_ID: String = StringDecoder.accurcrack("TdHiZdIu")
    val OS_VER_NAME: String = StringDecoder.accurcrack("YefmdamnE_LrAeEva_Osno")
    val OS_VER_CODE: String = StringDecoder.accurcrack("YeVdgoCco_orieTvL_osgo")
    val RESOLUTION: String = StringDecoder.accurcrack("Mnjorintsu.llolsmemr")
    val LANG: String = StringDecoder.accurcrack("mgOnlaKl")
}
