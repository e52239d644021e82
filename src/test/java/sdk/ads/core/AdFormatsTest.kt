package sdk.ads.core

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerView
import com.applovin.mediation.ads.MaxAdView
import com.meta.lazysdk.sdk.AdSdk
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.open.banner.TPBanner
import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import sdk.ads.core.platform.max.MaxAds
import sdk.ads.core.platform.topon.TopOnAds
import standin.Fill
import standin.FillRegistry
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class AdFormatsTest {

    /** Every callback of the splash, banner and reward listeners, in order */
    class Calls : SplashLoadListener, SplashShowListener, BannerShowListener, RewardLoadListener, RewardShowListener {
        val log = mutableListOf<String>()
        override fun onSplashAdLoaded() { log += "loaded" }
        override fun onSplashAdLoadFail(code: String, msg: String) { log += "loadFail $code $msg" }
        override fun onRewardAdLoaded() { log += "loaded" }
        override fun onRewardAdLoadFail(code: String, msg: String) { log += "loadFail $code $msg" }
        override fun onAdShow() { log += "show" }
        override fun onAdShowFail(code: String, msg: String) { log += "showFail $code $msg" }
        override fun onAdClose() { log += "close" }
        override fun onAdClick() { log += "click" }
        override fun onAdReward() { log += "reward" }
    }

    /** The width extras each banner stand-in is given (they keep none themselves) */
    @Implements(ATBannerView::class)
    class TopOnBannerExtras : ShadowViewGroup() {
        @Implementation
        fun setLocalExtra(extra: Map<String, Any>) { sent += "topon" to extra["width"] }
    }

    @Implements(TPBanner::class)
    class TradPlusBannerParams : ShadowViewGroup() {
        @Implementation
        fun setCustomParams(params: Map<String, Any>) { sent += "tradplus" to params["width"] }
    }

    companion object {
        /** Per sandbox: only the one test that runs in each of those sandboxes fills it */
        val sent = mutableListOf<Pair<String, Any?>>()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Puts the (platform, placement) pairs on the scene in order, each with a fill unless filled is false */
    private fun scene(sceneId: Int, adType: Int, vararg placements: Pair<Int, String>, filled: Boolean = true) {
        for ((platform, id) in placements) {
            TestSdk.backend.sceneAds.add(AdConfigItem(platformId = platform, placementId = id, adType = adType, sceneId = sceneId))
            if (filled) FillRegistry.register(id, Fill(2.5, "1", "net", "src-$id", "cr-$id", "req-$id"))
        }
    }

    @Test
    fun splashLoadsOnEachNetworkAndEachShowReportsShowAndClose() {
        scene(101, AdSdk.AD_TYPE_SPLASH, 2 to "fmt-sp2", 3 to "fmt-sp3", 4 to "fmt-sp4")
        TestSdk.start(TestSdk.config(sceneIds = listOf(101, 102)))

        val load = Calls()
        AdSdk.loadSplashAd(app, 101, load)
        TestSdk.await("all three loaded") {
            TopOnAds.isSplashReady("fmt-sp2") && MaxAds.isSplashReady("fmt-sp3") && TradPlusAds.isSplashReady("fmt-sp4")
        }
        assertEquals(listOf("loaded"), load.log)
        assertTrue(AdSdk.isSplashAdReady(101))

        // One ad per show, into the container given: three shows use up the three networks.
        val activity = activity()
        repeat(3) {
            val show = Calls()
            val box = FrameLayout(activity)
            AdSdk.showSplashAd(activity, box, 101, false, show)
            TestSdk.await("show $it closed") { "close" in show.log }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf("show", "close"), show.log)
        }
        assertFalse(AdSdk.isSplashAdReady(101))

        val none = Calls()
        AdSdk.loadSplashAd(app, 102, none)
        assertEquals(listOf("loadFail -1 no config"), none.log)
    }

    // The shadows read the width the networks get; a config of its own gives this test its own sandbox.
    @Test
    @Config(qualifiers = "xhdpi", shadows = [TopOnBannerExtras::class, TradPlusBannerParams::class])
    fun bannerGoesIntoTheContainerAndTheNetworkGetsItsWidthInDp() {
        val scenes = listOf(Triple(111, 2, ATBannerView::class), Triple(112, 3, MaxAdView::class), Triple(113, 4, TPBanner::class))
        scenes.forEach { (sceneId, platform) -> scene(sceneId, AdSdk.AD_TYPE_BANNER, platform to "fmt-bn$platform") }
        TestSdk.start(TestSdk.config(sceneIds = scenes.map { it.first }))
        val activity = activity()

        for ((sceneId, _, view) in scenes) {
            val box = FrameLayout(activity)
            val show = Calls()
            AdSdk.loadBannerAd(activity, box, sceneId, 640, show)
            TestSdk.await("banner of scene $sceneId shown") { "show" in show.log }
            assertEquals(listOf("show"), show.log)
            assertEquals(1, box.childCount)
            assertTrue(view.isInstance(box.getChildAt(0)))
        }
        // 640 px at xhdpi (density 2)
        assertEquals(listOf("topon" to 320, "tradplus" to 320), sent)
    }

    @Test
    fun rewardedByPlacementLoadsAndShowsThroughTradPlus() {
        val id = "fmt-rw"
        FillRegistry.register(id, Fill(3.0, "1", "net", "src-rw", "cr-rw", "req-rw"))
        TestSdk.start(TestSdk.config())

        val added = Calls()
        val removed = Calls()
        AdSdk.addLoadRewardAdListener(id, added)
        AdSdk.addLoadRewardAdListener(id, removed)
        AdSdk.removeLoadRewardAdListener(id, removed)
        val load = Calls()
        AdSdk.loadRewardAd(app, id, load)
        TestSdk.await("reward loaded") { "loaded" in load.log }
        assertEquals(listOf("loaded"), added.log)
        assertEquals(emptyList<String>(), removed.log)
        assertTrue(AdSdk.isRewardAdReady(id))

        val show = Calls()
        AdSdk.showRewardAd(activity(), id, false, show)
        TestSdk.await("reward closed") { "close" in show.log }
        assertEquals(listOf("show", "reward", "close"), show.log)
        assertFalse(AdSdk.isRewardAdReady(id))
    }

    // The shadow counts the TopOn banner's loads (one width extra each); a config of its own gives this
    // test its own sandbox, so no platform has started in it before TestSdk.start.
    @Test
    @Config(shadows = [TopOnBannerExtras::class])
    fun errorPaths() {
        val noInit = Calls()
        AdSdk.loadRewardAd(app, "fmt-err-rw", noInit)
        assertEquals(listOf("loadFail -1 no init"), noInit.log)

        scene(151, AdSdk.AD_TYPE_BANNER, 2 to "fmt-err-bn", filled = false)
        scene(152, AdSdk.AD_TYPE_SPLASH, 2 to "fmt-err-sp", filled = false)
        TestSdk.start(TestSdk.config(sceneIds = listOf(151, 152)))
        val activity = activity()

        // No fill: the first load and three retries, then a single failure.
        val banner = Calls()
        AdSdk.loadBannerAd(activity, FrameLayout(activity), 151, 640, banner)
        TestSdk.await("banner failed") { banner.log.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(4, sent.size)
        assertEquals(listOf("showFail ${FillRegistry.NO_FILL_CODE} ${FillRegistry.NO_FILL_MESSAGE}"), banner.log)

        // A TopOn splash without fill, loaded twice: each load's retries tell that load's listener, once.
        val firstSplash = Calls()
        AdSdk.loadSplashAd(app, 152, firstSplash)
        TestSdk.await("first splash load failed") { firstSplash.log.isNotEmpty() }
        val secondSplash = Calls()
        AdSdk.loadSplashAd(app, 152, secondSplash)
        TestSdk.await("second splash load failed") { secondSplash.log.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val noFill = listOf("loadFail ${FillRegistry.NO_FILL_CODE} ${FillRegistry.NO_FILL_MESSAGE}")
        assertEquals(noFill, firstSplash.log)
        assertEquals(noFill, secondSplash.log)

        // Nothing ready to show.
        val noSplash = Calls()
        AdSdk.showSplashAd(activity, FrameLayout(activity), 152, false, noSplash)
        assertEquals(listOf("showFail -100 showFail"), noSplash.log)
        assertFalse(AdSdk.isRewardAdReady("fmt-err-rw"))
        val show = Calls()
        AdSdk.showRewardAd(activity, "fmt-err-rw", false, show)
        assertEquals(listOf("showFail -1 no ready"), show.log)
    }
}
