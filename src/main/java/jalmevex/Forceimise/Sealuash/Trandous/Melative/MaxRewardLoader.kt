/*
 * Loads and shows one AppLovin MAX rewarded ad for a placement, reports each step to EventReporter
 * and passes outcomes on to the caller's listeners. load gets a MaxRewardedAd through
 * MaxRewardedAd.getInstance when none is held, attaches new callbacks and a revenue listener, and
 * starts loadAd. The callbacks clear isLoading, retry failed loads up to maxRetries times, and
 * notify the per-call listener and then the queued ones. showAd hands a ready ad to the activity
 * and stores the show listener that receives display, click, reward and close events. Closing
 * drops the instance and may start a reload.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Melative

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * Wraps one MaxRewardedAd for a placement. isLoading marks a load in flight, retryCount counts
 * retries and needReloadAfterClose asks for a reload after the ad closes.
 */
class MaxRewardLoader(placementId: String) {

    /**
     * Updated by every load call, including calls that the guard skips.
     */
    var placementId: String = placementId
        private set

    /**
     * Null before the first load and after onAdHidden, and isAdReady treats null as not ready.
     */
    private var rewardAd: MaxRewardedAd? = null
    private var retryCount = 0
    private var isLoading = false
    /**
     * Replaced on every load and cleared on close. Only this listener belongs to a single call,
     * while loadListeners persist across loads.
     */
    private var currentLoadListener: RewardLoadListener? = null
    /**
     * Set only by showAd when an ad is ready. It receives onAdShow, onAdClick, onAdReward,
     * onAdClose or onAdShowFail.
     */
    private var showListener: RewardShowListener? = null
    private var needReloadAfterClose = false
    /**
     * Sent as the second argument of every EventReporter and recordOffer call in this class.
     */
    private val adType = "6"
    private val loadListeners = mutableListOf<RewardLoadListener>()
    /**
     * With retryCount starting at 0, one failure chain makes up to four loadAd calls: the first
     * attempt plus three retries.
     */
    private val maxRetries = 3
    /**
     * Lets several callers wait on the same load. They are told on success and on the final
     * failure.
     */
    fun addLoadListener(loadListener: RewardLoadListener) {
        // With more than 20 listeners queued, the oldest is dropped before adding, so at most 21
        // are kept.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // A listener added while an ad is ready is told at once and never queued.
        if (isAdReady()) {
            loadListener.onRewardAdLoaded()
        } else {
            loadListeners.add(loadListener)
        }
    }

    fun removeLoadListener(listener: RewardLoadListener) {
        loadListeners.remove(listener)
    }


    /**
     * Restores the full retry budget. After maxRetries failures retryCount stays at that value, so each
     * later load gets only one attempt until this runs or a load succeeds.
     */
    fun resetTry() {
        retryCount = 0
    }

