/*
 * Loads and shows one TradPlus rewarded video and reports each load, show, click, reward and close
 * through EventReporter, SceneAdManager, Collheme and the revenue reporters. load arms a 30-second
 * timer, reuses or creates a TPReward, installs fresh ad and waterfall listeners on it and calls
 * loadAd, after which the callbacks carry all results. Load results go to one front-end
 * loadListener and to the loadListeners list. Show events, including the reward, go to the
 * showListener that showAd stores. isLoading, retryCount and the timer are shared between load and
 * the callbacks. A close drops the TPReward so the next load builds a new one, and that load
 * starts at once when needReload was set.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Verbalontier

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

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
 * 激励视频广告管理类
 * @param placementId 广告位ID
 */
class TradPlusRewardLoader(placementId: String) {

    var unitId: String = placementId
        /**
         * Only load writes this value. It does so on every call, including calls that return early
         * at the guard.
         */
        private set

    /**
     * load creates this when it is null, and only onAdClosed sets it back to null; isAdReady and
     * showAd read it.
     */
    private var reward: TPReward? = null
    /**
     * Key computed once by Corrfoam.Proage and passed as the second argument of every report in
     * this class.
     */
    private val pageKey = Corrfoam.Proage("Pg")

    // 是否需要重新加载广告标志（广告关闭后是否自动加载下一个）
    private var needReload = false
    // 是否正在加载中
    private var isLoading = false
    // 显示监听器
    private var showListener: RewardShowListener? = null
    // 单次加载监听器
    private var loadListener: RewardLoadListener? = null
    // 监听器（外部通过addLoadListener添加）
    internal val loadListeners = mutableListOf<RewardLoadListener>()
    // 当前重试次数
    private var retryCount = 0
    // 最大重试次数
    private val maxRetry = 3
    // 超时定时器（30秒无回调视为失败）
    private var timeoutTimer = Timer()

    /**
     * 重置重试计数（广告加载成功时调用）
     */
    fun resetTry() {
        // This is called from onAdLoaded, so the next failure starts again with the full 3
        // retries.
        retryCount = 0
    }

    /**
     * 添加加载状态监听器
     * @param loadListener 加载状态监听接口
     */
    fun addLoadListener(loadListener: RewardLoadListener) {
        // The oldest entry is dropped once there are more than 20, so the list holds at most 21.
        // The drop also happens when the new listener is called at once and not stored.
        if (loadListeners.size > 20) loadListeners.removeAt(0)

        // A ready ad is reported at once. The listener is not kept, so it hears nothing about
        // later loads.
        if (isAdReady()) {
            // 如果广告已加载完成，回调加载成功结果
            loadListener.onRewardAdLoaded()
        }else{
            // No duplicate check is made, so a listener added twice hears each result twice until
            // it is removed twice.
            loadListeners.add(loadListener)
        }
    }

    /**
     * 移除加载状态监听器
     * @param listener 加载状态监听接口
     */
    fun removeLoadListener(listener: RewardLoadListener) {
        // Removes only the first entry equal to the listener.
        loadListeners.remove(listener)
    }

    // 重新加载广告（关闭广告时调用）
    private fun loadAgain(context: Context, placementId: String) {
        // 此时loadListener应该已经为null
        load(context, placementId, null)
    }

    /**
     * 加载激励广告
     *
     * @param context Android Context
     * @param placementId 广告位ID
     * @param loadListener 加载状态监听接口
     */
    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        this.unitId = placementId
        // The stored listener is replaced even by a call that returns at the guard below. It is
        // cleared only by a timeout or a close.
        this.loadListener = loadListener

        // unitId and loadListener are set before this check. A call made while loading swaps in
        // its listener for the pending load. A call made while an ad is ready is told at once.
        if (isLoading || isAdReady()) {
            // An early return starts no timer and sends no request report. While a load is
            // running, the caller simply waits for that load's result.
            Tableion.Expine(Corrfoam.accurcrack("UgRn.iYdEaZonlK YpYoHt.sL.MdYrra/wZeaR"))
            if (isAdReady()) loadListener?.onRewardAdLoaded()
            return
        }

