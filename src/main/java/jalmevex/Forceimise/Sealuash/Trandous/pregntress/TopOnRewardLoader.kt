/*
 * Callers queue RewardLoadListener objects with addLoadListener and call load, which reuses or
 * builds an ATRewardVideoAd, installs a fresh ATRewardVideoListener and starts the SDK load. The
 * SDK callbacks report each event to EventReporter, retry failed loads while retryCount is below
 * maxRetry, and notify both the per-call listener and the queued listeners. showAd works only once
 * isAdReady is true, and it stores the show listener and reload flag that the close callback later
 * reads. Closing drops the ad object and both stored listeners, so the next load starts from a new
 * ad. All state sits in plain mutable fields with no locking.
 */
package jalmevex.Forceimise.Sealuash.Trandous.pregntress

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * Wraps one rewarded video ad for a placement: loads with a bounded number of retries, fans load
 * results out to listeners and forwards show callbacks.
 */
class TopOnRewardLoader(placementId: String) {

    /**
     * Every load call overwrites this, including retries and the reload after close. Reports
     * therefore carry the id from the most recent load call, not the constructor value.
     */
    var placementId: String = placementId
        private set

    private var rewardVideoAd: ATRewardVideoAd? = null

    /**
     * Passed as the format argument to every EventReporter call made from this class.
     */
    private val adFormat = "6"

    /**
     * currentLoadListener holds only the listener of the latest load call. showListener is set
     * only by showAd for a ready ad. The close callback clears both.
     */
    private var currentLoadListener: RewardLoadListener? = null
    private var showListener: RewardShowListener? = null

    /**
     * Written only by showAd on the ready path and read only in onRewardedVideoAdClosed.
     */
    private var needReloadAfterClose = false
    /**
     * Set just before the SDK load starts. Load success, load failure and close clear it.
     */
    private var loadInProgress: Boolean = false

    /**
     * Counts consecutive failed attempts. The failure callback compares it with maxRetry, and load
     * uses it to choose between reportRequest and reportRetryRequest.
     */
    private var retryCount: Int = 0
    private val maxRetry: Int = 3

    /**
     * Unlike currentLoadListener, these listeners are kept across loads until removeLoadListener
     * is called.
     */
    private val loadListeners: MutableList<RewardLoadListener> = mutableListOf()

    fun addLoadListener(loadListener: RewardLoadListener) {
        // Once more than 20 listeners are queued, the oldest is dropped before adding, so at most
        // 21 stay queued.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // A caller arriving after the ad is ready is told at once and never queued.
        if (isAdReady()) {
            loadListener.onRewardAdLoaded()
        } else {
            loadListeners.add(loadListener)
        }
    }


    fun removeLoadListener(listener: RewardLoadListener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        loadListeners.remove(listener)
    }


    fun resetTry() {
        // This lets a caller restore the retry budget after failures ran out. Apart from this
        // call, only a successful load resets the count.
        retryCount = 0
    }

    fun load(context: Context, placementId: String) {
        // Passing null also clears currentLoadListener, so only the queued listeners hear this
        // load's result.
        load(context, placementId, null)
    }

    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        this.placementId = placementId
        this.currentLoadListener = loadListener

        // Returns early only when the flag is set and the SDK also reports it is loading, so a
        // stale flag alone does not block a new load. The placement and current listener above are
        // still overwritten.
        if (
            loadInProgress &&
            (rewardVideoAd?.checkAdStatus()?.isLoading == true)
        ) return

        // An already loaded ad is reported to loadListener at once.
        if (isAdReady()) {
            loadListener?.onRewardAdLoaded()
            return
        }

        // 创建广告（为空时）
        if (rewardVideoAd == null) {
            // The ad object is reused across loads and only rebuilt after a close clears it.
            rewardVideoAd = ATRewardVideoAd(context, placementId)
        }


