/*
 * Maps each mediation platform's network identifier to one shared numeric code, which it returns
 * as a string.
 */
package com.hp.guard.sdk

/**
 * 广告网络编码：把各聚合平台的网络 id（MAX 为网络名）统一成一个数字编码，
 * 与限制列表 offer 配置中的 adPlatform 一致。未知网络返回 "0"。
 */
object AdPlatform {
    private const val MINTEGRAL = "1"
    private const val PANGLE = "2"
    private const val APPLOVIN = "3"
    private const val VUNGLE = "4"
    private const val BIGO = "5"
    private const val INMOBI = "6"
    private const val IRONSOURCE = "7"
    private const val CHARTBOOST = "8"
    private const val FYBER = "9"
    private const val TOPON_ADX = "10"
    private const val TRADPLUS_ADX = "11"
    private const val UNKNOWN = "0"

    /** TopOn networkFirmId, paired with ParseManager's network types */
    private val topOn = mapOf(
        "6" to MINTEGRAL, "50" to PANGLE, "5" to APPLOVIN, "13" to VUNGLE, "59" to BIGO,
        "3" to INMOBI, "11" to IRONSOURCE, "9" to CHARTBOOST, "66" to TOPON_ADX
    )

    /** TradPlus adNetworkId, paired with TpParseManager's waterfall ids */
    private val tradPlus = mapOf(
        "18" to MINTEGRAL, "19" to PANGLE, "9" to APPLOVIN, "7" to VUNGLE, "57" to BIGO,
        "23" to INMOBI, "10" to IRONSOURCE, "15" to CHARTBOOST, "24" to FYBER, "40" to TRADPLUS_ADX
    )

    /** MAX networkName, compared without case */
    private val max = mapOf(
        "mintegral" to MINTEGRAL, "pangle" to PANGLE, "applovin" to APPLOVIN, "liftoff monetize" to VUNGLE,
        "bigo ads" to BIGO, "inmobi" to INMOBI, "ironsource" to IRONSOURCE, "chartboost" to CHARTBOOST,
        "dt exchange" to FYBER
    )

    fun getTopOnAdSource(networkFirmId: String): String = topOn[networkFirmId] ?: UNKNOWN

    fun getTPAdSource(adNetworkId: String): String = tradPlus[adNetworkId] ?: UNKNOWN

    /**
     * "Liftoff Monetize" lowercases to a key and gives "4". A null name looks up null, finds
     * nothing and gives "0".
     */
    fun getMaxAdSource(networkName: String?): String = max[networkName?.lowercase()] ?: UNKNOWN
}
