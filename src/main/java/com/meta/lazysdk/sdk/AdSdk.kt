/*
 * Exposes one object through which the host app sets up attribution and the ad layer, then loads,
 * checks and shows ads. init sets up AppsFlyer only when the config yields a non-empty key, then
 * calls Collheme.Wedack, whose callback fires the caller's CompleteListener. Splash, banner,
 * interstitial and combination calls take an integer scene id and forward to SceneAdManager.
 * Reward calls take a placement id string and are routed by ad_platform to TopOnAds or
 * TradPlusAds. The splash, interstitial and reward load methods each have an overload without a
 * listener that passes null.
 */
package com.meta.lazysdk.sdk

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.CompleteListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.Barout.Reelstrian
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import sdk.ads.core.platform.topon.TopOnAds
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam

/** 聚合平台对外 API，封装底层平台（TopOn / TradPlus / Max）的初始化、广告加载与展示 */
object AdSdk {

    /**
     * Ad format codes as compile-time constants; the values are not contiguous (0, 1, 5, 6, 8).
     */
    const val AD_TYPE_BANNER = 0
    const val AD_TYPE_INTERVAL = 1
    const val AD_TYPE_REWARD = 6
    const val AD_TYPE_SPLASH = 5
    const val AD_TYPE_COMBINATION = 8

    /**
     * Platform codes compared with ad_platform in isTopOnPlatform; only TOP_ON_PLATFORM selects
     * the TopOnAds branch.
     */
    const val TOP_ON_PLATFORM = 2
    const val TRAD_PLUS_PLATFORM = 4
    const val MAX_PLATFORM = 3
    /**
     * Fixed at TRAD_PLUS_PLATFORM, so isTopOnPlatform() is always false and the reward helpers
     * below always take the TradPlusAds branch.
     */
    val ad_platform = TRAD_PLUS_PLATFORM

