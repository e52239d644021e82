/*
 * Manages one ATSplashAd per placement. load builds the ad once together with its
 * ATSplashAdListener and starts a request. Timeouts and no-ad errors are retried while retryCount
 * is below maxRetry, and after that the failure goes to the current listener and every queued
 * listener. showAd draws a ready ad into a caller's ViewGroup and records whether a dismiss should
 * call reloadAd. The loading flag blocks overlapping loads until a callback clears it, and dismiss
 * clears the ad and both listeners so the next load builds afresh.
 */
package jalmevex.Forceimise.Sealuash.Trandous.pregntress

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

class TopOnSplashLoader(placementId: String) {
    var placementId: String = placementId
        private set
    /**
     * This is null before the first load and again after a dismiss, and isAdReady is false in both
     * cases.
     */
    private var splashAd: ATSplashAd? = null
    /**
     * On its own this flag makes load return early; the SDK's loading status is never consulted.
     * Only a callback sets it back to false.
     */
    private var loading = false
    private var retryCount = 0 // 当前重试次数
    private var currentLoadListener: SplashLoadListener? = null // 当前加载监听
    private var reloadOnDismiss = false // 关闭后是否重新加载
    private var showListener: SplashShowListener? = null // 当前展示监听
    /**
     * Used as the format argument in reports. The timeout failure report passes the literal "5"
     * instead, which has the same value.
     */
    private val sourceType = "5"
    private val maxRetry = 3 // 最大重试次数
    private val pendingLoadListeners = mutableListOf<SplashLoadListener>()
    fun addLoadListener(listener: SplashLoadListener) {
        // The list is trimmed by one before adding, so it holds at most 21 listeners. Trimming
        // also happens when the new listener is notified at once and not stored.
        if (pendingLoadListeners.size > 20) pendingLoadListeners.removeAt(0)
        // A listener added while an ad is ready is told immediately and never stored. A stored one
        // stays until removeLoadListener and hears every later load result.
        if (isAdReady()) listener.onSplashAdLoaded() else pendingLoadListeners.add(listener)
    }

    fun removeLoadListener(listener: SplashLoadListener) {
        pendingLoadListeners.remove(listener)
    }

    // 重置重试次数
    fun resetTry() {
        retryCount = 0
    }

    // 是否已准备好
    fun isAdReady(): Boolean {
        return splashAd?.isAdReady == true
    }

    // 重新加载（内部使用）
    private fun reloadAd(context: Context, placementId: String) {
        // With a null listener, the reload clears currentLoadListener and reports only to
        // pendingLoadListeners.
        load(context, placementId, null)
    }

    /**
     * 加载开屏广告
     * @param context 上下文
     * @param placementId 广告位ID
     * @param loadListener 加载监听，可为null
     */
    fun load(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        this.placementId = placementId
        this.currentLoadListener = loadListener

        // Placement ID and listener are stored before this early return, so a call made while
        // loading still replaces the listener that the result will notify. A call made while an
        // ad is ready is told at once.
        if (loading || isAdReady()) {
            if (isAdReady()) loadListener?.onSplashAdLoaded()
            return
        }

        // Inside this object, placementId and context refer to the parameters of the call that
        // built splashAd. Retries therefore reuse that call's placement id even if the field
        // changed later.
        val adLoadListener = object : ATSplashAdListener {
            // 广告成功加载
            override fun onAdLoaded(p0: Boolean) {
                // A success restores the full retry budget for the next run of failures.
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("mdZeWdgaEoYLxdoAanCob.fdCAchLszaQllptS"))
                loading = false
                val adInfo = splashAd?.checkAdStatus()?.atTopAdInfo
                // A null adInfo turns into the string "null" here, not an empty ID.
                var open = Collheme.Casuaition(adInfo?.adsourceId.toString(), 2)
                // comprony runs only when Casuaition returns an empty result and the SDK supplied
                // ad info.
                if (open.isEmpty() && adInfo != null) Collheme.comprony(placementId, adInfo)
                // Missing fields become "null" for scenarioId and adsourceId, "0" for ecpm and an
                // empty string for currency.
                EventReporter.reportLoaded(
                    placementId, sourceType, adInfo?.scenarioId.toString(),
                    adInfo?.adsourceId.toString(), AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()), 2,
                    adInfo?.ecpm?.toString() ?: "0", adInfo?.currency ?: "", open
                )
                // 通知所有监听
                currentLoadListener?.onSplashAdLoaded()
                pendingLoadListeners.forEach { it.onSplashAdLoaded() }
            }

            // 加载超时
            override fun onAdLoadTimeout() {
                Tableion.Expine(Corrfoam.accurcrack("C:kdAejluiea/FAdBAwneob.vdEAUhosXaOlFpTS") + "time out")
                loading = false
                // retryCount is reset only on success or by resetTry, so with maxRetry 3 one
                // request makes at most 4 attempts. After a final failure, the next failure is
                // reported at once without retrying.
                if (retryCount < maxRetry) {
                    retryCount++
                    EventReporter.reportLoadRetry(placementId, sourceType, 2, "-1", "time out")
                    // The retry keeps the listener of the latest load call.
                    load(context, placementId, currentLoadListener)
                } else {
                    EventReporter.reportLoadFailed(placementId, "5", 2, "-1", "time out")
                    currentLoadListener?.onSplashAdLoadFail("-1", "time out")
                    pendingLoadListeners.forEach { it.onSplashAdLoadFail("-1", "time out") }
                }
            }

