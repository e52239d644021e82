/*
 * Loads and shows one TradPlus interstitial and reports each stage of its life through
 * EventReporter, SceneAdManager, Collheme and the revenue reporters. A caller starts with load,
 * which arms a 30-second timer, installs fresh ad and waterfall listeners on a TPInterstitial and
 * calls loadAd. From then on the ad listener drives everything through callbacks. Load results go
 * to one front-end loadListener and to the loadListeners list, while show events go to the
 * showListener stored by showAd. isLoading, retryCount and the timer are shared between load and
 * the callbacks. A close drops the ad object, so the next load builds a new one, and that load
 * starts at once when showAd asked for a reload.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Verbalontier

import android.app.Activity
import android.content.Context
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import sdk.ads.core.SceneAdManager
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
 * Wraps one TradPlus interstitial for a placement. A load is retried up to three times on failure,
 * and is abandoned with a "time out" failure after 30 seconds.
 */
class TradPlusInterstitialLoader(placementId: String) {

    /**
     * 当前广告单元ID
     */
    var unitId = placementId
        /**
         * Only load writes this value. It is set on every call, including calls turned away
         * because a load is already running.
         */
        private set

    /**
     * Tag computed once by Corrfoam.Proage and passed as the second argument of every
     * EventReporter and SceneAdManager call in this class.
     */
    private val platformTag = Corrfoam.Proage("ib")

    /**
     * 最大重试次数
     */
    private val maxRetry = 3

    /**
     * 当前重试次数
     */
    private var retryCount = 0

    /**
     * TradPlus广告对象
     */
    private var tpInterstitial: TPInterstitial? = null

    /**
     * 广告展示回调监听器
     */
    private var showListener: InterstitialShowListener? = null

    /**
     * 标记是否需要在广告关闭后重新加载
     */
    private var needReloadAfterShow = false

    /**
     * 超时定时器，30秒后释放加载状态
     */
    private var timeoutTimer = Timer()

    /**
     * 前端加载监听器
     */
    internal var loadListener: InterstitialLoadListener? = null

    /**
     * 多加载监听器集合
     */
    internal val loadListeners = mutableListOf<InterstitialLoadListener>()

    /**
     * 是否正在加载中
     */
    internal var isLoading = false

    fun addLoadListener(listener: InterstitialLoadListener) {
        // The list is trimmed before the add, so it can grow to at most 21 entries. The oldest
        // listener is dropped even when the new one is answered at once and not stored.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // When an ad is already ready, the listener is called right away and is never stored, so
        // it hears no later load results.
        if (isAdReady()) {
            listener.onInterstitialAdLoaded()
        } else {
            // Stored listeners are never removed on success or failure. They hear every later load
            // result until they are removed or pushed out by the cap.
            loadListeners.add(listener)
        }
    }

