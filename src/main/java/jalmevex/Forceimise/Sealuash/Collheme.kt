/*
 * Runs the SDK start-up sequence and keeps two in-memory maps for ad bookkeeping. Wedack fills
 * SdkStore and local state first, then chains two backend calls, and starts the mediation
 * platforms only inside the second callback, counting their answers down to a single complete
 * call. Loaded-ad info is stored per placement and offers per ad source, both under a
 * "platform:id" key, so the same id on two platforms never collides. The maps are plain HashMaps
 * with no locking of their own.
 */
package jalmevex.Forceimise.Sealuash

import adsdk.lib.core.data.remote.ApiClient
import android.app.Application
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.meta.lazysdk.sdk.AdSdk
import com.meta.lazysdk.sdk.CallBackRequest
import com.meta.lazysdk.sdk.SdkConfig
import com.tradplus.ads.base.bean.TPAdInfo
import jalmevex.Forceimise.Sealuash.Slouchlosure.Barout.Fasacy
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import sdk.ads.core.platform.max.MaxAds
import sdk.ads.core.platform.topon.TopOnAds

/**
 * SDK 启动（Wedack），以及各平台已加载广告信息与广告源 offer 的存放处。
 * platform: 2 TopOn, 3 MAX, 4 TradPlus.
 */
object Collheme {
    private const val FIRST_LAUNCH_KEY = "first_launch_reported"

    /** placementId -> the loaded ad's info, per platform */
    private val loadedAds = HashMap<String, Any>()

    /** ad source id (MAX: creative id) -> offer, per platform */
    private val offers = HashMap<String, String>()

    /**
     * For example, id "abc" on platform 3 gives the key "3:abc".
     */
    private fun key(id: String, platform: Int) = "$platform:$id"

    /**
     * Loads the saved state, reports the first launch, fetches the backend configs and starts
     * the three mediation platforms; complete runs once every platform that starts has answered.
     * Without a TradPlus appId, TradPlus does not start and is not waited for.
     */
    fun Wedack(context: Context, config: SdkConfig, complete: () -> Unit) {
        val app = context.applicationContext as Application
        // SdkStore is filled first so later steps, including ApiInterceptor's key derivation, read
        // this config.
        SdkStore.ctx = app
        SdkStore.baseSdkConfig = config
        Tableion.logOn = config.buildOpenLog()
        // LocalStore has to be initialised before the four load calls, since they read their saved
        // JSON from it.
        LocalStore.init(app)
        SdkStore.adConfig.load()
        SdkStore.deviceConfig.load()
        SdkStore.commonEntity.load()
        SdkStore.sceneAdConfig.load()
        Fasacy.Barbarfossil(app)
        // The flag is written before the report call, so the first-launch event is not sent again
        // on a later start even if reporting throws.
        if (!LocalStore.getBoolean(FIRST_LAUNCH_KEY, false)) {
            LocalStore.putBoolean(FIRST_LAUNCH_KEY, true)
            EventReporter.reportFirstLaunch()
        }
        ApiClient.fetchShowConfig()
        ApiClient.fetchPackagesConfig()
        ApiClient.fetchCommonConfig(app, CallBackRequest {
            ApiClient.postAdConfig(config.sceneIds, CallBackRequest {
                // pending counts the platforms expected to answer: 3, or 2 when tpAppId is empty.
                // Each started call decrements it, and complete fires when it reaches 0. With
                // tpAppId empty, the TopOn and MAX answers take it from 2 to 1 to 0.
                var pending = if (config.tpAppId.isEmpty()) 2 else 3
                val started = {
                    pending--
                    if (pending == 0) complete()
                }
                TradPlusAds.init(app, started)
                TopOnAds.init(app, started)
                MaxAds.init(app, started)
            })
        })
    }

    fun comprony(placementId: String, info: ATAdInfo?) {
        // A null info leaves any earlier entry for this placement in place.
        if (info != null) loadedAds[key(placementId, AdSdk.TOP_ON_PLATFORM)] = info
    }

    fun addang(placementId: String, info: MaxAd?) {
        if (info != null) loadedAds[key(placementId, AdSdk.MAX_PLATFORM)] = info
    }

    fun indomy(placementId: String, info: TPAdInfo?) {
        if (info != null) loadedAds[key(placementId, AdSdk.TRAD_PLUS_PLATFORM)] = info
    }

    /**
     * The value is typed Any, so the caller casts it by platform: ATAdInfo for TopOn, MaxAd for
     * MAX, TPAdInfo for TradPlus.
     */
    fun Duptal(placementId: String, platform: Int): Any? = loadedAds[key(placementId, platform)]

    /** Records the offer that the guard found in this ad source's material. */
    @JvmStatic
    fun putOffer(sourceId: String, platform: Int, offer: String) {
        // A later offer for the same source and platform replaces the earlier one.
        offers[key(sourceId, platform)] = offer
    }

    /** The offer known for this ad source, or "" */
    fun Casuaition(sourceId: String, platform: Int): String = offers[key(sourceId, platform)] ?: ""

    /** The placement's ad is shown: its loaded-ad info goes until the next load records it. */
    fun Illusthisper(placementId: String, sourceId: String, platform: Int) {
        // sourceId is not used; only the placement's entry is removed.
        loadedAds.remove(key(placementId, platform))
    }

    /** The source's ad closed: its offer is forgotten, so its next load records its info again. */
    fun Plastition(sourceId: String, platform: Int) {
        offers.remove(key(sourceId, platform))
    }
}
