/*
 * Loads and shows one TradPlus splash ad for a placement, retries failed loads, times them out,
 * and turns every SDK callback into EventReporter reports and listener calls. load builds or
 * reuses a TPSplash, binds a SplashAdListener for load, show and close events and a
 * LoadAdEveryLayerListener for per-layer progress, then calls loadAd. The loading flag,
 * retryCount, timeoutTimer, loadCallback and adListeners are shared between load and these
 * callbacks. Because of this, each result reaches both the single per-call callback and every
 * registered listener. showAd should follow a successful load, and closing the ad drops the
 * TPSplash and can start a new load when the last showAd asked for one.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Verbalontier

import android.content.Context
import android.view.ViewGroup

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash

import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The callbacks bound inside load capture that call's placementId and context arguments, not the
 * property. A later load that starts a request binds new callbacks with its own values.
 */
class TradPlusSplashLoader(placementId: String) {

    /**
     * Public to read, but only load sets it. load overwrites it on every call, even a call that
     * starts no request.
     */
    var placementId: String = placementId
        private set

    /**
     * Holds the callback of the latest load call. Each load overwrites it, and a timeout or a
     * close sets it to null.
     */
    private var loadCallback: SplashLoadListener? = null
    /**
     * Set only by a showAd that found a ready ad. It is cleared when that ad closes or fails to
     * show.
     */
    private var showListener: SplashShowListener? = null
    private val channel = "5" // 渠道
    /**
     * True from just before loadAd until a load result, a timeout, an impression or a close. While
     * it is true, load does not start another request.
     */
    private var loading = false // 加载状态

    /**
     * Kept after a successful load so isAdReady can report on it. Only onAdClosed sets it to null.
     */
    private var splashAd: TPSplash? = null

    /**
     * Defaults to false, so no reload happens on close unless a showAd asked for one.
     */
    private var reloadOnClose = false


    /**
     * Returns false when no TPSplash exists, that is, before the first load and after a close.
     */
    fun isAdReady(): Boolean {
        return splashAd?.isReady ?: false
    }

    /**
     * Goes through the normal load path, so it starts nothing if a load is already running or an
     * ad is ready.
     */
    private fun reload(context: Context, pid: String) {
        load(context, pid, null)
    }