        // 启动超时定时器（30秒）
        timeoutTimer.cancel()
        // A cancelled java.util.Timer cannot schedule again and throws IllegalStateException, so
        // each load cancels the old timer and builds a new one. Cancelling also stops a pending
        // timeout from an earlier attempt.
        timeoutTimer = Timer()
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the state reset and the listener
                // calls are moved to the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    // Clearing isLoading lets the next load call start a new attempt although
                    // TradPlus has not answered. The TPReward is kept and reused by that call.
                    isLoading = false
                    this@TradPlusRewardLoader.loadListener?.onRewardAdLoadFail("-1", "time out")
                    this@TradPlusRewardLoader.loadListener = null
                    // On timeout the registered listeners are told but kept, so they also hear a
                    // later load result.
                    for (listener in loadListeners){
                        listener.onRewardAdLoadFail("-1", "time out")
                    }
                }
            }
        }, 30000)

        // One TPReward is reused across loads and retries. It is set to null only in onAdClosed,
        // so the next load after a close creates a new one.
        if (reward == null) {
            // A later load with a different placementId keeps this object, which was built with
            // the earlier placementId, even though unitId is updated.
            reward = TPReward(context, placementId)
        }

        // Both listeners are set again on every load and replace the ones from the previous call.
        reward!!.setAdListener(object : RewardAdListener {
            /**
             * 广告数据加载完成
             */
            override fun onAdLoaded(p0: TPAdInfo?) {
                // If the timeout task has already run, its failure was posted, so the same load
                // can reach the stored listeners as both a timeout and a success.
                timeoutTimer.cancel()
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("IdpeqdZafofLvdPArnSot.SdVrdaAwMeVR"))
                isLoading = false

                val adSourceId = p0?.adSourceId?:""
                val dspId = Collheme.Casuaition(adSourceId, 4)
                // This call is only made when no id was derived and ad info is present.
                if(dspId.isEmpty() && p0!=null){
                    Collheme.indomy(unitId, p0)
                }
                val source = AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1")

                // dspId is not recomputed after indomy, so an empty id is reported as empty.
                // Missing info fields become empty strings, "0" for ecpm and "-1" as the network
                // id.
                EventReporter.reportLoaded(unitId, pageKey, p0?.requestId?:"", p0?.adSourceId?:"", source, 4, p0?.ecpm?: "0", p0?.ecpmPrecision?:"", dspId)
                // The front-end listener hears the success first. It is not cleared here, so it
                // stays set until a timeout, a close or the next load replaces it.
                this@TradPlusRewardLoader.loadListener?.onRewardAdLoaded()
                for (listener in loadListeners){
                    listener.onRewardAdLoaded()
                }
            }

            /**
             * 广告被点击
             */
            override fun onAdClicked(p0: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("/d/eykPceiNlBCGdLAWnTom.pdQrbaNwLeAR"))

                val dspId = Collheme.Casuaition(p0?.adSourceId?:"", 4)
                // isOfferListed is asked about the derived id, and its answer is sent as "1" or
                // "0" in the last argument of reportClicked.
                val isEligible = SceneAdManager.isOfferListed(dspId)

                val source = AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1")
                EventReporter.reportClicked(unitId, pageKey, p0?.requestId?:"", source, 4, Collheme.Casuaition(p0?.adSourceId?:"", 4), if(isEligible) "1" else "0")
                showListener?.onAdClick()
            }

            /**
             * 广告正式展示
             */
            override fun onAdImpression(p0: TPAdInfo?) {
                val dspId = Collheme.Casuaition(p0?.adSourceId?:"", 4)
                // recordOffer is called before any report. Its Boolean result is sent as "1" or
                // "0" at the end of reportShown.
                val isMature = SceneAdManager.recordOffer(unitId, pageKey, p0?.requestId?:"", p0?.adSourceId?:"", AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1"), 4, dspId, p0?.ecpm?: "0")
                Tableion.Expine(Corrfoam.accurcrack("qneoiiosMsJezrypMmiIldgAcnFoS.admryaqwLejR"))

                val source = AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1")
                EventReporter.reportImpression(unitId, pageKey, source, 4, p0?.ecpm?: "0", p0?.ecpmPrecision?:"")
                EventReporter.reportShown(unitId, pageKey, p0?.requestId?:"", p0?.adSourceId?:"", source, 4, p0?.ecpm?: "0", p0?.ecpmPrecision?:"", dspId, if(isMature) "1" else "0")

                // The three revenue calls get the same TPAdInfo, which may be null, and all of
                // them run before the show listener hears onAdShow.
                TradPlusAds.accumulateTradPlusRevenue(p0)
                TradPlusAds.reportTradPlusRevenue(p0)
                RevenueReporter.report(p0)
                Collheme.Illusthisper(unitId, p0?.adSourceId ?: "", 4)

                showListener?.onAdShow()
            }

            /**
             * 广告加载失败
             */
            override fun onAdFailed(p0: TPAdError?) {
                timeoutTimer.cancel()
                // A null error or a null message is appended as the text "null".
                Tableion.Expine(Corrfoam.accurcrack("vdLeZluikanFUdeA.nHoL.idDrQahwbeOR") + p0?.getErrorMsg())
                isLoading = false

                // code is the error code as text, or an empty string when there is no error
                // object.
                val code = p0?.let { "${it.getErrorCode()}" } ?: ""
                val message = p0?.getErrorMsg() ?: ""

                // The count is raised before the nested load, so that load takes the retry branch
                // and reports the new count. The retry uses the unitId property, which a later
                // load call turned away by the guard may already have changed. It also uses the
                // loadListener parameter of the call that installed this listener.
                if (retryCount < maxRetry) {
                    retryCount ++
                    EventReporter.reportLoadRetry(unitId, pageKey, 4, code, message)
                    // This reuses the listener passed to this load call and goes through load
                    // again, which restarts the 30-second timer. With maxRetry = 3 there are at
                    // most 4 attempts before failure is reported.
                    load(context, unitId, loadListener)
                }else{
                    // retryCount is not reset here, only in onAdLoaded. Later failed loads report
                    // failure straight away until a load succeeds.
                    EventReporter.reportLoadFailed(unitId, pageKey, 4, code, message)
                    // Reached once retryCount equals maxRetry. The failure report goes out before
                    // any listener is called.
                    this@TradPlusRewardLoader.loadListener?.onRewardAdLoadFail(code, message)
                    for (listener in loadListeners){
                        listener.onRewardAdLoadFail(code, message)
                    }
                }
            }

            /**
             * 广告关闭
             */
            override fun onAdClosed(p0: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("tdbeIsYoNlLCpdhAanPor..dZrqaSwPeCR"))
                Collheme.Plastition((p0?.adSourceId ?: ""), 4)

                val source = AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1")
                EventReporter.reportClosed(unitId, pageKey, source, 4)

                isLoading = false
                showListener?.onAdClose()
                // 释放当前广告资源
                reward = null
                // With loadListener cleared and loadAgain passing null, only the stored
                // loadListeners hear the result of the automatic reload.
                this@TradPlusRewardLoader.loadListener = null
                // needReload is written only by showAd, so the flag from the last successful
                // showAd decides whether a reload follows.
                showListener = null
                // 根据配置决定是否自动加载下一个广告
                if (needReload) {
                    // This uses the placementId of the load call that installed this listener.
                    loadAgain(context, placementId)
                }
            }

            override fun onAdReward(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("UdNrZawwzeeRDdYAInboB.VdkrzaVwjeNR"))
                // The reward goes only to the show listener. After a video error has cleared that
                // listener, a later reward callback reaches no one in this class.
                showListener?.onAdReward()
            }

            /**
             * 视频播放开始
             */
            override fun onAdVideoStart(p0: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("etWrCaftKSeoFeXdsiXVLduAbn.op.jdgrRaewTeIR"))
            }

            /**
             * 视频播放结束
             */
            override fun onAdVideoEnd(p0: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("NdBnTEcokeMdfisVjdcAvnnov.NdorUaaw.ebR"))
            }

            /**
             * 视频播放错误
             */
            override fun onAdVideoError(p0: TPAdInfo?, p1: TPAdError?) {
                Tableion.Expine(Corrfoam.accurcrack("przoZrKrZEmobekdziLVPdNAfnEou.EdhrEaJwZepR"))
                // The error code is sent as text. It and the message become empty strings when the
                // error is null.
                showListener?.onAdShowFail(p1?.let { "${it.getErrorCode()}" } ?: "", p1?.getErrorMsg() ?: "")
                // Cleared so the later onAdClick, onAdShow and onAdClose callbacks do not reach
                // this listener.
                showListener = null
            }
        })

        // This listener is installed on every load, like the ad listener. Apart from the
        // start-load and all-loaded reports, its callbacks only pass a string from
        // Corrfoam.accurcrack, plus an error message where one is given, to Tableion.Expine.
        reward!!.setAllAdLoadListener(object : LoadAdEveryLayerListener {

            /**
             * 开始瀑布流此时请求
             * @param layer
             */
            override fun onAdStartLoad(layer: String) {
                Tableion.Expine(Corrfoam.accurcrack("ddwaUoXLZtXrEaItUSldLADnMoL.AdXr.avwKe/R"))
                // This uses the unitId property, so it names the latest load call even if that
                // call was turned away at the guard.
                EventReporter.reportStartLoad(unitId, pageKey)
            }

            /**
             * 正在请求的层级
             */
            override fun onAdIsLoading(layer: String) {
                Tableion.Expine(Corrfoam.accurcrack("mgcnHi/dVaUodLNsBIVdIAPnQoT.idErlajwaekR"))
            }

            /**
             * 加载失败的广告源
             * @param tpAdError
             * @param tpAdInfo
             */
            override fun oneLayerLoadFailed(tpAdError: TPAdError?, tpAdInfo: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("kdsexlniiaeFXdNacoZLHrLewypaRLDeTnaoz.DddryarwGeuR") + tpAdError?.getErrorMsg())
            }

            /**
             * 加载成功的广告源
             * @param info
             */
            override fun oneLayerLoaded(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("idjendEaeoNLXrtegyYadLPeGn/oj.ldIrFahwceqR"))
            }

            /**
             *  开始请求当前加载层级的广告源
             */
            override fun oneLayerLoadStart(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("BtGrXa/tfSNdyaCoULQrBeCyqaHLdeUnro../d.rYaCwKekR"))
            }

            /**
             * 广告源开始竞价
             * @param info
             */
            override fun onBiddingStart(info: TPAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("GtArCa/toSCgrn/iqdBddi/BCnGoc.tdOrhawwAeRR"))
            }

            /**
             * 广告源竞价结束
             *
             * @param info
             * @param error
             */
            override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
                Tableion.Expine(Corrfoam.accurcrack("pdBnhEBg.nUindQdiiHBenXoB./dErwauwJeHR") + error?.getErrorMsg())
            }

            /**
             * 当前广告流程的广告源加载结束，parall为true时上报全部加载成功
             * @param parall
             */
            override fun onAdAllLoaded(parall: Boolean) {
                Tableion.Expine(Corrfoam.accurcrack("qdleEdEaloJLqlJlYAZdxAOnbo/.SdSrvaYwXeeR"))
                // Only the parall = true case is reported.
                if (parall) {
                    EventReporter.reportAllLoaded(unitId, pageKey, 4)
                }
            }
        })

        Tableion.Expine(Corrfoam.accurcrack("WdFaWoHlU.ftorbaltasZ.OdJrJakwzeeR"))

        reward?.let {
            // isLoading is raised just before loadAd. Any load called before a result, a timeout
            // or a close therefore returns at the guard.
            isLoading = true
            // A retryCount of 0 marks a first attempt. A retry is reported with its count as a
            // string, for example "2" on the third attempt.
            if(retryCount == 0){
                EventReporter.reportRequest(unitId, pageKey, 4)
            }else{
                EventReporter.reportRetryRequest(unitId, pageKey, 4, retryCount.toString())
            }
            // load returns nothing. Results come back only through the listeners installed above.
            it.loadAd()
        }
    }

    /**
     * 检查广告是否已加载完成并准备好展示
     *
     * @return true表示广告已准备好展示，false表示未准备好
     */
    fun isAdReady() : Boolean {
        // With no TPReward, which is the case before the first load and after a close, the ad is
        // not ready.
        return reward?.isReady() ?: false
    }

    /**
     * 展示激励广告
     *
     * @param activity 宿主Activity
     * @param needReload 关闭后是否自动加载新广告
     * @param showListener 展示状态流程监听器
     */
    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?){
        // needReload and showListener are stored only when an ad is ready. Otherwise the caller
        // gets "-1"/"no ready" and the earlier values stay.
        if(isAdReady()){
            this.needReload = needReload
            this.showListener = showListener
            // The second argument to TPReward.showAd is null. Show, click, reward and close events
            // arrive through the ad listener and are forwarded to the stored show listener.
            reward?.showAd(activity, null)
        }else{
            // No load is started here. A caller that wants an ad must call load and wait for a
            // load result.
            EventReporter.reportShowFailed(unitId, pageKey, 4, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
