/*
 * Routes splash, banner, interstitial, reward and combination calls to per-placement loader
 * wrappers kept in five lists. Load and readiness calls look a wrapper up or create it, and each
 * load resets its retry count before delegating. Show calls only look up, so a show for an id
 * never loaded or checked fails with "ad null". Every public entry checks the initialized flag
 * first, so init must run before anything else has an effect. Nothing here locks the lists.
 */
package sdk.ads.core.platform.max

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import jalmevex.Forceimise.Sealuash.Trandous.Melative.MaxRewardLoader
import jalmevex.Forceimise.Sealuash.Trandous.Melative.MaxBannerLoader
import jalmevex.Forceimise.Sealuash.Trandous.Melative.MaxCombinationLoader
import jalmevex.Forceimise.Sealuash.Trandous.Melative.MaxSplashLoader
import jalmevex.Forceimise.Sealuash.Trandous.Melative.MaxInterstitialLoader
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * AppLovin MAX manager. Holds one ad wrapper per placement id in each list. Lookups reuse it, so
 * retry state and registered listeners carry over from one call to the next. Entries are never
 * removed.
 */
object MaxAds {
    /**
     * Wrappers are added only by the helpers below, after find misses, so with calls from one
     * thread each id appears once.
     */
    private val splashAds = mutableListOf<MaxSplashLoader>()
    private val bannerAds = mutableListOf<MaxBannerLoader>()
    private val interstitialAds = mutableListOf<MaxInterstitialLoader>()
    private val rewardAds = mutableListOf<MaxRewardLoader>()
    private val combinationAds = mutableListOf<MaxCombinationLoader>()

    /**
     * Set only inside init. Until then every entry point fails with code "-1" and "no init", or
     * returns false or does nothing.
     */
    private var initialized = false

    private val logTag = "MaxAds"

    /** The wrapper of this placement, created and kept on first use. */
    private fun splashAd(placementId: String) =
        splashAds.find { it.getPlacementId() == placementId } ?: MaxSplashLoader(placementId).also { splashAds.add(it) }

    private fun bannerAd(placementId: String) =
        bannerAds.find { it.getPlacementId() == placementId } ?: MaxBannerLoader(placementId).also { bannerAds.add(it) }

    private fun interstitialAd(placementId: String) =
        interstitialAds.find { it.placementId == placementId } ?: MaxInterstitialLoader(placementId).also { interstitialAds.add(it) }

    private fun rewardAd(placementId: String) =
        rewardAds.find { it.placementId == placementId } ?: MaxRewardLoader(placementId).also { rewardAds.add(it) }

    private fun combinationAd(placementId: String) =
        combinationAds.find { it.mRewardPlacementId == placementId } ?: MaxCombinationLoader(placementId).also { combinationAds.add(it) }

    fun init(app: Application, complete: () -> Unit) {
        // No AppLovin SDK init entry point is referenced in the project, so init only marks the
        // manager ready.
        initialized = true
        // The log line goes out under the MaxAds tag before complete is invoked.
        Tableion.pumink(logTag, "init success")

        // complete runs synchronously before init returns, so the caller can start loading from
        // inside it.
        complete()
    }

    /**
     * Before init, the listener hears the failure at once and no wrapper is created.
     */
    fun loadSplash(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        if (!initialized) {
            loadListener?.onSplashAdLoadFail("-1", "no init")
            return
        }
        val splashAd = splashAd(placementId)

        // Each explicit load starts from a fresh retry count.
        splashAd.resetTry()
        // Any failure after the init check is reported by the wrapper through loadListener, not
        // here.
        splashAd.load(context, placementId, loadListener)
    }

    /**
     * Checking readiness creates and stores a wrapper for an unknown placement id, so a later show
     * call will find it.
     */
    fun isSplashReady(placementId: String): Boolean {
        // Before init this returns false without touching the list.
        if (!initialized) return false
        val splashAd = splashAd(placementId)
        return splashAd.isAdReady()
    }

