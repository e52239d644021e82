/*
 * Wraps one AppLovin MAX interstitial for a placement and turns its callbacks into tracking events
 * and calls on the caller's load and show listeners. load builds the MaxInterstitialAd if needed,
 * attaches a new MaxAdListener and revenue listener, and starts loadAd. The callbacks clear
 * isLoading, retry failed loads, and notify both the single loadListener and the queued
 * loadListeners. showAd goes ahead only when isAdReady is true, and it stores the show listener
 * and needReload that onAdHidden later reads. Hiding the ad drops the instance and its listeners,
 * so the next load starts from scratch, either right away or when the caller asks.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Melative

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * All state lives in mutable fields that both the public methods and the MAX callbacks read and
 * write, so isLoading, retryCount and interstitialAd together decide whether load starts a
 * request.
 */
class MaxInterstitialLoader(placementId: String) {

    /**
     * Null until the first load and again after onAdHidden, and isAdReady reads readiness from it.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var showListener: InterstitialShowListener? = null
    private var loadListener: InterstitialLoadListener? = null
    /**
     * Set to true just before loadAd and cleared by onAdLoaded, onAdLoadFailed and onAdHidden.
     * While it is true, load only records its arguments and returns.
     */
    private var isLoading = false
    /**
     * Counts the retries of the current failure chain, from 0 up to maxRetries. A non-zero value
     * makes load send reportRetryRequest instead of reportRequest.
     */
    private var retryCount = 0
    private val maxRetries = 3
    /**
     * Read only in onAdHidden and written only by showAd when an ad is ready.
     */
    private var needReload = false
    /**
     * Holds the placementId from the last load call, even when the guard skipped that call.
     */
    var placementId: String = ""
        private set
    /**
     * Decoded once per loader and passed as the second argument of every EventReporter and
     * recordOffer call here.
     */
    private val sourceTag = Corrfoam.Proage("sb")
    /**
     * Queued listeners are notified on every load success and on every final failure, not just the
     * next one.
     */
    private val loadListeners = mutableListOf<InterstitialLoadListener>()

    init {
        this.placementId = placementId
    }

    fun addLoadListener(listener: InterstitialLoadListener) {
        // The list is capped by dropping the oldest entry once it holds more than 20, so it holds
        // at most 21 listeners. Listeners are never removed after they are notified.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // When an ad is already ready, the listener is called at once and is not stored.
        if (isAdReady()) {
            listener.onInterstitialAdLoaded()
        } else {
            loadListeners.add(listener)
        }
    }

    fun removeLoadListener(listener: InterstitialLoadListener) {
        loadListeners.remove(listener)
    }

    fun resetTry() {
        retryCount = 0
    }

