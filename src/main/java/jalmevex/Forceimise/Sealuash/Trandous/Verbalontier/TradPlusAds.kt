/*
 * Routes splash, banner, interstitial, reward and combination ad calls to one loader wrapper per
 * placement, and reports ad revenue through Fasacy. init starts TradPlus and sets initialized from
 * the SDK's init callback. Every load, listener, readiness and show method checks that flag first.
 * It then finds the wrapper in its list by a linear search on its id, creating one if absent, and
 * delegates to it. Show methods only look up, so they need an earlier load, listener or readiness
 * call for the same id. Revenue is either sent per impression in a Bundle, or added to a total in
 * LocalStore that is sent once it reaches 0.01 and then reset.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Verbalontier

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.core.ads.formats.banner.BannerLoader
import com.anythink.core.api.ATAdInfo
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TradPlusSdk
import jalmevex.Forceimise.Sealuash.Slouchlosure.Barout.Fasacy
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.SdkStore
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * Holds one ad wrapper per placement id in each list. Lookups reuse it, so retry state and
 * registered listeners carry over from one call to the next. Entries are never removed.
 */
object TradPlusAds {
    /**
     * Matched on placementId, like bannerAds. The search returns the first match in insertion
     * order.
     */
    private val splashAds = mutableListOf<TradPlusSplashLoader>()
    private val bannerAds = mutableListOf<BannerLoader>()
    private val interstitialAds = mutableListOf<TradPlusInterstitialLoader>()
    private val rewardAds = mutableListOf<TradPlusRewardLoader>()
    private val combinationAds = mutableListOf<TradPlusCombinationLoader>()
    /**
     * Set only inside the TradPlus init listener. Until then every entry point fails with code
     * "-1" and "no init", or returns false or does nothing.
     */
    private var initialized = false // 初始化完成标志

    /**
     * Decoded once, when the object is first used, and used as the tag for the init log line.
     */
    private val logTag = Corrfoam.accurcrack("WkUdGSZpbT")

    /**
     * When no AppId is configured this returns before the SDK starts, so complete is never called
     * and initialized stays false.
     */
    fun init(app: Application, complete: () -> Unit) {
        // 未配置 AppId 时不初始化
        if (SdkStore.baseTpConfig.tpAppId.isEmpty()) return

        // Debug mode follows the openLog setting and is set before initSdk starts the SDK.
        TradPlusSdk.setDebugMode(SdkStore.baseSdkConfig.openLog)
        TradPlusSdk.initSdk(app, SdkStore.baseTpConfig.tpAppId)

        // Sent on every init call that has an AppId, before init completes, so it goes out even if
        // the init callback never arrives.
        EventReporter.reportLaunch()

        // The flag is set before complete runs, so ad calls made from inside complete already pass
        // the init check.
        TradPlusSdk.setTradPlusInitListener {
            initialized = true // 标记初始化完成
            Tableion.pumink(logTag, Corrfoam.accurcrack("vsksQeWcTcgupsf.pkHdGSxtYiqnzi"))

            complete()
        }
    }

    /**
     * Before init, the listener gets "-1" and "no init" at once and no wrapper is created.
     */
    fun loadSplash(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        if (!initialized) {
            loadListener?.onSplashAdLoadFail("-1", "no init")
            return
        }
        // A first-time placement gets a new wrapper appended to splashAds, and later calls with
        // that id find it here.
        val splashAd = splashAds.find { it.placementId == placementId }
            ?: TradPlusSplashLoader(placementId).also { splashAds.add(it) }

        // Each explicit load starts from a fresh retry count, not the count left by an earlier
        // load of the same placement.
        splashAd.resetTry() // 重置重试计数
        splashAd.load(context, placementId, loadListener)
    }

    fun addSplashLoadListener(placementId: String, loadListener: SplashLoadListener) {
        if (!initialized) {
            loadListener.onSplashAdLoadFail("-1", "no init")
            return
        }

        // Only registers the listener; no load is started here.
        val splashAd = splashAds.find { it.placementId == placementId } ?: TradPlusSplashLoader(placementId).also { splashAds.add(it) }

        splashAd.addLoadListener(loadListener)
    }