    /**
     * Starts one request attempt, and onAdLoadFailed re-enters this method for each retry. For
     * example, a third failure raises retryCount to 3 and starts the last retry. The fourth
     * failure finds 3 not below maxTry and ends in reportLoadFailed.
     */
    fun load(
        context: Context,
        placementId: String,
        loadListener: SplashLoadListener?
    ) {
        this.placementId = placementId
        // This is overwritten before the check below. So even a call that starts no request
        // replaces an earlier caller's callback, and that earlier caller then hears nothing.
        loadCallback = loadListener
        // A load starts only when none is running and no ad is ready. Otherwise only the placement
        // id and callback are replaced: the callback hears the result of the load already running,
        // or at once of the ad that is ready.
        if (!loading && !isAdReady()) {

            // A cancelled Timer cannot be rescheduled, so each attempt, retries included, gets a
            // new one.
            timeoutTimer = Timer()
            // The 30000 ms timeout fires unless onAdLoaded or onAdLoadFailed cancels this timer
            // first.
            timeoutTimer.schedule(object : TimerTask() {
                override fun run() { // 加载超时
                    // TimerTask runs on the timer's own thread, so the state change and callbacks
                    // are moved to the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        loading = false
                        loadCallback?.onSplashAdLoadFail(
                            "-1",
                            "time out"
                        )
                        // Cleared after the timeout report, so a later SDK result for this load
                        // does not call this callback again.
                        loadCallback = null

                        // Registered listeners are not removed after notifying, so they hear every
                        // later result until removeLoadListener is called.
                        adListeners.forEach { listener ->
                            listener.onSplashAdLoadFail(
                                "-1",
                                "time out"
                            )
                        }
                    }
                }
            }, 30000L) // 30秒

            // The ad object is reused across loads until onAdClosed clears it. After that a fresh
            // TPSplash is built for the next load.
            if (splashAd == null) {
                splashAd = TPSplash(context, placementId)
            }
            // Setting listeners on every load replaces the ones bound by the previous call, so
            // callbacks see the latest context and listener.
            splashAd?.setAdListener(object : SplashAdListener() {

                // Runs for the first attempt and for every retry alike, since each load re-binds
                // this listener. Missing ad info falls back to empty strings, to "0" for eCPM and
                // to "-1" for the network id passed to AdPlatform.
                override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) {
                    super.onAdLoaded(tpAdInfo, tpBaseAd)
                    timeoutTimer.cancel()

                    // Only a successful load clears the retry count. After the retries are used
                    // up, later failures skip retrying until this runs.
                    resetTry() // 成功 将失败次数重置

                    Tableion.Expine(Corrfoam.accurcrack("ldaevdwa/ofLqdtAvngoH.CdfANhvszaHldpYS"))
                    loading = false // 加载状态置为false

                    // The passback value is looked up by ad source id before reporting. With no ad
                    // info, the lookup uses an empty id.
                    val passbackInfo = Collheme.Casuaition(tpAdInfo?.adSourceId ?: "", 4)
                    // Collheme.indomy runs only when the lookup returned empty and there is ad
                    // info to pass.
                    if (passbackInfo.isEmpty() && tpAdInfo != null) {
                        Collheme.indomy(placementId, tpAdInfo)
                    }

                    EventReporter.reportLoaded(
                        placementId,
                        channel,
                        tpAdInfo?.requestId ?: "",
                        tpAdInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                        4,
                        tpAdInfo?.ecpm ?: "0",
                        tpAdInfo?.ecpmPrecision ?: "",
                        passbackInfo
                    )
                    // After a success the callback is kept, so a later close is what clears it.
                    loadCallback?.onSplashAdLoaded() // 回调广告加载成功

                    adListeners.forEach {
                        it.onSplashAdLoaded()
                    }
                }

                // Click events go only to showListener. Load listeners are not told.
                override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                    super.onAdClicked(tpAdInfo)

                    val passbackInfo = Collheme.Casuaition(tpAdInfo?.adSourceId ?: "", 4)

                    val requestId = tpAdInfo?.requestId ?: ""
                    val adSource = AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1")
                    EventReporter.reportClicked(placementId, channel, requestId, adSource, 4, passbackInfo)

                    showListener?.onAdClick()
                }

                // Reports the show twice: reportShown with ids and the passback value, and
                // reportImpression without them. It then passes the same ad info to the
                // TradPlusAds revenue helpers and RevenueReporter, and only after that tells
                // showListener.
                override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                    super.onAdImpression(tpAdInfo)

                    Tableion.Expine(Corrfoam.accurcrack("InXopiaspsRetrzpamFIUdnAGnBoy.sdlAQhVssaLlupuS"))
                    // An impression also ends the loading state, in case no load callback came
                    // first.
                    loading = false

                    val passbackInfo = Collheme.Casuaition(tpAdInfo?.adSourceId ?: "", 4)
                    EventReporter.reportShown(
                        placementId,
                        channel,
                        tpAdInfo?.requestId ?: "",
                        tpAdInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                        4,
                        tpAdInfo?.ecpm ?: "0",
                        tpAdInfo?.ecpmPrecision ?: "",
                        passbackInfo
                    )
                    EventReporter.reportImpression(
                        placementId,
                        channel,
                        AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                        4,
                        tpAdInfo?.ecpm ?: "0",
                        tpAdInfo?.ecpmPrecision ?: ""
                    )
                    TradPlusAds.accumulateTradPlusRevenue(tpAdInfo)
                    TradPlusAds.reportTradPlusRevenue(tpAdInfo)

                    RevenueReporter.report(tpAdInfo)

                    Collheme.Illusthisper(placementId, tpAdInfo?.adSourceId ?: "", 4)

                    showListener?.onAdShow()
                }

                // Leaves loading and splashAd as they are, unlike onAdClosed.
                override fun onAdShowFailed(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                    super.onAdShowFailed(tpAdInfo, tpAdError)

                    Tableion.Expine(Corrfoam.accurcrack("UrQoDrSrQExo.eFdIilVXdBAknHof.ldyAAhEsBa/lcpBS"))

                    // A missing error becomes an empty code and an empty message, in both the
                    // report and the listener call.
                    val errorCode = tpAdError?.errorCode?.toString() ?: ""
                    val errorMsg = tpAdError?.errorMsg ?: ""
                    EventReporter.reportShowFailed(
                        placementId,
                        channel,
                        4,
                        errorCode,
                        errorMsg
                    )
                    showListener?.onAdShowFail(errorCode, errorMsg)
                    // Cleared so later click or close events of this ad do not reach a listener
                    // already told the show failed.
                    showListener = null
                }