    /**
     * Because this passes null, loadListener is cleared, so only the queued listeners hear the
     * outcome of this load.
     */
    fun load(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    /**
     * placementId and loadListener are overwritten even when the call returns early. An existing
     * MaxInterstitialAd keeps the ad unit it was built with.
     */
    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        this.placementId = placementId
        this.loadListener = loadListener
        // This guard keeps loadAd from being called twice while a load is running or a loaded ad
        // is waiting; a waiting ad is reported to loadListener at once.
        if (isLoading || isAdReady()) {
            if (isAdReady()) loadListener?.onInterstitialAdLoaded()
            return
        }

        // A new instance is built only on the first load or after onAdHidden has set the field to
        // null.
        if (interstitialAd == null) {
            interstitialAd = MaxInterstitialAd(placementId, context)
        }

        // The listener is set again on each call and replaces the one from the previous call.
        interstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // The retry budget is restored so that later failures get all of their retries
                // again.
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("q adKewdMaIoCLtdHAAnmoy.DdhAztynUI") + ad.creativeId)
                isLoading = false
                // creativeId is what Collheme.Casuaition returns for the raw creative id, or for
                // an empty string when the ad has none. When that result is empty, the ad itself
                // is handed to Collheme.addang.
                val creativeId = Collheme.Casuaition(ad.creativeId ?: "", 3)
                if(creativeId.isEmpty()){
                    Collheme.addang(placementId, ad)
                }
                // Revenue is scaled by 1000, so 0.002 is reported as "2.0".
                EventReporter.reportLoaded(
                    placementId, sourceTag, ad.networkPlacement, ad.creativeId.toString(), AdPlatform.getMaxAdSource(
                        ad.networkName), 3, "${ad.revenue * 1000}", ad.revenuePrecision?:"",
                    creativeId
                )
                // The per-call listener is told before the queued ones.
                this@MaxInterstitialLoader.loadListener?.onInterstitialAdLoaded()
                for (listener in loadListeners) {
                    listener.onInterstitialAdLoaded()
                }
            }

            override fun onAdDisplayed(ad: MaxAd) {
                val creativeId = Collheme.Casuaition(ad.creativeId ?: "", 3)
                // The boolean that recordOffer returns is sent to reportShown as "1" when true and
                // "0" otherwise.
                val isWaterFall =
                    SceneAdManager.recordOffer(placementId, sourceTag, ad.networkPlacement, ad.creativeId.toString(), AdPlatform.getMaxAdSource(
                        ad.networkName), 3, creativeId, "${ad.revenue * 1000}")
                EventReporter.reportShown(
                    placementId,
                    sourceTag,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    "${ad.revenue * 1000}",
                    ad.revenuePrecision?:"",
                    creativeId,
                    if (isWaterFall) "1" else "0"
                )
                Collheme.Illusthisper(placementId, ad.creativeId.toString(), 3)
                showListener?.onAdShow()
            }

            override fun onAdHidden(ad: MaxAd) {
                Collheme.Plastition(ad.creativeId.toString(), 3)
                EventReporter.reportClosed(
                    placementId,
                    sourceTag,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3
                )
                // isLoading is cleared here as well, so the guard in load lets the reload below
                // through.
                isLoading = false
                showListener?.onAdClose()
                // The instance is dropped, so the next load builds a new MaxInterstitialAd.
                interstitialAd = null
                showListener = null
                this@MaxInterstitialLoader.loadListener = null
                if (needReload) {
                    // The two-argument load is used, so no single load listener is attached to the
                    // reload.
                    load(context, placementId)
                }
            }

            override fun onAdClicked(ad: MaxAd) {
                // Unlike onAdDisplayed, a click only asks SceneAdManager whether the offer is
                // listed and records nothing with it.
                val isWaterFall = SceneAdManager.isOfferListed(Collheme.Casuaition(ad.creativeId ?: "", 3))
                EventReporter.reportClicked(
                    placementId,
                    sourceTag,
                    ad.networkPlacement,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    Collheme.Casuaition(ad.creativeId ?: "", 3),
                    if (isWaterFall) "1" else "0"
                )
                showListener?.onAdClick()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Tableion.Expine(Corrfoam.accurcrack("C:NdAeelDiBaWFadiAXnQoL.EduAMtmnLI") + error.message)
                // This is cleared before the retry so that the guard in load lets the retried call
                // through.
                isLoading = false
                // Retry until the limit is reached, then report the failure to all listeners
                if (retryCount < maxRetries) {
                    // retryCount is incremented before the retried load, so successive retries
                    // report attempt numbers 1, 2 and 3.
                    retryCount++
                    EventReporter.reportLoadRetry(
                        placementId,
                        sourceTag,
                        3,
                        error.code.toString(),
                        error.message ?: ""
                    )
                    // Retries start at once, with no delay. With maxRetries 3 this means at most
                    // four load attempts in a row. After the last failure retryCount stays at 3,
                    // so a later load gets no retries until resetTry or a successful load.
                    load(context, placementId, loadListener)
                } else {
                    EventReporter.reportLoadFailed(
                        placementId,
                        sourceTag,
                        3,
                        error.code.toString(),
                        error.message ?: ""
                    )
                    // The final failure reaches the per-call listener first and then every queued
                    // listener, which all stay in the list.
                    this@MaxInterstitialLoader.loadListener?.onInterstitialAdLoadFail(error.code.toString(), error.message ?: "")
                    loadListeners.forEach { it.onInterstitialAdLoadFail(error.code.toString(), error.message?:"") }
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                EventReporter.reportShowFailed(
                    placementId,
                    sourceTag,
                    3,
                    error.code.toString(),
                    error.message ?: ""
                )
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                // Only the show listener is cleared. The instance is kept, and needReload is not
                // acted on here.
                showListener = null
            }
        })

        // Impression revenue is reported on its own path, apart from the loaded and shown reports.
        // The listener is attached again each time load gets past its guard.
        interstitialAd?.setRevenueListener { ad ->
            EventReporter.reportImpression(
                placementId,
                sourceTag,
                AdPlatform.getMaxAdSource(ad.networkName),
                3,
                "${ad.revenue * 1000}",
                ad.revenuePrecision?:""
            )
        }
        Tableion.Expine(Corrfoam.accurcrack("vdEaUoTlC.kturnaftJsg.FdyAltSnuI"))
        interstitialAd?.let {
            isLoading = true
            // The first attempt and each retry are reported through different calls. A retry
            // report carries the attempt number.
            if (retryCount == 0) {
                EventReporter.reportRequest(placementId, sourceTag, 3)
            } else {
                EventReporter.reportRetryRequest(placementId, sourceTag, 3, "$retryCount")
            }
            it.loadAd()
        }
    }

    fun isAdReady(): Boolean {
        // This returns false when no instance exists, for example after the ad is hidden.
        return interstitialAd?.isReady ?: false
    }

    /**
     * showAd never starts a load itself, so a caller that finds no ad ready must call load first.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: InterstitialShowListener?) {
        if (isAdReady()) {
            // needReload and the show listener are stored only when a show is actually attempted.
            // They are read later in onAdHidden.
            this.needReload = needReload
            this.showListener = showAdListener
            // From here on, the onAdDisplayed, onAdClicked, onAdHidden or onAdDisplayFailed
            // callbacks set in load drive the listener calls.
            interstitialAd?.showAd(activity)
        } else {
            // The failure is reported both to tracking and to the caller, with code "-1".
            EventReporter.reportShowFailed(placementId, sourceTag, 3, "-1", "no ready")
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