    @JvmOverloads
    fun load(context: Context, placementId: String, loadListener: RewardLoadListener? = null) {
        // Placement and listener are replaced even when the guard below skips the load.
        this.placementId = placementId
        this.currentLoadListener = loadListener

        // Prevents a second loadAd while one is pending or an ad is already waiting to be shown.
        if (!isLoading && !isAdReady()) {

            // The instance is reused across retries and only recreated after onAdHidden clears it.
            if (rewardAd == null) {
                rewardAd = MaxRewardedAd.getInstance(placementId, AppLovinSdk.getInstance(context), context)
            }

            // The callbacks capture this call's context and placementId, so a later load rebinds
            // them.
            rewardAd?.setListener(object : MaxRewardedAdListener {
                override fun onAdDisplayed(maxAd: MaxAd) {
                    val creativeId = Collheme.Casuaition(maxAd.creativeId ?: "", 3)
                    // The boolean that recordOffer returns sets the last argument of reportShown:
                    // "1" when true and "0" otherwise.
                    val isValidate = SceneAdManager.recordOffer(
                        placementId,
                        adType,
                        maxAd.networkPlacement,
                        maxAd.creativeId.toString(),
                        AdPlatform.getMaxAdSource(maxAd.networkName),
                        3,
                        creativeId,
                        (maxAd.revenue * 1000).toString()
                    )
                    EventReporter.reportShown(
                        placementId,
                        adType,
                        maxAd.networkPlacement,
                        maxAd.creativeId.toString(),
                        AdPlatform.getMaxAdSource(maxAd.networkName),
                        3,
                        (maxAd.revenue * 1000).toString(),
                        maxAd.revenuePrecision ?: "",
                        creativeId,
                        if (isValidate) "1" else "0"
                    )
                    Collheme.Illusthisper(placementId, maxAd.creativeId.toString(), 3)
                    this@MaxRewardLoader.showListener?.onAdShow()
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    Collheme.Plastition(maxAd.creativeId.toString(), 3)
                    // Unlike the other reports, the close report sends an empty string where the
                    // network source goes elsewhere.
                    EventReporter.reportClosed(placementId, adType, "", 3)
                    // isLoading is cleared so that the reload below gets past the guard in load.
                    isLoading = false
                    showListener?.onAdClose()
                    // Clearing the instance makes the next load build a fresh one.
                    rewardAd = null
                    currentLoadListener = null
                    showListener = null
                    if (needReloadAfterClose) {
                        // The reload passes no listener, so only the queued listeners hear about
                        // it.
                        load(context, placementId)
                    }
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    val creativeId = Collheme.Casuaition(maxAd.creativeId ?: "", 3)
                    // A click only checks whether SceneAdManager lists the offer, and nothing is
                    // recorded with it.
                    val validate = SceneAdManager.isOfferListed(creativeId)
                    EventReporter.reportClicked(
                        placementId,
                        adType,
                        maxAd.networkPlacement,
                        AdPlatform.getMaxAdSource(maxAd.networkName),
                        3,
                        Collheme.Casuaition(maxAd.creativeId ?: "", 3),
                        if (validate) "1" else "0"
                    )
                    showListener?.onAdClick()
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    // A successful load restores the full retry budget, so the next failure chain
                    // gets three retries again.
                    resetTry()
                    Tableion.Expine(Corrfoam.accurcrack("QdJeLdraFoELXdHAbn/od.gdzrHaIwteSR"))
                    isLoading = false
                    val creativeId = Collheme.Casuaition(maxAd.creativeId ?: "", 3)
                    // When Casuaition returns an empty string for the creative id, the ad itself
                    // is handed to Collheme.addang.
                    if (creativeId.isEmpty()) {
                        Collheme.addang(placementId, maxAd)
                    }
                    // Revenue is multiplied by 1000 before it is turned into a string, so a
                    // revenue of 0.5 is sent as "500.0".
                    EventReporter.reportLoaded(
                        placementId,
                        adType,
                        maxAd.networkPlacement,
                        maxAd.creativeId.toString(),
                        AdPlatform.getMaxAdSource(maxAd.networkName),
                        3,
                        (maxAd.revenue * 1000).toString(),
                        maxAd.revenuePrecision ?: "",
                        creativeId
                    )
                    // The per-call listener is told before the queued ones.
                    this@MaxRewardLoader.currentLoadListener?.onRewardAdLoaded()
                    // Queued listeners stay registered after being notified.
                    loadListeners.forEach { it.onRewardAdLoaded() }
                }

                override fun onAdLoadFailed(s: String, maxError: MaxError) {
                    Tableion.Expine(Corrfoam.accurcrack("odZeQlDixaVFNdoAAnMoN.QdGrnaTwLepR") + maxError.message)
                    // Must be cleared before the retry, or the guard in load would skip it.
                    isLoading = false
                    // Retry up to maxRetries times before reporting the failure
                    if (retryCount < maxRetries) {
                        // retryCount is counted up before the retried load, so the retry requests
                        // report "1", "2" and then "3".
                        retryCount++
                        EventReporter.reportLoadRetry(
                            placementId,
                            adType,
                            3,
                            maxError.code.toString(),
                            maxError.message ?: ""
                        )
                        // Reuses the listener from the call that started this load, so currentLoadListener is
                        // set again.
                        load(context, placementId, loadListener)
                    } else {
                        EventReporter.reportLoadFailed(
                            placementId,
                            adType,
                            3,
                            maxError.code.toString(),
                            maxError.message ?: ""
                        )
                        // The final failure passes the MAX error code as a string, and an empty
                        // message when MAX gives none.
                        currentLoadListener?.onRewardAdLoadFail(maxError.code.toString(), maxError.message ?: "")
                        loadListeners.forEach { it.onRewardAdLoadFail(maxError.code.toString(), maxError.message ?: "") }
                    }
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                    EventReporter.reportShowFailed(
                        placementId,
                        adType,
                        3,
                        maxError.code.toString(),
                        maxError.message ?: ""
                    )
                    showListener?.onAdShowFail(maxError.code.toString(), maxError.message ?: "")
                    // Only the show listener is dropped. The ad instance and the in-flight flag
                    // are left as they were.
                    showListener = null
                }

                // Passes the reward on to the show listener set by showAd, so nothing is told if
                // that listener is null.
                override fun onUserRewarded(p0: MaxAd, p1: MaxReward) {
                    showListener?.onAdReward()
                }
            })
            // Impression revenue is reported apart from the loaded and shown reports and is scaled
            // by 1000 in the same way.
            rewardAd?.setRevenueListener { maxAd ->
                EventReporter.reportImpression(
                    placementId,
                    adType,
                    AdPlatform.getMaxAdSource(maxAd.networkName),
                    3,
                    (maxAd.revenue * 1000).toString(),
                    maxAd.revenuePrecision ?: ""
                )
            }
            // The first attempt and retries report differently, and retries include the attempt
            // count.
            rewardAd?.let {
                // Set before loadAd, so a load call made while the request runs returns early.
                isLoading = true
                if (retryCount == 0) {
                    EventReporter.reportRequest(placementId, adType, 3)
                } else {
                    EventReporter.reportRetryRequest(placementId, adType, 3, retryCount.toString())
                }
                it.loadAd()
            }
        } else if (isAdReady()) {
            // An ad already waiting is reported to this call's listener at once.
            loadListener?.onRewardAdLoaded()
        }
    }

    /**
     * Returns false when no instance exists, such as before the first load or after the ad is
     * hidden.
     */
    fun isAdReady(): Boolean {
        return rewardAd?.isReady ?: false
    }

    /**
     * showAd never loads. With no ready ad it fails at once with code "-1" and leaves
     * needReloadAfterClose and the stored show listener as they were.
     */
    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            // The reload flag and show listener change only when an ad is actually shown.
            needReloadAfterClose = needReload
            this.showListener = showListener
            // Display, reward, click and close events then arrive through the listener attached in
            // load.
            rewardAd?.showAd(activity)
        } else {
            // The failure is reported to tracking as well as to the caller's listener.
            EventReporter.reportShowFailed(placementId, adType, 3, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
