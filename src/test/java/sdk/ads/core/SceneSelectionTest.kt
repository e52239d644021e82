/*
 * Robolectric tests of how a scene picks which loaded ad to show. Each test adds its scene's ad
 * configs to the shared backend and a fill per placement to FillRegistry, then starts the SDK and
 * loads through AdSdk or SceneAdManager. It then records the ads' offers, shows, and reads back
 * which placement's display event was logged. The winner follows from the ecpm numbers each test
 * sets. Configs and fills are never removed, so every test uses its own scene number and ids; only
 * the limited offers are taken out after each test.
 */
package sdk.ads.core

import android.app.Activity
import android.os.Looper
import app.sdk.attribution.util.StringDecoder
import com.meta.lazysdk.sdk.AdSdk
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Gloent
import jalmevex.Forceimise.Sealuash.LimitedOffer
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import sdk.core.tracking.report.event.EventRecorder
import sdk.core.tracking.report.keys.ParamKeys
import standin.Fill
import standin.FillRegistry
import standin.LoggedEvents
import testsupport.TestSdk
import testsupport.TestSdk.backend

@RunWith(RobolectricTestRunner::class)
class SceneSelectionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Limited offers this test put on the backend's show list, kept so dropLimits removes exactly
     * these; otherwise they would stay there for every later test in the JVM.
     */
    private val limits = mutableListOf<LimitedOffer>()

    @After
    fun dropLimits() {
        backend.showList.removeAll(limits)
    }

    /** platform 2 TopOn (network code 1), 3 MAX (code 2), 4 TradPlus (code 5); source id = placement id */
    private class Ad(val platform: Int, val id: String, val ecpm: Double, val type: Int = 1) {
        /**
         * Platform 3 gives 2, for example; getValue throws NoSuchElementException for any platform
         * other than 2, 3 or 4.
         */
        val code get() = mapOf(2 to 1, 3 to 2, 4 to 5).getValue(platform)
        val fill get() = when (platform) {
            2 -> Fill(ecpm, "6", "n", id, id, "rq")
            3 -> Fill(ecpm, "0", "Pangle", id, id, "rq")
            else -> Fill(ecpm, "57", "n", id, id, "rq")
        }
    }

    /**
     * The offer string has the same form loaded() records, so limit(ad) names that ad's offer;
     * passing another code lists the same offer under a different network.
     */
    private fun limit(ad: Ad, code: Int = ad.code) = LimitedOffer().apply { offer = "offer.${ad.id}"; adPlatform = code }

    /**
     * Configs and fills are in place before TestSdk.start. With combination, each ad becomes one
     * config with a -1 and a -6 placement, and the -6 fill pays double: ecpm 4.0 registers 4.0 for
     * -1 and 8.0 for -6.
     */
    private fun setUp(scene: Int, ads: List<Ad>, limited: List<LimitedOffer> = emptyList(), combination: Boolean = false) {
        for (ad in ads) {
            backend.sceneAds.add(
                if (combination) AdConfigItem(ad.platform, "", "${ad.id}-1", "${ad.id}-6", 8, scene)
                else AdConfigItem(ad.platform, ad.id, adType = ad.type, sceneId = scene)
            )
            if (combination) {
                FillRegistry.register("${ad.id}-1", Ad(ad.platform, "${ad.id}-1", ad.ecpm).fill)
                FillRegistry.register("${ad.id}-6", Ad(ad.platform, "${ad.id}-6", ad.ecpm * 2).fill)
            } else FillRegistry.register(ad.id, ad.fill)
        }
        limits.addAll(limited)
        backend.showList.addAll(limited)
        TestSdk.start(TestSdk.config(sceneIds = listOf(scene)))
        // Polls the LocalStore entry under the decoded key until it holds every limited offer; all
        // on an empty list is true, so with no limits this returns at once.
        TestSdk.await("show list saved") {
            val saved = LocalStore.getString(StringDecoder.accurcrack("TtzsRixLqeNgxaik.cWa.PMtTikmTill"))
            limited.all { saved.contains(it.offer!!) }
        }
    }

    /** Waits until each ad is loaded, then records its offer as the guard would once the ad is in */
    private fun loaded(ads: List<Ad>) {
        // Offers are put only once every ad is in, in the offer.<id> form that limit builds.
        TestSdk.await("all loaded") { ads.all { Collheme.Duptal(it.id, it.platform) != null } }
        for (ad in ads) Collheme.putOffer(ad.id, ad.platform, "offer.${ad.id}")
    }

    /**
     * Tests compare the whole call list, so an extra or missing callback fails them.
     */
    private class Shows : InterstitialShowListener, CombinationShowListener {
        val calls = mutableListOf<String>()
        override fun onAdShow() { calls += "show" }
        override fun onAdShowFail(code: String, msg: String) { calls += "fail $code" }
        override fun onAdClose() { calls += "close" }
        override fun onAdClick() { calls += "click" }
        override fun onAdReward() { calls += "reward" }
    }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** A combination load listener that logs "loaded" or "fail CODE" */
    private fun combinationLoads(calls: MutableList<String>) = object : CombinationLoadListener {
        override fun onCombinationAdLoaded() { calls += "loaded" }
        override fun onCombinationAdLoadFail(code: String, msg: String) { calls += "fail $code" }
    }

    /** The placements among ids whose display Firebase got */
    private fun shown(ids: List<String>): List<String> {
        // Waits for at least one display, so it never returns empty; the result keeps the order of
        // ids and also counts displays from earlier shows.
        TestSdk.await("display logged") { ids.any { displayed(it) } }
        return ids.filter { displayed(it) }
    }

    /**
     * The closing quote keeps sel-c1-max from matching inside sel-c1-max-6.
     */
    private fun displayed(id: String) = LoggedEvents.get().any { e ->
        e.name.endsWith(Gloent.z_40301) && e.params.keySet().any { "${e.params.get(it)}".contains("\"$id\"") }
    }

    /**
     * Returns on close or any fail, so a failed show still hands back its calls.
     */
    private fun showInterstitial(scene: Int): Shows = Shows().also { shows ->
        AdSdk.showInterstitialAd(activity(), scene, false, shows)
        TestSdk.await("closed") { "close" in shows.calls || shows.calls.any { it.startsWith("fail") } }
    }

    /**
     * The fail callback is ignored, so a failed load shows up only as the loaded await timing out.
     */
    private fun loadInterstitial(scene: Int, ads: List<Ad>) {
        var loaded = false
        AdSdk.loadInterstitialAd(app, scene, object : InterstitialLoadListener {
            override fun onInterstitialAdLoaded() { loaded = true }
            override fun onInterstitialAdLoadFail(code: String, msg: String) {}
        })
        TestSdk.await("loaded") { loaded }
        loaded(ads)
        assertTrue(AdSdk.isInterstitialAdReady(scene))
    }

    /**
     * Prices 20.0, 7.25 and 5.5 give the order max, tp, top; after the second show the displayed
     * set is {sel-i1-max, sel-i1-tp}, and after the third nothing is ready.
     */
    @Test
    fun eachInterstitialShowTakesTheBestPaidReadyAd() {
        // MAX is priced by its ecpm (revenue * 1000), like the others
        val ads = listOf(Ad(2, "sel-i1-top", 5.5), Ad(4, "sel-i1-tp", 7.25), Ad(3, "sel-i1-max", 20.0))
        setUp(201, ads)
        loadInterstitial(201, ads)

        // a shown ad drops out of the scene's choice; the others are still ready
        val order = listOf("sel-i1-max", "sel-i1-tp", "sel-i1-top")
        for ((n, id) in order.withIndex()) {
            assertTrue(AdSdk.isInterstitialAdReady(201))
            assertEquals(listOf("show", "close"), showInterstitial(201).calls)
            TestSdk.await("$id shown") { displayed(id) }
            assertEquals(order.take(n + 1).toSet(), shown(order).toSet())
        }
        assertFalse(AdSdk.isInterstitialAdReady(201))
    }

    /**
     * top at 7.0 would win, but its offer is listed on its own code 1; tp's listing is for code 2,
     * so tp at 5.0 beats max at 2.0.
     */
    @Test
    fun limitListLeavesOutListedOffersOnTheirNetworkAndReportsThem() {
        val top = Ad(2, "sel-i2-top", 7.0)
        val tp = Ad(4, "sel-i2-tp", 5.0)
        val ads = listOf(top, tp, Ad(3, "sel-i2-max", 2.0))
        // tp's offer is listed too, but for another network: it stays in
        setUp(202, ads, limited = listOf(limit(top), limit(tp, code = 2)))
        loadInterstitial(202, ads)

        showInterstitial(202)

        assertEquals(listOf(tp.id), shown(ads.map { it.id }))
        fun reports() = backend.events.filter { it.event_id == Gloent.z_40209 }
            .filter { JSONObject(it.params).optString(ParamKeys.SCENE_ID) == "202" }
        TestSdk.await("left-out offers reported") {
            // With no report yet and nothing pushing, another event is logged so a new upload
            // starts.
            if (reports().isEmpty() && !EventRecorder.pushing.get()) AdSdk.logEvent("sel-flush")
            reports().isNotEmpty()
        }
        // the interstitial's ad type
        assertEquals("1", reports().single().ad_type)
        // single() also fails if scene 202 got more than one report; only top's offer is listed,
        // since tp's was for another network.
        val limited = JSONObject(reports().single().params).getString(ParamKeys.LIMIT_OFFER)
        assertTrue(limited.contains("offer.${top.id}"))
        assertFalse(limited.contains("offer.${tp.id}"))
    }

    /**
     * Every ad is left out, and the highest price still wins: max at 9.0 over top at 4.0 and tp at
     * 3.0.
     */
    @Test
    fun whenEveryAdIsLeftOutTheBestIsShownAnyway() {
        val ads = listOf(Ad(2, "sel-i3-top", 4.0), Ad(3, "sel-i3-max", 9.0), Ad(4, "sel-i3-tp", 3.0))
        setUp(203, ads, limited = ads.map { limit(it) })
        loadInterstitial(203, ads)

        val shows = showInterstitial(203)

        assertEquals(listOf("show", "close"), shows.calls)
        assertEquals(listOf("sel-i3-max"), shown(ads.map { it.id }))
    }

    @Test
    fun interstitialFailuresReachTheListeners() {
        // the scene's platforms have no fill; scene 299 has no config
        backend.sceneAds.add(AdConfigItem(2, "sel-i4-top", adType = 1, sceneId = 204))
        backend.sceneAds.add(AdConfigItem(4, "sel-i4-tp", adType = 1, sceneId = 204))
        TestSdk.start(TestSdk.config(sceneIds = listOf(204)))
        val fails = mutableListOf<String>()
        val listener = object : InterstitialLoadListener {
            override fun onInterstitialAdLoaded() { fails += "loaded" }
            override fun onInterstitialAdLoadFail(code: String, msg: String) { fails += code }
        }

        AdSdk.loadInterstitialAd(app, 299, listener)
        // Checked right after the call with no looper idling, so the failure comes at once.
        assertEquals(listOf("-1"), fails)
        assertEquals(listOf("fail -100"), showInterstitial(299).calls)

        // one failure, once every platform has failed
        fails.clear()
        AdSdk.loadInterstitialAd(app, 204, listener)
        TestSdk.await("load failed") { fails.isNotEmpty() }
        // Idling after the first failure lets later callbacks run, so a second failure would add
        // an entry.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(FillRegistry.NO_FILL_CODE.toString()), fails)
        assertFalse(AdSdk.isInterstitialAdReady(204))
    }

    /**
     * The -6 prices are 5.0, 8.0 and 30.0 against 2.5, 4.0 and 15.0, so sel-c1-max-6 wins.
     */
    @Test
    fun combinationShowsTheBestPaidPlatform() {
        // reward (-6) pays twice the interstitial (-1); MAX's reward pays most
        val ads = listOf(Ad(2, "sel-c1-top", 2.5), Ad(4, "sel-c1-tp", 4.0), Ad(3, "sel-c1-max", 15.0))
        setUp(210, ads, combination = true)
        assertFalse(AdSdk.isCombinationAdReady(210))
        var loaded = false
        AdSdk.loadCombinationAd(app, 210, object : CombinationLoadListener {
            override fun onCombinationAdLoaded() { loaded = true }
            override fun onCombinationAdLoadFail(code: String, msg: String) {}
        })
        TestSdk.await("loaded") { loaded }
        // loaded uses only ids and platforms, so the 0.0 prices change nothing.
        loaded(ads.flatMap { listOf(Ad(it.platform, "${it.id}-1", 0.0), Ad(it.platform, "${it.id}-6", 0.0)) })
        assertTrue(AdSdk.isCombinationAdReady(210))

        val shows = Shows()
        AdSdk.showCombinationAd(activity(), 210, false, shows)
        TestSdk.await("closed") { "close" in shows.calls }

        assertEquals(listOf("show", "reward", "close"), shows.calls)
        assertEquals(listOf("sel-c1-max-6"), shown(ads.flatMap { listOf("${it.id}-1", "${it.id}-6") }))
    }

    /**
     * With platform 4's placements out, its -6 at 8.0 drops, and top's -6 at 5.0 beats top's -1 at
     * 2.5.
     */
    @Test
    fun combinationLimitWithNoOfferLeavesOutBothPlacementsOfItsNetwork() {
        val top = Ad(2, "sel-c2-top", 2.5)
        val tp = Ad(4, "sel-c2-tp", 4.0)
        // no offer: every TradPlus offer is left out; the second limit names an offer no ad has
        val anyTradPlusOffer = LimitedOffer().apply { offer = ""; adPlatform = tp.code }
        setUp(211, listOf(top, tp), limited = listOf(anyTradPlusOffer, limit(Ad(3, "sel-c2-none", 1.0))), combination = true)
        val calls = mutableListOf<String>()
        AdSdk.loadCombinationAd(app, 211, combinationLoads(calls))
        TestSdk.await("loaded") { "loaded" in calls }
        val placements = listOf(top, tp).flatMap { listOf(Ad(it.platform, "${it.id}-1", 0.0), Ad(it.platform, "${it.id}-6", 0.0)) }
        loaded(placements)

        val shows = Shows()
        AdSdk.showCombinationAd(activity(), 211, false, shows)
        TestSdk.await("closed") { "close" in shows.calls }

        assertEquals(listOf("sel-c2-top-6"), shown(placements.map { it.id }))
    }

    @Test
    fun aCombinationLoadedThroughItsReadyHalfHearsNoTimeOutLater() {
        // TradPlus: the interstitial fills, the reward never does
        backend.sceneAds.add(AdConfigItem(4, "", "sel-c3-tp-1", "sel-c3-tp-6", 8, 212))
        FillRegistry.register("sel-c3-tp-1", Ad(4, "sel-c3-tp-1", 4.0).fill)
        TestSdk.start(TestSdk.config(sceneIds = listOf(212)))
        val calls = mutableListOf<String>()
        AdSdk.loadCombinationAd(app, 212, combinationLoads(calls))
        TestSdk.await("loaded") { calls.isNotEmpty() }

        // loaded again while the interstitial is ready, then the 30 s load time-out passes
        calls.clear()
        AdSdk.loadCombinationAd(app, 212, combinationLoads(calls))
        TestSdk.await("loaded again") { calls.isNotEmpty() }
        // Each pass moves the looper clock 100 ms but sleeps 50 ms, so in 32 s of wall time the
        // looper can advance up to about 64 s.
        val end = System.currentTimeMillis() + 32_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }

        // A late failure or repeated loaded would add an entry.
        assertEquals(listOf("loaded"), calls)
    }

    /**
     * top at 10.0 is left out by its listed offer, so max at 9.0 beats tp at 5.0; before any load
     * the show fails at once with -100.
     */
    @Test
    fun mixedCombinationLeavesOutListedOffersAndShowsTheBestPaid() {
        val top = Ad(2, "sel-m1-top", 10.0, type = 1)
        val ads = listOf(top, Ad(4, "sel-m1-tp", 5.0, type = 6), Ad(3, "sel-m1-max", 9.0, type = 6))
        setUp(220, ads, limited = listOf(limit(top)))
        assertFalse(SceneAdManager.hasMixedCombinationReady(220))
        val early = Shows()
        SceneAdManager.showMixedCombination(activity(), 220, false, early)
        assertEquals(listOf("fail -100"), early.calls)
        var loaded = false
        SceneAdManager.loadMixedCombination(app, 220, object : CombinationLoadListener {
            override fun onCombinationAdLoaded() { loaded = true }
            override fun onCombinationAdLoadFail(code: String, msg: String) {}
        })
        TestSdk.await("loaded") { loaded }
        loaded(ads)
        assertTrue(SceneAdManager.hasMixedCombinationReady(220))

        val shows = Shows()
        SceneAdManager.showMixedCombination(activity(), 220, false, shows)
        TestSdk.await("closed") { "close" in shows.calls }

        assertEquals(listOf("show", "reward", "close"), shows.calls)
        assertEquals(listOf("sel-m1-max"), shown(ads.map { it.id }))
    }

    /**
     * Scenes 230 and 231 each hold one reward; the second load, after the first reported loaded,
     * must also report loaded to its new listener.
     */
    @Test
    fun loadingAReadyRewardAgainTellsTheNewListener() {
        // TopOn's and MAX's rewards, each alone in a mixed scene
        val ads = listOf(Ad(2, "sel-m2-top", 3.0, type = 6), Ad(3, "sel-m2-max", 3.0, type = 6))
        for ((n, ad) in ads.withIndex()) {
            backend.sceneAds.add(AdConfigItem(ad.platform, ad.id, adType = 6, sceneId = 230 + n))
            FillRegistry.register(ad.id, ad.fill)
        }
        TestSdk.start(TestSdk.config(sceneIds = listOf(230, 231)))

        for (scene in listOf(230, 231)) repeat(2) { n ->
            val calls = mutableListOf<String>()
            SceneAdManager.loadMixedCombination(app, scene, combinationLoads(calls))
            TestSdk.await("scene $scene, load ${n + 1}") { calls.isNotEmpty() }
            assertEquals(listOf("loaded"), calls)
        }
    }
}