                // Called once per failed attempt. Cancelling the timer stops the timeout from also
                // reporting this attempt.
                override fun onAdLoadFailed(tpAdError: TPAdError?) {
                    super.onAdLoadFailed(tpAdError)
                    timeoutTimer.cancel()
                    loading = false
                    Tableion.Expine(Corrfoam.accurcrack("Y:wd.eilmi/aKFpdiALnwol.IdqAZhusTaAlcpAS") + tpAdError?.errorMsg)

                    val errorCode = tpAdError?.errorCode?.toString() ?: ""
                    val errorMsg = tpAdError?.errorMsg ?: ""
                    // With maxTry = 3, one load can make up to 4 attempts: the first plus 3
                    // retries.
                    if (retryCount < maxTry) { // 重试
                        retryCount += 1
                        EventReporter.reportLoadRetry(placementId, channel, 4, errorCode, errorMsg)
                        // The retry passes the listener this load was started with, which is null
                        // when started from reload.
                        load(context, placementId, loadListener)
                    } else { // 超过重试次数
                        // Only this branch calls reportLoadFailed; a failure that is retried calls
                        // reportLoadRetry instead.
                        EventReporter.reportLoadFailed(placementId, channel, 4, errorCode, errorMsg)
                        // 回调广告加载失败
                        loadCallback?.onSplashAdLoadFail(errorCode, errorMsg)

                        adListeners.forEach {
                            it.onSplashAdLoadFail(errorCode, errorMsg)
                        }
                    }
                }

                // Runs after a shown ad is dismissed. It drops the TPSplash so isAdReady turns
                // false and the next load builds a new one.
                override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                    super.onAdClosed(tpAdInfo)

                    Tableion.Expine(Corrfoam.accurcrack("LdlevsToglKCSdjAwnBoF.idPAwhvszamlQp/S"))
                    // Receives the closed ad's source id, or an empty id if no ad info came.
                    Collheme.Plastition(tpAdInfo?.adSourceId ?: "", 4)

                    loading = false
                    val unitId = placementId
                    val network = AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1")
                    EventReporter.reportClosed(unitId, channel, network, 4)
                    // showListener hears the close before it is cleared below.
                    showListener?.onAdClose()
                    // release
                    splashAd = null
                    showListener = null

                    // Nulled so a stale load callback is not fired by the reload below.
                    loadCallback = null