    /**
     * Showing never creates a wrapper. A placement id never seen before reports "ad null".
     */
    fun showSplash(viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener?) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        val splashAd = splashAds.find { it.getPlacementId() == placementId }

        if (splashAd != null) splashAd.showAd(viewGroup, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * Banner has no separate load or ready step. Each call resets retries and loads straight into
     * viewGroup, creating the wrapper on first use.
     */
    fun showBanner(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        val bannerAd = bannerAd(placementId)

        bannerAd.resetTry()
        bannerAd.load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    fun loadInterstitial(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        if (!initialized) {
            loadListener?.onInterstitialAdLoadFail("-1", "no init")
            return
        }
        val interstitialAd = interstitialAd(placementId)

        interstitialAd.resetTry()
        interstitialAd.load(context, placementId, loadListener)
    }

    /**
     * Like isSplashReady, this creates a wrapper for an unknown id. A following showInterstitial
     * then finds it and relies on the wrapper's own ready state.
     */
    fun isInterstitialReady(placementId: String): Boolean {
        if (!initialized) return false
        val interstitialAd = interstitialAd(placementId)
        return interstitialAd.isAdReady()
    }

    fun showInterstitial(
        activity: Activity,
        placementId: String,
        reload: Boolean,
        showListener: InterstitialShowListener?
    ) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        // This is a plain find rather than interstitialAd(), so showing never adds to the list.
        val interstitialAd = interstitialAds.find { it.placementId == placementId }

        if (interstitialAd != null) interstitialAd.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * Reward follows the same path as interstitial: create or reuse the wrapper, reset it, then
     * load.
     */
    fun loadReward(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        if (!initialized) {
            loadListener?.onRewardAdLoadFail("-1", "no init")
            return
        }
        val rewardAd = rewardAd(placementId)

        rewardAd.resetTry()
        rewardAd.load(context, placementId, loadListener)
    }

    fun isRewardReady(placementId: String): Boolean {
        if (!initialized) return false
        val rewardAd = rewardAd(placementId)
        return rewardAd.isAdReady()
    }

    fun showReward(
        activity: Activity,
        placementId: String,
        reload: Boolean,
        showListener: RewardShowListener?
    ) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        // An id seen only through isRewardReady is still found here; the wrapper decides whether
        // anything can be shown.
        val rewardAd = rewardAds.find { it.placementId == placementId }

        if (rewardAd != null) rewardAd.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * A load with a new interstitial id but the same reward id reuses the existing wrapper instead
     * of adding a second one.
     */
    fun loadCombination(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?
    ) {
        // Before init, the failure goes to onCombinationAdLoadFail, not to the separate
        // interstitial or reward callbacks.
        if (!initialized) {
            loadListener?.onCombinationAdLoadFail("-1", "no init")
            return
        }
        // Combination wrappers are keyed only by reward placement id.
        val combinationAd = combinationAd(rewardPlacementId)

        combinationAd.resetTry()
        // Only the load passes the interstitial id down; the lookup above ignores it.
        combinationAd.load(context, interstitialPlacementId, rewardPlacementId, loadListener)
    }

    /**
     * interstitialPlacementId is not used here. The wrapper is found by reward placement id alone.
     */
    fun isCombinationReady(interstitialPlacementId: String, rewardPlacementId: String): Boolean {
        if (!initialized) return false
        val combinationAd = combinationAd(rewardPlacementId)
        return combinationAd.isAdReady()
    }

    /**
     * With a null showListener, both the "no init" and "ad null" outcomes pass without any
     * callback.
     */
    fun showCombination(
        activity: Activity,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        reload: Boolean,
        showListener: CombinationShowListener?
    ) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        // The interstitial id given here is never compared with the one used at load; only the
        // reward id selects the wrapper.
        val combinationAd = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }

        if (combinationAd != null) combinationAd.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }
}