        // The listener is reinstalled on every call, so callbacks use this call's context and
        // loadListener.
        rewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                // Success restores the full retry budget for the next failure run.
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("/d/eYd/aDoXLUdeAGnboE.odrrtaQwQerR"))

                loadInProgress = false


                // If the SDK returns no ad info, adInfo?.adsourceId.toString() yields the text
                // "null", which is what Casuaition and reportLoaded receive.
                val adInfo = rewardVideoAd?.checkAdStatus()?.atTopAdInfo
                val otherSortBidId =
                    Collheme.Casuaition(adInfo?.adsourceId.toString(), 2)
                // Collheme.comprony runs only when no bid id came back and the SDK gave ad info.
                if (otherSortBidId.isEmpty() && adInfo != null) {
                    Collheme.comprony(placementId, adInfo)
                }
                // When adInfo is missing, ecpm falls back to "0" and currency to an empty string.
                EventReporter.reportLoaded(
                    placementId,
                    adFormat,
                    "",
                    adInfo?.adsourceId.toString(),
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                    2,
                    adInfo?.ecpm?.toString() ?: "0",
                    adInfo?.currency.orEmpty(),
                    otherSortBidId,
                )
                // Queued listeners are notified but stay in the list, so they hear later loads as
                // well.
                currentLoadListener?.onRewardAdLoaded()
                for (listener in loadListeners) {
                    listener.onRewardAdLoaded()
                }
            }

            override fun onRewardedVideoAdFailed(error: AdError?) {
                Tableion.Expine(Corrfoam.accurcrack("UdzeFlOiyaOFGdaAgnkoe.KdyraaEw.eHR") + error?.desc)

                // The flag is cleared before the retry so that the guard at the top of load does
                // not stop the recursive call.
                loadInProgress = false
                // 未超过重试上限时重新加载
                if (retryCount < maxRetry) {
                    retryCount++
                    EventReporter.reportLoadRetry(
                        placementId,
                        adFormat,
                        2,
                        error?.code?.toString() ?: "",
                        error?.desc ?: ""
                    )
                    // The retry reuses the context and loadListener captured from the call that
                    // installed this listener, so currentLoadListener is reset to that listener.
                    // With maxRetry 3, three failures move retryCount from 0 to 3, which gives
                    // four attempts before the listeners hear of the failure.
                    load(context, placementId, loadListener)
                } else {
                    EventReporter.reportLoadFailed(
                        placementId,
                        adFormat,
                        2,
                        error?.code?.toString() ?: "",
                        error?.desc ?: ""
                    )

                    // Listeners hear of failure only after the retries run out. retryCount stays
                    // at the limit until success or resetTry, so a later failure reports without
                    // retrying.
                    currentLoadListener?.onRewardAdLoadFail(
                        error?.code ?: "-1",
                        error?.desc ?: "null"
                    )
                    for (listener in loadListeners) {
                        listener.onRewardAdLoadFail(
                            error?.code ?: "-1",
                            error?.desc ?: "null"
                        )
                    }
                }
            }

            // Play start is treated as the impression. It records the offer, sends the shown and
            // impression reports plus the revenue calls in order, and only then tells
            // showListener.
            override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                val otherSortBidId =
                    Collheme.Casuaition(entity?.adsourceId.toString(), 2)
                // The Boolean returned by recordOffer travels to reportShown as "1" or "0".
                val isPreBidBigSort =
                    SceneAdManager.recordOffer(
                        placementId,
                        adFormat,
                        entity?.scenarioId ?: "",
                        entity?.adsourceId ?: "",
                        AdPlatform.getTopOnAdSource(entity?.networkFirmId.toString()),
                        2,
                        otherSortBidId,
                        entity?.ecpm.toString()
                    )

                EventReporter.reportShown(
                    placementId,
                    adFormat,
                    entity?.scenarioId ?: "",
                    entity?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(entity?.networkFirmId.toString()),
                    2,
                    entity?.ecpm.toString(),
                    entity?.ecpmPrecision ?: "",
                    otherSortBidId,
                    if (isPreBidBigSort) "1" else "0"
                )
                EventReporter.reportImpression(
                    placementId,
                    adFormat,
                    AdPlatform.getTopOnAdSource(entity?.networkFirmId.toString()),
                    2,
                    entity?.ecpm.toString(),
                    entity?.ecpmPrecision ?: ""
                )

                Collheme.Illusthisper(placementId, entity?.adsourceId ?: "", 2)
                TradPlusAds.accumulateTopOnRevenue(entity)
                TradPlusAds.reportTopOnRevenue(entity)
                RevenueReporter.report(entity)
                showListener?.onAdShow()
            }

            // Nothing happens at play end. The reward is forwarded separately through onReward.
            override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
            }

            // A show failure keeps rewardVideoAd and needReloadAfterClose as they are, so no
            // reload is triggered from this path.
            override fun onRewardedVideoAdPlayFailed(error: AdError?, entity: ATAdInfo?) {
                EventReporter.reportShowFailed(
                    placementId,
                    adFormat,
                    2,
                    error?.code ?: "-1",
                    error?.desc ?: "null"
                )

                showListener?.onAdShowFail(
                    error?.code ?: "-1",
                    error?.desc ?: "null"
                )
                // Cleared so no later callback reaches a listener whose show already failed.
                showListener = null
            }

            override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                // The listeners are cleared after showListener.onAdClose, so the caller still
                // hears the close.
                Collheme.Plastition(entity?.adsourceId ?: "", 2)
                EventReporter.reportClosed(
                    placementId,
                    adFormat,
                    AdPlatform.getTopOnAdSource(
                        entity?.networkFirmId.toString()
                    ), 2
                )
                loadInProgress = false
                showListener?.onAdClose()
                // Dropping the ad makes the next load build a new object. The reload below passes
                // no listener and uses the needReload value from the last showAd.
                rewardVideoAd = null
                currentLoadListener = null
                showListener = null
                if (needReloadAfterClose) {
                    // This reload passes no listener, so only the queued loadListeners hear its
                    // result. It also happens after currentLoadListener was cleared, which means
                    // the guard and ready checks run against a null ad.
                    load(context, placementId)
                }
            }

            // On click, isPreBidBigSort comes from SceneAdManager.isOfferListed with the bid id
            // computed here, not from recordOffer. Casuaition is evaluated twice with the same
            // arguments.
            override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                val otherSortBidId =
                    Collheme.Casuaition(entity?.adsourceId.toString(), 2)
                val isPreBidBigSort = SceneAdManager.isOfferListed(otherSortBidId)
                EventReporter.reportClicked(
                    placementId,
                    adFormat,
                    "",
                    AdPlatform.getTopOnAdSource(entity?.networkFirmId.toString()),
                    2,
                    Collheme.Casuaition(entity?.adsourceId.toString(), 2),
                    if (isPreBidBigSort) "1" else "0"
                )
                showListener?.onAdClick()
            }

            override fun onReward(entity: ATAdInfo?) {
                // If an earlier show failure cleared showListener, the reward is not forwarded
                // anywhere.
                showListener?.onAdReward()
            }
        })

        Tableion.Expine(Corrfoam.accurcrack("ideafoelO.WtWryaytYsa.Gdhr/aywfelR"))

        // 开始加载
        rewardVideoAd?.let {
            // Setting the flag right before it.load() means an overlapping load call sees it
            // together with the SDK's own isLoading status.
            loadInProgress = true
            // A first attempt and a retry are reported through different calls, the retry carrying
            // its count.
            if (retryCount == 0) {
                EventReporter.reportRequest(
                    placementId,
                    adFormat,
                    2
                )
            } else {
                EventReporter.reportRetryRequest(placementId, adFormat, 2, retryCount.toString())
            }
            // The load runs asynchronously, and its result arrives through the listener installed
            // above.
            it.load()
        }
    }

    fun isAdReady(): Boolean {
        // False when no ad object exists yet or it was cleared on close.
        return rewardVideoAd?.isAdReady ?: false
    }

    /**
     * Showing requires a loaded ad. A caller that is not ready receives a synchronous failure and
     * should load and wait for onRewardAdLoaded first.
     */
    fun showAd(
        activity: Activity,
        needReload: Boolean,
        showListener: RewardShowListener?,
    ) {
        if (isAdReady()) {
            // The reload flag and listener are stored only for a ready ad. On the other path only
            // the passed listener hears the failure and the stored one is left unchanged.
            needReloadAfterClose = needReload
            this.showListener = showListener
            // Play, click, reward and close events then reach the showListener stored just above.
            rewardVideoAd?.show(activity)
        } else {
            EventReporter.reportShowFailed(
                placementId,
                adFormat,
                2,
                "-1",
                "no ready"
            )
            // The failure is also sent to EventReporter with code "-1", the same pair the listener
            // receives.
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
