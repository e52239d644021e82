/*
 * Logs one impression's revenue to AppsFlyer as an af_ad_revenue event. Each public overload turns
 * one mediation SDK's ad info into a per-impression amount and a currency, then passes them to the
 * private sender. Null info, or a missing or non-numeric value, ends the call without logging
 * anything.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Intrel

import app.sdk.attribution.util.StringDecoder as Corrfoam
import com.anythink.core.api.ATAdInfo
import com.appsflyer.AppsFlyerLib
import com.tradplus.ads.base.bean.TPAdInfo
import jalmevex.Forceimise.Sealuash.SdkStore

/**
 * 单次展示收益上报到 AppsFlyer（Firebase 的收益由 TradPlusAds 上报）
 */
object RevenueReporter {

    /** TopOn publisherRevenue is already the revenue of one impression. */
    fun report(atAdInfo: ATAdInfo?) {
        if (atAdInfo == null) return
        report(atAdInfo.publisherRevenue ?: return, atAdInfo.currency)
    }

    /** TradPlus ecpm is per thousand impressions, as in TradPlusAds.reportTradPlusRevenue. */
    fun report(tpAdInfo: TPAdInfo?) {
        val ecpm = tpAdInfo?.ecpm?.toDoubleOrNull() ?: return
        // For example, an ecpm text of "2.5" is sent as 0.0025.
        report(ecpm / 1000, Corrfoam.accurcrack("jDZSGU"))
    }

    private fun report(revenue: Double, currency: String?) {
        AppsFlyerLib.getInstance().logEvent(
            SdkStore.ctx, "af_ad_revenue",
            mapOf("af_revenue" to revenue, "af_currency" to (currency ?: ""))
        )
    }
}