            // 无广告错误
            override fun onNoAdError(p0: AdError?) {
                // When the error object is null, p0?.code.toString() reports the code as "null"
                // and the description falls back to an empty string.
                Tableion.Expine(Corrfoam.accurcrack("C:kdAejluiea/FAdBAwneob.vdEAUhosXaOlFpTS") + "${p0?.desc}")
                loading = false
                if (retryCount < maxRetry) {
                    retryCount++
                    EventReporter.reportLoadRetry(placementId, sourceType, 2, p0?.code.toString(), p0?.desc ?: "")
                    load(context, placementId, currentLoadListener)
                } else {
                    EventReporter.reportLoadFailed(placementId, sourceType, 2, p0?.code.toString(), p0?.desc ?: "")
                    currentLoadListener?.onSplashAdLoadFail(p0?.code.toString(), p0?.desc ?: "")
                    pendingLoadListeners.forEach { it.onSplashAdLoadFail(p0?.code.toString(), p0?.desc ?: "") }
                }
            }

            // 广告显示
            override fun onAdShow(p0: ATAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("WnLori.sOsteTrCpEmLIydsABncoG.jdDAfhvsAaolOpvS"))
                // The flag is also cleared on show, even though a successful load has already
                // cleared it.
                loading = false
                EventReporter.reportShown(
                    placementId,
                    sourceType,
                    p0?.scenarioId ?: "",
                    p0?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                    2,
                    p0?.ecpm?.toString() ?: "0", p0?.currency ?: "",
                    Collheme.Casuaition(p0?.adsourceId.toString(), 2)
                )
                EventReporter.reportImpression(
                    placementId,
                    sourceType,
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                    2,
                    p0?.ecpm?.toString() ?: "0", p0?.currency ?: ""
                )
                // The same sequence as in onAdShow's reports follows: the revenue calls run in
                // order, and the show listener is told last.
                Collheme.Illusthisper(placementId, p0?.adsourceId ?: "", 2)
                TradPlusAds.accumulateTopOnRevenue(p0)
                TradPlusAds.reportTopOnRevenue(p0)
                RevenueReporter.report(p0)
                showListener?.onAdShow()
            }

            // 广告点击
            override fun onAdClick(p0: ATAdInfo?) {
                // The click report takes its bid id from Casuaition and sends an empty scenario.
                EventReporter.reportClicked(
                    placementId, sourceType, "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2,
                    Collheme.Casuaition(p0?.adsourceId.toString(), 2)
                )
                showListener?.onAdClick()
            }

            // 广告关闭
            override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
                // The close report and onAdClose happen before any state is cleared, so the caller
                // still hears the close.
                Collheme.Plastition(p0?.adsourceId ?: "", 2)
                Tableion.Expine(Corrfoam.accurcrack("xdTeYsIovlbCOddAinloA.edQAkhRsBasltpBS"))
                loading = false
                EventReporter.reportClosed(
                    placementId, sourceType,
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2
                )
                showListener?.onAdClose()
                // 清理资源
                splashAd = null
                showListener = null
                currentLoadListener = null
                // reloadOnDismiss keeps the value from the last ready-path showAd, because the
                // not-ready path never changes it.
                if (reloadOnDismiss) {
                    reloadAd(context, placementId)
                }
            }


        }
        if (splashAd == null) {
            // The splash object is built only once and reused on retries. Its callbacks keep the
            // context of the load call that built it and tell the latest call's listener
            // (currentLoadListener); the callback objects made by later calls are dropped unused.
            // The 10000 is the load timeout in milliseconds.
            splashAd = ATSplashAd(context, placementId, adLoadListener, 10000)
        }

        // splashAd was assigned above if it was missing, so this block runs on every call that
        // passes the early return.
        splashAd?.let {
            // Every callback clears this flag, and that is what lets the next load through.
            loading = true
            // 广告开始请求
            if (retryCount == 0) EventReporter.reportRequest(placementId, sourceType, 2)
            else EventReporter.reportRetryRequest(placementId, sourceType, 2, retryCount.toString())
            Tableion.Expine(Corrfoam.accurcrack("WdNauoQlM.UtLrWaVtose.DdaAnhFsdaHlPpSS"))
            it.loadAd()
        }
    }

    /**
     * 展示开屏广告
     * @param activity 页面上下文
     * @param adContainer 广告容器
     * @param needReload 关闭后是否重新加载
     * @param showAdListener 展示监听
     */
    fun showAd(activity: Activity, adContainer: ViewGroup, needReload: Boolean, showAdListener: SplashShowListener?) {
        if (isAdReady()) {
            // Reload and show settings change only when an ad is ready. Otherwise the caller gets
            // a failure at once.
            this.reloadOnDismiss = needReload
            this.showListener = showAdListener
            // Show, click and dismiss callbacks then reach the showListener stored just above.
            splashAd?.show(activity, adContainer)
            Tableion.Expine(Corrfoam.accurcrack("jwxomhYsn.xtdrvactfsw.RdgAihysvaWlnpGS"))
        } else {
            // reportShowFailed receives the two Corrfoam.accurcrack results here, while the
            // caller's listener gets the literal "-1" and "no ready".
            EventReporter.reportShowFailed(placementId, sourceType, 2, Corrfoam.accurcrack("L9Y9c-"), Corrfoam.accurcrack(".txu/oe TesmPirt"))
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