    /** 初始化 SDK（AppsFlyer + 底层聚合平台） */
    fun init(context: Context, config: SdkConfig, listener: CompleteListener) {
        // buildAppsFlyerKey() is called here and again in the init call below. An empty key skips
        // all AppsFlyer setup, but the Collheme.Wedack call at the end runs either way.
        if (config.buildAppsFlyerKey().isNotEmpty()) {
            val conversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                    // A null conversion map is ignored; a non-null one goes to
                    // EventReporter.reportConversionData before its entries are logged, one line per key.
                    data?.let {
                        EventReporter.reportConversionData(data)
                        for (key in data.keys) {
                            // The prefix is produced by Corrfoam.accurcrack at run time. Values
                            // are joined by string concatenation, so a null map value prints as
                            // "null".
                            Log.d(
                                "AppsFlyer_6.15.2",
                                Corrfoam.accurcrack("l x:hePtMuibsi/rstSt/aJ HnGo.iMs/rMeavKnnolC") + key + " = " + data[key]
                            )
                        }
                    }

                }

                // The failure and app-open attribution callbacks have empty bodies, so those
                // events are dropped here.
                override fun onConversionDataFail(error: String?) {
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                }

                override fun onAttributionFailure(error: String?) {
                }

            }
            // init registers the key and the conversion listener before setDebugLog and start, so
            // start is the last AppsFlyer call made.
            AppsFlyerLib.getInstance().init(config.buildAppsFlyerKey(), conversionListener, context)
            AppsFlyerLib.getInstance().setDebugLog(config.buildOpenLog())
            // Both request outcomes are ignored. An error from start does not stop the ad-layer
            // setup below, which runs right after this call returns.
            AppsFlyerLib.getInstance().start(context, "", object : AppsFlyerRequestListener {
                override fun onSuccess() {
                }

                override fun onError(code: Int, message: String) {
                }
            })
        }

        // The lambda adapts Wedack's completion callback to CompleteListener.onComplete. Nothing
        // here waits for the AppsFlyer start above before making this call.
        Collheme.Wedack(context, config) { listener.onComplete() }
    }

    /**
     * This is the single switch used by every reward method; the scene-based methods never consult
     * it.
     */
    private fun isTopOnPlatform(): Boolean {
        return ad_platform == TOP_ON_PLATFORM
    }

    /**
     * Overload without a listener; it delegates with a null SplashLoadListener.
     */
    fun loadSplashAd(context: Context, sceneId: Int) {
        loadSplashAd(context, sceneId, null)
    }

    fun loadSplashAd(context: Context, sceneId: Int, loadListener: SplashLoadListener?) {
        // The call returns Unit, so the load outcome reaches the caller only through loadListener
        // or a later isSplashAdReady check.
        return SceneAdManager.splashLoad(context, sceneId, loadListener)
    }

    fun isSplashAdReady(sceneId: Int): Boolean {
        return SceneAdManager.hasSplashReady(sceneId)
    }

    /**
     * reload is passed through unchanged; its effect is decided inside SceneAdManager.
     */
    fun showSplashAd(
        activity: Activity, viewGroup: ViewGroup,
        sceneId: Int, reload: Boolean, showListener: SplashShowListener
    ) {
        return SceneAdManager.showSplash(
            activity,
            viewGroup,
            sceneId,
            reload,
            showListener
        )
    }

    /**
     * There is no separate banner show method here. This forwards to SceneAdManager.showBanner
     * with the target ViewGroup and the width in pixels.
     */
    fun loadBannerAd(
        activity: Activity,
        viewGroup: ViewGroup,
        sceneId: Int,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        return SceneAdManager.showBanner(activity, viewGroup, sceneId, adWidthPx, showListener)
    }

    fun loadInterstitialAd(context: Context, sceneId: Int) {
        return loadInterstitialAd(context, sceneId, null)
    }

    fun loadInterstitialAd(
        context: Context,
        sceneId: Int,
        loadListener: InterstitialLoadListener?
    ) {
        return SceneAdManager.loadInterstitial(context, sceneId, loadListener)
    }

    /**
     * Readiness is tracked per scene id, so this check must use the same id that is later passed
     * to showInterstitialAd.
     */
    fun isInterstitialAdReady(sceneId: Int): Boolean {
        return SceneAdManager.hasInterstitialReady(sceneId)
    }

    fun showInterstitialAd(
        activity: Activity, sceneId: Int,
        reload: Boolean, showListener: InterstitialShowListener
    ) {
        return SceneAdManager.showInterstitial(activity, sceneId, reload, showListener)
    }


    /**
     * Overload without a listener; it delegates with a null RewardLoadListener.
     */
    fun loadRewardAd(context: Context, placementId: String) {
        return loadRewardAd(context, placementId, null)
    }

    /**
     * Reward ads are keyed by a String placement id and skip SceneAdManager. They go straight to
     * the platform class that isTopOnPlatform chooses.
     */
    fun loadRewardAd(context: Context, placementId: String,
                     loadListener: RewardLoadListener?) {
        if (isTopOnPlatform()) {
            return TopOnAds.loadReward(context, placementId, loadListener)
        } else {
            return TradPlusAds.loadReward(context, placementId, loadListener)
        }
    }

    /**
     * Routes by ad_platform: TopOnAds for TopOn, TradPlusAds for every other platform.
     */
    fun addLoadRewardAdListener(placementId: String, loadListener: RewardLoadListener) {
        if (isTopOnPlatform()) {
            return TopOnAds.addRewardLoadListener(placementId, loadListener)
        } else {
            return TradPlusAds.addRewardLoadListener(placementId, loadListener)
        }
    }

    /**
     * Uses the same routing as addLoadRewardAdListener, so the add and remove calls reach the same
     * platform class while ad_platform stays fixed.
     */
    fun removeLoadRewardAdListener(placementId: String, loadListener: RewardLoadListener) {
        if (isTopOnPlatform()) {
            return TopOnAds.removeRewardLoadListener(placementId, loadListener)
        } else {
            return TradPlusAds.removeRewardLoadListener(placementId, loadListener)
        }
    }

    fun isRewardAdReady(placementId: String): Boolean {
        if (isTopOnPlatform()) {
            return TopOnAds.isRewardReady(placementId)
        } else {
            return TradPlusAds.isRewardReady(placementId)
        }
    }

    /**
     * reload is forwarded unchanged to whichever platform class is chosen.
     */
    fun showRewardAd(
        activity: Activity, placementId: String,
        reload: Boolean, showListener: RewardShowListener
    ) {
        if (isTopOnPlatform()) {
            return TopOnAds.showReward(activity, placementId, reload, showListener)
        } else {
            return TradPlusAds.showReward(activity, placementId, reload, showListener)
        }
    }

    /**
     * Combination ads follow the scene-id path like interstitials. They take a nullable load
     * listener but have no overload without a listener.
     */
    fun loadCombinationAd(
        context: Context, sceneId: Int,
        loadListener: CombinationLoadListener?
    ) {
        return SceneAdManager.loadCombination(context, sceneId, loadListener)
    }

    fun isCombinationAdReady(sceneId: Int): Boolean {
        return SceneAdManager.hasCombinationReady(sceneId)
    }

    fun showCombinationAd(
        activity: Activity, sceneId: Int,
        reload: Boolean, showListener: CombinationShowListener
    ) {
        return SceneAdManager.showCombination(activity, sceneId, reload, showListener)
    }

    /**
     * The event time is stamped here with System.currentTimeMillis() at the moment logEvent is
     * called. The vararg pairs are spread into Reelstrian.mereeral unchanged.
     */
    fun logEvent(eventId: String, vararg pairs: Pair<String, String>) {
        Reelstrian.mereeral(
            eventId, System.currentTimeMillis(), *pairs
        )
    }
}