    /**
     * Removing a listener also creates a wrapper when none exists. Before init it returns
     * silently, with no failure callback.
     */
    fun removeSplashLoadListener(placementId: String, loadListener: SplashLoadListener) {
        if (!initialized) return
        val splashAd = splashAds.find { it.placementId == placementId } ?: TradPlusSplashLoader(placementId).also { splashAds.add(it) }

        splashAd.removeLoadListener(loadListener)
    }

    /**
     * Checking readiness creates and stores a wrapper for an unknown placement id, so a later show
     * call will find it.
     */
    fun isSplashReady(placementId: String): Boolean {
        if (!initialized) return false
        val splashAd = splashAds.find { it.placementId == placementId } ?: TradPlusSplashLoader(placementId).also { splashAds.add(it) }
        return splashAd.isAdReady()
    }

    /**
     * Unlike load and readiness checks, showing never creates a wrapper. A placement id never seen
     * before reports "ad null".
     */
    fun showSplash(viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener?) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        val splashAd = splashAds.find { it.placementId == placementId }

        if (splashAd != null) splashAd.showAd(viewGroup, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * Despite its name, this starts a load. Each call resets retries and passes the container,
     * width and show listener to the banner wrapper's load.
     */
    fun showBanner(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        // Banner wrappers are matched on placementId and created on first show.
        val bannerAd = bannerAds.find { it.placementId == placementId }
            ?: BannerLoader(placementId).also { bannerAds.add(it) }

        bannerAd.resetTry() // 重置重试计数
        bannerAd.load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    /**
     * Same order as loadSplash: init check, find or create, reset retries, load.
     */
    fun loadInterstitial(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        if (!initialized) {
            loadListener?.onInterstitialAdLoadFail("-1", "no init")
            return
        }
        // Interstitial and reward wrappers are matched on unitId, which holds the placement id
        // passed at construction.
        val interstitialAd = interstitialAds.find { it.unitId == placementId }
            ?: TradPlusInterstitialLoader(placementId).also { interstitialAds.add(it) }

        interstitialAd.resetTry() // 重置重试计数
        interstitialAd.load(context, placementId, loadListener)
    }

    /**
     * Before init, the listener fails at once with "-1" and "no init" and nothing is stored.
     */
    fun addInterstitialLoadListener(placementId: String, loadListener: InterstitialLoadListener) {
        if (!initialized) {
            loadListener.onInterstitialAdLoadFail("-1", "no init")
            return
        }
        val interstitialAd = interstitialAds.find { it.unitId == placementId }
            ?: TradPlusInterstitialLoader(placementId).also { interstitialAds.add(it) }
        interstitialAd.addLoadListener(loadListener)
    }

    /**
     * Like the splash version, it returns silently before init and may create a wrapper only to
     * remove from it.
     */
    fun removeInterstitialLoadListener(placementId: String, loadListener: InterstitialLoadListener) {
        if (!initialized) return
        val interstitialAd = interstitialAds.find { it.unitId == placementId }
            ?: TradPlusInterstitialLoader(placementId).also { interstitialAds.add(it) }
        interstitialAd.removeLoadListener(loadListener)
    }

    /**
     * Returns false before init. Otherwise it may create a wrapper, as isSplashReady does.
     */
    fun isInterstitialReady(placementId: String): Boolean {
        if (!initialized) return false
        val interstitialAd = interstitialAds.find { it.unitId == placementId }
            ?: TradPlusInterstitialLoader(placementId).also { interstitialAds.add(it) }
        return interstitialAd.isAdReady()
    }

    /**
     * Fails with "ad null" when no wrapper exists. reload is passed to the wrapper unchanged.
     */
    fun showInterstitial(activity: Activity, placementId: String, reload: Boolean, showListener: InterstitialShowListener?) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        val interstitialAd = interstitialAds.find { it.unitId == placementId }

        if (interstitialAd != null) interstitialAd.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * Same find or create, reset and load order as the interstitial path, but on rewardAds.
     */
    fun loadReward(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        if (!initialized) {
            loadListener?.onRewardAdLoadFail("-1", "no init")
            return
        }
        val rewardAd = rewardAds.find { it.unitId == placementId }
            ?: TradPlusRewardLoader(placementId).also { rewardAds.add(it) }

        rewardAd.resetTry()
        rewardAd.load(context, placementId, loadListener)
    }

    /**
     * Before init, the listener fails at once and is not stored.
     */
    fun addRewardLoadListener(placementId: String, loadListener: RewardLoadListener) {
        if (!initialized) {
            loadListener.onRewardAdLoadFail("-1", "no init")
            return
        }
        val rewardAd = rewardAds.find { it.unitId == placementId } ?: TradPlusRewardLoader(placementId).also { rewardAds.add(it) }
        rewardAd.addLoadListener(loadListener)
    }

    /**
     * Returns silently before init, with no failure callback.
     */
    fun removeRewardLoadListener(placementId: String, loadListener: RewardLoadListener) {
        if (!initialized) return
        val rewardAd = rewardAds.find { it.unitId == placementId } ?: TradPlusRewardLoader(placementId).also { rewardAds.add(it) }
        rewardAd.removeLoadListener(loadListener)
    }

    /**
     * Returns false before init and may create a reward wrapper otherwise.
     */
    fun isRewardReady(placementId: String): Boolean {
        if (!initialized) return false
        val rewardAd = rewardAds.find { it.unitId == placementId } ?: TradPlusRewardLoader(placementId).also { rewardAds.add(it) }
        return rewardAd.isAdReady()
    }

    /**
     * Never creates a reward wrapper, so an id not seen before fails with "ad null".
     */
    fun showReward(activity: Activity, placementId: String, reload: Boolean, showListener: RewardShowListener?) {
        if (!initialized) {
            showListener?.onAdShowFail("-1", "no init")
            return
        }
        val rewardAd = rewardAds.find { it.unitId == placementId }
        if (rewardAd != null) rewardAd.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * interstitialPlacementId is not used here. The listener attaches to the wrapper found by
     * reward placement id alone.
     */
    fun addCombinationLoadListener(
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener
    ) {
        if (!initialized) {
            loadListener.onCombinationAdLoadFail("-1", "no init")
            return
        }
        // Combination wrappers are keyed only by reward placement id. Two calls with the same
        // reward id and different interstitial ids share one wrapper.
        val combinationAd = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
            ?: TradPlusCombinationLoader(rewardPlacementId).also { combinationAds.add(it) }

        combinationAd.addLoadListener(loadListener)
    }

    /**
     * interstitialPlacementId is not used; the wrapper is found by reward id alone.
     */
    fun removeCombinationLoadListener(
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener
    ) {
        if (!initialized) return
        val combinationAd = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
            ?: TradPlusCombinationLoader(rewardPlacementId).also { combinationAds.add(it) }
        combinationAd.removeLoadListener(loadListener)
    }

    /**
     * Readiness comes from the wrapper for the reward id, whatever interstitial id is given.
     */
    fun isCombinationReady(interstitialPlacementId: String, rewardPlacementId: String): Boolean {
        if (!initialized) return false
        val combinationAd = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
            ?: TradPlusCombinationLoader(rewardPlacementId).also { combinationAds.add(it) }
        return combinationAd.isAdReady()
    }

    fun loadCombination(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?
    ) {
        if (!initialized) {
            loadListener?.onCombinationAdLoadFail("-1", "no init")
            return
        }
        val combinationAd = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
            ?: TradPlusCombinationLoader(rewardPlacementId).also { combinationAds.add(it) }

        combinationAd.resetTry() // 重置重试计数
        // Only the load passes the interstitial id down; the lookup above ignores it.
        combinationAd.load(context, interstitialPlacementId, rewardPlacementId, loadListener)
    }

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
        // The interstitial id plays no part here. A combination wrapper for this reward id must
        // already exist from a load, listener or readiness call, or the result is "ad null".
        val combinationAd = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }

        if (combinationAd != null) combinationAd.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    /**
     * 上报TopOn广告收益
     */
    fun reportTopOnRevenue(atAdInfo: ATAdInfo?) {
        // A null info is ignored and nothing is reported.
        if (atAdInfo == null) return

        val bundle = Bundle().apply {
            putString("ad_platform", Corrfoam.accurcrack("ynjodpMomt"))
            // The numeric network firm id is sent as text in the unit name field.
            putString("ad_unit_name", atAdInfo.networkFirmId.toString())
            putString("ad_format", atAdInfo.topOnAdFormat)
            putString("ad_source", atAdInfo.networkName)
            // TopOn publisherRevenue is reported as is, while TradPlus ecpm is divided by 1000
            // below.
            putDouble("value", atAdInfo.publisherRevenue)
            // The currency comes from the ad info, while the TradPlus path sends a fixed decoded
            // string.
            putString("currency", atAdInfo.currency)
        }

        // The same bundle goes to both reporters.
        Fasacy.conclrcial(bundle)
        Fasacy.disive(bundle)
    }

    /**
     * 上报TradPlus广告收益
     */
    fun reportTradPlusRevenue(tpAdInfo: TPAdInfo?) {
        // A null info is ignored, as in the TopOn path.
        if (tpAdInfo == null) return

        val bundle = Bundle().apply {
            putString("ad_platform", Corrfoam.accurcrack("OsWudlfpadpa/rot"))
            putString("ad_unit_name", tpAdInfo.adNetworkId)
            putString("ad_format", tpAdInfo.placementAdType.toString())
            putString("ad_source", tpAdInfo.adSourceName)
            // ecpm is a price per thousand impressions, so one impression is worth ecpm / 1000.
            // For example, "2.5" gives 0.0025.
            putDouble("value", tpAdInfo.ecpm.toDouble()/1000)
            putString("currency", Corrfoam.accurcrack("jDZSGU"))
        }

        // Sent to the same two Fasacy calls, in the same order, as the TopOn bundle.
        Fasacy.conclrcial(bundle)
        Fasacy.disive(bundle)
    }

    /**
     * 累计TopOn广告收益并尝试上报（捕获异常）
     */
    fun accumulateTopOnRevenue(atAdInfo: ATAdInfo?) {
        if (atAdInfo == null) return

        // Any failure here is swallowed, including one thrown by reportAccumulatedRevenue, and nothing is
        // reported. A null publisherRevenue throws at the !! and is dropped.
        runCatching {
            val value = atAdInfo.publisherRevenue!!.toFloat()
            // The value is added before the threshold check, so amounts under 0.01 wait in
            // LocalStore for later impressions.
            LocalStore.addAccumulatedRevenue(value)
            reportAccumulatedRevenue()
        }
    }

    /**
     * 累计TradPlus广告收益并尝试上报（捕获异常）
     */
    fun accumulateTradPlusRevenue(tpAdInfo: TPAdInfo?) {
        if (tpAdInfo == null) return

        // A blank ecpm returns early. A null ecpm gets past this check, throws at the !! below,
        // and is dropped by runCatching.
        if (tpAdInfo.ecpm?.isBlank() == true) return

        runCatching {
            // Same per-impression conversion as in reportTradPlusRevenue: an ecpm of "4" adds 0.004 to the
            // total.
            val value = tpAdInfo.ecpm!!.toFloat() / 1000
            // Adds to the same total as the TopOn path, so both sources share one threshold and
            // one report.
            LocalStore.addAccumulatedRevenue(value)
            reportAccumulatedRevenue()
        }
    }

    /**
     * Public, so it can also be called directly to send a total that has reached 0.01. Below that,
     * it does nothing.
     */
    fun reportAccumulatedRevenue() {
        // The total read here already includes any value just added by the accumulate methods.
        val adLossValue = LocalStore.getAccumulatedRevenue()

        // 累计收益不足 0.01 时暂不上报
        if (adLossValue < 0.01f) {return}

        // With 0.004 accumulated, nothing is sent. After three such impressions the total reaches
        // 0.012 and one report carries the whole amount.
        val bundle = Bundle().apply {
            // Sent as a Float, unlike the Double values in the per-impression bundles.
            putFloat("value", adLossValue)
            putString("currency", Corrfoam.accurcrack("NDgSkU"))
        }

        // Only theoil receives the accumulated bundle, not the two Fasacy calls used per
        // impression.
        Fasacy.theoil(bundle)

        // Runs only after a report has been handed to theoil, never when the total is below the
        // threshold.
        LocalStore.resetAccumulatedRevenue()
    }
}