    /**
     * Removes one entry equal to the listener. addLoadListener does not check for duplicates, so a
     * listener added twice must be removed twice before it stops hearing results.
     */
    fun removeLoadListener(listener: InterstitialLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * 重试次数计数器清零
     */
    fun resetTry() {
        // A caller can use this to restore the three retries after a load that used them all up;
        // onAdLoaded calls it too.
        retryCount = 0
    }

    /**
     * 加载广告
     * @param context 上下文
     * @param unitId 广告单元ID
     * @param loadListener 加载回调
     */
    fun load(context: Context, unitId: String, loadListener: InterstitialLoadListener?) {
        // The unit and the listener are replaced even when a load is already running and the call
        // returns early. The newest caller therefore receives the timeout or the result of the
        // load already in progress.
        this@TradPlusInterstitialLoader.unitId = unitId
        this.loadListener = loadListener
        // 防止重复加载
        if (isLoading) {
            Tableion.Expine(Corrfoam.accurcrack("lgJnmiKdGa.oVlJ LpLoltkst.JdIAgtZnaI"))
            return
        }

        // 启动30秒超时计时器
        timeoutTimer.cancel()
        // A new Timer is built because a cancelled java.util.Timer throws IllegalStateException
        // when asked to schedule again. The 30 seconds count from the latest attempt: every retry
        // re-enters load and replaces this timer, so the timeout does not cover the whole retry
        // sequence.
        timeoutTimer = Timer()
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread. The state change and the callbacks
                // are posted to the main thread. The TradPlus load itself keeps running, so stored
                // listeners may still get onInterstitialAdLoaded after this timeout.
                CoroutineScope(Dispatchers.Main).launch {
                    // Clearing isLoading lets the next load call start a fresh attempt even though
                    // TradPlus has not reported back.
                    isLoading = false
                    this@TradPlusInterstitialLoader.loadListener?.onInterstitialAdLoadFail("-1", "time out")
                    this@TradPlusInterstitialLoader.loadListener = null
                    loadListeners.forEach {
                        it.onInterstitialAdLoadFail("-1", "time out")
                    }
                }
            }
        }, 30000)

        // 初始化广告对象
        if (tpInterstitial == null) {
            // The existing object is reused until the ad is closed. A different unitId passed to a
            // later load does not change the unit of that object.
            tpInterstitial = TPInterstitial(context, unitId)
        }

        // 设置广告事件监听
        tpInterstitial?.setAdListener(object : InterstitialAdListener {
            /**
             * 广告加载成功回调
             */
            override fun onAdLoaded(info: TPAdInfo?) {
                // Cancelling only stops a timeout that has not fired yet. If the timeout task
                // already ran, its failure has been posted, and the stored listeners can hear both
                // a timeout and this success for the same load.
                timeoutTimer.cancel()
                // Clearing the count here gives the next load its full three retries.
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("wdZefdNako.LidbAVnwow.ndHAxtGnbI"))
                isLoading = false
                var id = Collheme.Casuaition(info?.adSourceId ?:"", 4)
                // id is not computed again after Collheme.indomy, so reportLoaded still receives
                // the empty value in that case.
                if (id.isEmpty() && info != null) {
                    Collheme.indomy(this@TradPlusInterstitialLoader.unitId, info)
                }
                // Missing info fields are sent as defaults: empty strings for the ids and the
                // precision, "0" for ecpm, and "-1" as the network id given to
                // AdPlatform.getTPAdSource.
                EventReporter.reportLoaded(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    info?.requestId ?: "",
                    info?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4,
                    info?.ecpm ?: "0", info?.ecpmPrecision ?: "", id
                )
                // The front-end listener hears the result before the stored ones. It is not
                // cleared here, so it stays set until a timeout, a close or the next load replaces
                // it.
                this@TradPlusInterstitialLoader.loadListener?.onInterstitialAdLoaded()
                loadListeners.forEach { it.onInterstitialAdLoaded() }
            }

            /**
             * 广告加载失败回调
             */
            override fun onAdFailed(error: TPAdError?) {
                timeoutTimer.cancel()
                // A null error or a null errorMsg is appended as the text "null".
                Tableion.Expine(Corrfoam.accurcrack("V:IddeqlkiYapFSdoAQndoG.ldkAftbnYI") + error?.errorMsg)
                // code is an empty string when the error or its code is null, and that empty code
                // is what the retry report, the failure report and the listeners receive.
                var code = error?.errorCode?.toString() ?: ""
                isLoading = false
                // With maxRetry = 3 there are at most four attempts, and retries start immediately
                // with no delay. The count is not cleared after the last failure. A later load
                // that fails will therefore not retry until resetTry() is called or a load
                // succeeds.
                if (retryCount < maxRetry) {
                    // The count is raised before the nested load, so that load takes the retry
                    // branch at the end of load and reports the counts 1, 2 and 3 in turn. The
                    // nested load receives the unitId and loadListener parameters of the load call
                    // that installed this listener. The class properties may no longer match them
                    // if a later call was turned away by the guard.
                    retryCount++
                    EventReporter.reportLoadRetry(
                        this@TradPlusInterstitialLoader.unitId,
                        platformTag,
                        4,
                        code, error?.errorMsg ?: ""
                    )
                    // isLoading was cleared above, so this nested load is not stopped by the
                    // duplicate-load guard.
                    load(context, unitId, loadListener)
                } else {
                    // Reached once retryCount equals maxRetry. reportLoadFailed is sent before any
                    // listener is called.
                    EventReporter.reportLoadFailed(
                        this@TradPlusInterstitialLoader.unitId,
                        platformTag,
                        4,
                        code, error?.errorMsg ?: ""
                    )
                    // Only the last failure reaches the listeners; the earlier failures are
                    // reported only through reportLoadRetry.
                    this@TradPlusInterstitialLoader.loadListener?.onInterstitialAdLoadFail(code, error?.errorMsg ?: "")
                    loadListeners.forEach { it.onInterstitialAdLoadFail(code, error?.errorMsg ?: "") }
                }
            }

            /**
             * 广告展示成功回调
             */
            override fun onAdImpression(info: TPAdInfo?) {
                var adid = Collheme.Casuaition(info?.adSourceId ?:"", 4)
                // recordOffer returns a Boolean, which is sent below as "1" or "0" in the last
                // argument of reportShown.
                val needSkipCount = SceneAdManager.recordOffer(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    info?.requestId ?: "",
                    info?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4,
                    adid,
                    info?.ecpm ?: "0"
                )
                Tableion.Expine(Corrfoam.accurcrack("Pnkoqi/sgsIeprOpNmEIodlAEnDob.ZdsAltdnmI"))
                // An impression clears isLoading as well, so a load called while the ad is on
                // screen is not turned away by the duplicate-load guard.
                isLoading = false

                EventReporter.reportImpression(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4,
                    info?.ecpm ?: "0", info?.ecpmPrecision ?: ""
                )
                EventReporter.reportShown(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    info?.requestId ?: "",
                    info?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4,
                    info?.ecpm ?: "0",
                    info?.ecpmPrecision ?: "",
                    adid,
                    if (needSkipCount) "1" else "0"
                )
                // All three revenue calls receive the same TPAdInfo, which may be null, and they
                // run before the show listener is told.
                TradPlusAds.accumulateTradPlusRevenue(info)
                TradPlusAds.reportTradPlusRevenue(info)
                RevenueReporter.report(info)
                // Unlike the other calls in this callback, unitId here is the parameter of the
                // load call that installed this listener, which shadows the class property of the
                // same name.
                Collheme.Illusthisper(unitId, info?.adSourceId ?: "", 4)
                showListener?.onAdShow()
            }

            /**
             * 广告点击回调
             */
            override fun onAdClicked(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("YdieTkpcMiQlhCcdIAsnYoj.udmABtgntI"))
                var adid = Collheme.Casuaition(info?.adSourceId ?:"", 4)
                // isOfferListed is asked about the derived id, and its answer is sent as "1" or
                // "0" in the last argument of reportClicked.
                var isMax = SceneAdManager.isOfferListed(adid)
                EventReporter.reportClicked(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag, info?.requestId ?: "",
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4,
                    Collheme.Casuaition(info?.adSourceId ?:"", 4),
                    if (isMax) "1" else "0"
                )
                showListener?.onAdClick()
            }

            /**
             * 广告关闭回调
             */
            override fun onAdClosed(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("TdeevsPoLlzCJd/A.ngoF.udoABtDnDI"))
                val baseId = info?.adSourceId
                Collheme.Plastition(baseId ?: "", 4)
                isLoading = false
                EventReporter.reportClosed(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4
                )
                showListener?.onAdClose()
                // 释放资源
                tpInterstitial = null
                showListener = null
                this@TradPlusInterstitialLoader.loadListener = null
                // needReloadAfterShow is written only by showAd, so the value from the last
                // successful showAd decides. The reload uses the unitId parameter of the load call
                // that installed this listener, and it builds a new TPInterstitial because the old
                // object was dropped above.
                if (needReloadAfterShow) {
                    // The automatic reload passes no front-end listener, so only the stored
                    // loadListeners hear its result.
                    reload(context, unitId)
                }
            }

            override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
                Tableion.Expine(Corrfoam.accurcrack("Prgo/rSrZElotepdyiPVOdHASnRoY.ldbAbtTndI"))
                // The TradPlus error code is sent as a string, or as an empty string when the
                // error or its code is null.
                EventReporter.reportShowFailed(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    4,
                    error?.errorCode?.toString() ?: "",
                    error?.errorMsg ?: ""
                )
                showListener?.onAdShowFail(error?.errorCode?.toString() ?: "", error?.errorMsg ?: "")
                // The show listener is cleared but the ad object is kept. After a video error,
                // isAdReady() is therefore whatever TradPlus reports.
                showListener = null
            }

            override fun onAdVideoStart(p0: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("JtGrzaltTSpoKehdHiwVqdRACneoL.VdNAutMnOI"))
            }

            override fun onAdVideoEnd(p0: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("mdZnJEVoXevdnilVwdnAVnVoU.yduAntfnPI"))
            }

        })

        // Like the ad listener, this one is installed again on every load and replaces the
        // previous one. Apart from the start-load and all-loaded reports, its callbacks only pass
        // a string from Corrfoam.accurcrack, with the error message where there is one, to
        // Tableion.Expine.
        tpInterstitial?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(adAllLoaded: Boolean) {
                Tableion.Expine(Corrfoam.accurcrack("ddXeHdnavomLJlyllARdqAinloN.sdSAutmnRI"))
                if (adAllLoaded) {
                    // Sent only when adAllLoaded is true. unitId here is the load parameter, not
                    // the class property.
                    EventReporter.reportAllLoaded(
                        unitId,
                        platformTag,
                        4
                    )
                }
            }

            override fun oneLayerLoadFailed(error: TPAdError?, info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("zdQeIljiMaPFAdhacouLarIe.yyaoLqeBnIoX.zdqAhtJnYI") + error?.errorMsg)
            }

            override fun oneLayerLoaded(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("KdNeAduamoXLUrceSyPaiLZeBnmoK.MdWAhtgnxI"))

            }

            override fun onAdStartLoad(adSource: String?) {
                // This uses the class property, which a load call turned away by the guard may
                // already have changed.
                Tableion.Expine(Corrfoam.accurcrack("gdDaFofLjtIrpaztjS/dCAMnfou.rdNAWtZnSI"))
                // 埋点: 开始加载
                EventReporter.reportStartLoad(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag
                )
            }

            override fun oneLayerLoadStart(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("LtirVautcSBdjaWooLJrheAyCazLLeBntoy.qdXA.tjnmI"))
            }

            override fun onBiddingStart(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("ItmrHaatWSZgbnhiwdNdViYBmnboa.idTAztXnEI"))
            }

            override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
                Tableion.Expine(Corrfoam.accurcrack("HdfnoE.gcnMiMdQdmieBfnQom.mdaAitFnqI") + error?.errorMsg)
            }

            override fun onAdIsLoading(adSource: String?) {
                Tableion.Expine(Corrfoam.accurcrack("fgInmihdTaMoMLqsyIIdwAznMoB.OdRAgtHngI"))
            }

        })

        // 开始加载广告
        tpInterstitial?.let {
            // isLoading is raised before loadAd. Any load called from here until a load result, a
            // timeout, an impression or a close therefore returns early.
            isLoading = true
            // A count of 0 marks a first attempt. Any other count marks a retry and is reported
            // with its number, for example "2" for the second retry.
            if (retryCount == 0) {
                EventReporter.reportRequest(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    4
                )
            } else {
                EventReporter.reportRetryRequest(
                    this@TradPlusInterstitialLoader.unitId,
                    platformTag,
                    4, retryCount.toString())
            }

            Tableion.Expine(Corrfoam.accurcrack("BdEaJoYlc.GtbreaBtVsB.mdUAjtPnoI"))
            // load itself returns nothing. Results come back only through the listeners installed
            // above.
            it.loadAd()
        }

    }

    /**
     * 内部重新加载广告
     */
    private fun reload(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    /**
     * 是否有广告可展示
     */
    fun isAdReady(): Boolean {
        // Returns false when there is no ad object, that is before the first load and after a
        // close.
        return tpInterstitial?.isReady ?: false
    }

    /**
     * 展示广告
     * @param activity 展示广告的Activity
     * @param needReload 广告关闭后是否需要重新加载
     * @param showAdListener 展示广告的回调监听器
     */
    fun showAd(activity: Activity, needReload: Boolean ,showAdListener: InterstitialShowListener?) {
        if (isAdReady()) {
            // The reload flag and the show listener are stored only when an ad is actually shown.
            // A failed call leaves the previous values in place.
            needReloadAfterShow = needReload
            showListener = showAdListener
            // The second argument to TPInterstitial.showAd is null. The outcome arrives through
            // onAdImpression, onAdVideoError or onAdClosed, which forward it to the stored show
            // listener.
            tpInterstitial?.showAd(activity, null)
            Tableion.Expine(Corrfoam.accurcrack("zwroGh/sx.QtUrLaytPsO.NdzAWtZn.I"))
        } else {
            // The report carries two strings from Corrfoam.accurcrack, while the caller's listener
            // gets the literal code and message below.
            EventReporter.reportShowFailed(
                this@TradPlusInterstitialLoader.unitId,
                platformTag, 4,
                Corrfoam.accurcrack("l9q9y-"),
                Corrfoam.accurcrack("GtCudok Teymhidt")
            )
            // Failure is reported synchronously with code "-1" and no load is started.
            showAdListener?.onAdShowFail("-1", "no ready")

        }
    }

}