                    // reloadOnClose is the needReload flag from the last successful showAd call. A
                    // reload notifies only the registered listeners, since it passes no callback.
                    if (reloadOnClose)
                        reload(context, placementId)
                }
            })

            // Per-layer events are mostly just passed to Tableion.Expine. Only the start of a load
            // and a fully loaded result also reach EventReporter.
            splashAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {

                override fun onAdStartLoad(adSource: String?) {
                    Tableion.Expine(Corrfoam.accurcrack("/dxaDoRLMtOrlaatwSzdvACnnoB.mdkA/hUsKa/lvpHS"))
                    EventReporter.reportStartLoad(
                        placementId,
                        channel
                    )
                }

                override fun onAdAllLoaded(allLoaded: Boolean) {
                    Tableion.Expine(Corrfoam.accurcrack("IdseHdcauodLTlOl/AddkARnLoN.ZdZAahAs.allipFS"))
                    // A false allLoaded produces only the Tableion.Expine call, with no report.
                    if (allLoaded) {
                        EventReporter.reportAllLoaded(
                            placementId,
                            channel,
                            4
                        )
                    }
                }

                override fun onAdIsLoading(adSource: String?) {
                    Tableion.Expine(
                        Corrfoam.accurcrack("Jg.nWiWdTavovLRsyIddHAMnVoE.OdXAghysnaRlApXS")
                    )
                }

                override fun onBiddingStart(tpAdInfo: TPAdInfo?) {
                    Tableion.Expine(
                        Corrfoam.accurcrack("ltxrIaot.ShgInaiPdVdCiRBpntoW.CdgAKhJsRaolxpyS")
                    )
                }

                override fun onBiddingEnd(tpAdInfo: TPAdInfo?, p1: TPAdError?) {
                    Tableion.Expine(
                        Corrfoam.accurcrack("hdenuEngxnaildndEitBGnBoq.SdcAchmsraVlTpUS") + p1?.errorMsg
                    )
                }

                override fun oneLayerLoadStart(tpAdInfo: TPAdInfo?) {
                    Tableion.Expine(
                        Corrfoam.accurcrack("uttrzaGtgSsdUaLocLKrOeeyJaOLceMnkoB.CdgAwhXsGaFlGpDS")
                    )
                }

                override fun oneLayerLoadFailed(tpAdError: TPAdError?, tpAdInfo: TPAdInfo?) {
                    Tableion.Expine(
                        Corrfoam.accurcrack("edteIlziQaMFkd/aeotLdrxeFymaWLqeKnqoz.bdqAWhJsVaxlPpnS") + tpAdError?.errorMsg
                    )
                }

                override fun oneLayerLoaded(tpAdInfo: TPAdInfo?) {
                    Tableion.Expine(
                        Corrfoam.accurcrack("vdEerdLakowLQrKeGylaRLaegngoM.rdbAIhgsFadlJppS")
                    )
                }
            })

            splashAd?.let {
                // Set before loadAd so a call to load made during the request does not start a
                // second one.
                loading = true
                // The first attempt is reported with one call. Retries use another and pass the
                // attempt number, e.g. "2" on the second retry.
                if (retryCount == 0)
                    EventReporter.reportRequest(
                        placementId,
                        channel,
                        4
                    )
                else
                    EventReporter.reportRetryRequest(
                        placementId,
                        channel,
                        4,
                        retryCount.toString()
                    )

                Tableion.Expine(Corrfoam.accurcrack("JdpaGoylA.CtlryaFtJsf.QdlABhasEaXlCpkS"))

                it.loadAd(null)
            }
        } else if (isAdReady()) {
            // Reached whenever an ad is ready, whether or not loading is set. A call made during a
            // running load with no ready ad gets nothing now and hears that load's result later.
            loadListener?.onSplashAdLoaded()
        }
    }

    /**
     * Shows the ready ad in adContainer. Showing never starts a load, so callers load first, or
     * pass needReload to load again after the close.
     */
    fun showAd(
        adContainer: ViewGroup,
        needReload: Boolean,
        showAdListener: SplashShowListener?
    ) {
        if (isAdReady()) {
            // The reload flag and show listener are only updated when an ad is actually shown.
            this.reloadOnClose = needReload
            showListener = showAdListener
            splashAd?.showAd(adContainer)

            Tableion.Expine(Corrfoam.accurcrack("bwXo.hasC.AtJrIaxtZsa.qdCABhisGaTlEpSS"))
        } else {
            // The report takes its code and message from Corrfoam.accurcrack, while the listener
            // gets the literal "-1" and "no ready".
            EventReporter.reportShowFailed(
                this.placementId,
                channel,
                4,
                Corrfoam.accurcrack("m9C9D-"),
                Corrfoam.accurcrack("rtzuCox ZeqmbiKt")
            )
            // No ready ad: the failure is reported and the listener is told at once. Nothing is
            // loaded here.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }

    /**
     * Counts retries of the current load. At 0 the next request counts as a first attempt, and
     * onAdLoadFailed raises it by one before each retry, up to maxTry.
     */
    private var retryCount = 0

    /**
     * Replaced on every load, so it only ever holds the timer of the latest attempt.
     */
    private var timeoutTimer: Timer = Timer()

    // 重试次数
    private val maxTry = 3

    /**
     * Long-lived listeners, told of every load success, final failure and timeout alongside the
     * per-call callback.
     */
    private val adListeners = mutableListOf<SplashLoadListener>()
    fun addLoadListener(listener: SplashLoadListener) {
        // The oldest entry is dropped only when the list already holds more than 20, so it holds
        // at most 21. The drop happens even when the new listener is answered at once and not
        // stored.
        if (adListeners.size > 20) {
            adListeners.removeAt(0)
        }
        // A ready ad answers the new listener immediately, and it is not kept for later results.
        if (isAdReady()) {
            listener.onSplashAdLoaded()
        } else {
            adListeners.add(listener)
        }
    }

    /**
     * Removes the first entry equal to the given listener. Removing a listener that is not in the
     * list changes nothing.
     */
    fun removeLoadListener(listener: SplashLoadListener) {
        adListeners.remove(listener)
    }

    /**
     * Public, so a caller can restore a full set of retries without a successful load.
     */
    fun resetTry() {
        retryCount = 0
    }
}
