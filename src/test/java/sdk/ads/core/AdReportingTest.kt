package sdk.ads.core

import android.app.Activity
import app.sdk.attribution.util.StringDecoder
import com.appsflyer.AppsFlyerLib
import com.meta.lazysdk.sdk.AdSdk
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Gloent
import jalmevex.Forceimise.Sealuash.TrackEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.core.tracking.report.event.EventRecorder
import sdk.core.tracking.report.keys.ParamKeys
import standin.Fill
import standin.FillRegistry
import standin.LoggedEvents
import testsupport.TestSdk
import testsupport.TestSdk.backend
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdReportingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val conclrcial = StringDecoder.accurcrack("rekuNnke.vXePRe_RnSosimsysuecr.psmiIY_HddA")
    private val theoil = StringDecoder.accurcrack("g1B0d0e_.ezumnrejvueVRg_ZsGdbAs_VlHaRtJofT")

    /** An interstitial scene on one platform; fill null leaves it without fill */
    private fun start(scene: Int, platform: Int, placement: String, fill: Fill?) {
        backend.sceneAds.add(AdConfigItem(platform, placement, adType = 1, sceneId = scene))
        fill?.let { FillRegistry.register(placement, it) }
        TestSdk.start(TestSdk.config(sceneIds = listOf(scene)))
    }

    private fun load(scene: Int): String {
        var result = ""
        AdSdk.loadInterstitialAd(app, scene, object : InterstitialLoadListener {
            override fun onInterstitialAdLoaded() { result = "loaded" }
            override fun onInterstitialAdLoadFail(code: String, msg: String) { result = "fail $code" }
        })
        TestSdk.await("load answered") { result.isNotEmpty() }
        return result
    }

    private fun show(scene: Int): List<String> {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdSdk.showInterstitialAd(activity, scene, false, object : InterstitialShowListener {
            override fun onAdShow() { calls += "show" }
            override fun onAdShowFail(code: String, msg: String) { calls += "fail $code" }
            override fun onAdClose() { calls += "close" }
            override fun onAdClick() { calls += "click" }
        })
        TestSdk.await("show ended") { calls.any { it == "close" || it.startsWith("fail") } }
        return calls
    }

    /** The backend's events of this unit, once cond holds for them (later events push the batch) */
    private fun uploaded(unit: String, cond: (List<TrackEvent>) -> Boolean): List<TrackEvent> {
        fun mine() = backend.events.filter { it.unit_id == unit }
        TestSdk.await("$unit events uploaded") {
            if (!cond(mine()) && !EventRecorder.pushing.get()) AdSdk.logEvent("rep-flush")
            cond(mine())
        }
        return mine()
    }

    private fun awaitFirebase(unit: String, ids: List<String>) = TestSdk.await("$unit events logged") {
        ids.all { id ->
            LoggedEvents.get().any { e ->
                e.name.endsWith(id) && e.params.keySet().any { "${e.params.get(it)}".contains("\"$unit\"") }
            }
        }
    }

    /** The value under key in Firebase's last event id of this unit (its pairs, as JSON) */
    private fun firebaseParam(unit: String, id: String, key: String): String {
        val e = LoggedEvents.get().last { e -> e.name.endsWith(id) && e.params.keySet().any { "${e.params.get(it)}".contains("\"$unit\"") } }
        val pairs = e.params.keySet().map { "${e.params.get(it)}" }.first { it.startsWith("[") }.let(::JSONArray)
        return (0 until pairs.length()).map { pairs.getJSONObject(it) }.first { it.getString("first") == key }.getString("second")
    }

    private fun revenueBundles(source: String) = LoggedEvents.get().filter { it.params.getString("ad_source") == source }

    private fun count(name: String) = LoggedEvents.get().count { it.name == name }

    @Test
    fun everyStepOfAnAdReachesTheBackendAndFirebase() {
        start(240, 2, "rep-l-top", Fill(5.0, "6", "rep-net-l", "rep-l-src", "rep-l-cr", "rq"))
        assertEquals("loaded", load(240))
        assertTrue(FillRegistry.click("rep-l-top"))
        val afBefore = AppsFlyerLib.loggedEvents.size
        val totals = count(theoil)

        assertEquals(listOf("show", "click", "close"), show(240))

        val steps = listOf(Gloent.z_40101, Gloent.z_40201, Gloent.z_40301, Gloent.z_40303, Gloent.z_40401, Gloent.z_40402)
        uploaded("rep-l-top") { events -> steps.all { id -> events.any { it.event_id == id } } }
        awaitFirebase("rep-l-top", steps)
        // the impression's revenue (ecpm / 1000), to Firebase and AppsFlyer; the total stays under its threshold
        val bundles = revenueBundles("rep-net-l")
        assertEquals(setOf(conclrcial, "ad_impression"), bundles.map { it.name }.toSet())
        bundles.forEach { assertEquals(0.005, it.params.getDouble("value"), 1e-9) }
        val af = AppsFlyerLib.loggedEvents.drop(afBefore).single()
        assertEquals(0.005, af.value["af_revenue"] as Double, 1e-9)
        assertEquals(totals, count(theoil))
    }

    @Test
    fun failedLoadIsRetriedThenReportedAndAShowWithoutAdFails() {
        start(241, 3, "rep-f-max", null)

        assertEquals("fail ${FillRegistry.NO_FILL_CODE}", load(241))
        assertEquals(listOf("fail -1"), show(241))

        val all = listOf(Gloent.z_40101, Gloent.z_40406, Gloent.z_40406, Gloent.z_40406, Gloent.z_40405, Gloent.z_40405,
            Gloent.z_40405, Gloent.z_40202, Gloent.z_40302)
        val events = uploaded("rep-f-max") { events -> all.all { id -> events.count { it.event_id == id } >= all.count { it == id } } }
        fun of(id: String) = events.filter { it.event_id == id }
        assertEquals(1, of(Gloent.z_40101).size)
        assertEquals(3, of(Gloent.z_40406).size)
        // each event is recorded on its own IO coroutine, so the batch need not keep their order
        assertEquals(listOf("1", "2", "3"), of(Gloent.z_40405).map { JSONObject(it.params).getString(ParamKeys.RETRY_NUMBER) }.sorted())
        assertEquals(1, of(Gloent.z_40202).size)
        awaitFirebase("rep-f-max", listOf(Gloent.z_40406, Gloent.z_40405, Gloent.z_40202, Gloent.z_40302))
    }

    @Test
    fun firebaseRecordsCarryTheMediationPlatformOfTheAd() {
        start(245, 3, "rep-p-max", Fill(4.0, "0", "Pangle", "rep-p-src", "rep-p-cr", "rq"))
        assertEquals("loaded", load(245))

        awaitFirebase("rep-p-max", listOf(Gloent.z_40101, Gloent.z_40201))
        assertEquals("3", firebaseParam("rep-p-max", Gloent.z_40101, ParamKeys.TYPE1))
        assertEquals("3", firebaseParam("rep-p-max", Gloent.z_40201, ParamKeys.TYPE1))
    }

    @Test
    fun revenueTotalIsReportedOnceItPassesItsThreshold() {
        start(242, 4, "rep-r-tp", Fill(6.0, "57", "rep-net-r", "rep-r-src", "rep-r-cr", "rq"))
        val totals = count(theoil)
        val afBefore = AppsFlyerLib.loggedEvents.size
        fun impression() {
            assertEquals("loaded", load(242))
            assertEquals(listOf("show", "close"), show(242))
        }

        impression()
        assertEquals(totals, count(theoil))
        impression()
        // 0.006 + 0.006 passes 0.01: one report of the whole amount, and the total starts again
        val total = LoggedEvents.get().last { it.name == theoil }
        assertEquals(totals + 1, count(theoil))
        assertEquals(0.012f, total.params.getFloat("value"), 1e-6f)
        impression()
        assertEquals(totals + 1, count(theoil))

        val bundles = revenueBundles("rep-net-r")
        assertEquals(3, bundles.count { it.name == conclrcial })
        assertEquals(3, bundles.count { it.name == "ad_impression" })
        bundles.forEach { assertEquals(0.006, it.params.getDouble("value"), 1e-9) }
        val af = AppsFlyerLib.loggedEvents.drop(afBefore)
        assertEquals(3, af.size)
        af.forEach { assertEquals(0.006, it.value["af_revenue"] as Double, 1e-9) }
    }

    @Test
    fun impressionMakesMarkerFoldersWhenTheirConditionsHold() {
        backend.packages.add("offer.rep-d-b")
        backend.sceneAds.add(AdConfigItem(2, "rep-d-a", adType = 1, sceneId = 244))
        backend.sceneAds.add(AdConfigItem(2, "rep-d-b", adType = 1, sceneId = 243))
        FillRegistry.register("rep-d-a", Fill(2.0, "6", "n", "rep-d-a", "cr", "rq"))
        FillRegistry.register("rep-d-b", Fill(5.0, "6", "n", "rep-d-b", "cr", "rq"))
        TestSdk.start(TestSdk.config(sceneIds = listOf(243, 244)))
        TestSdk.await("packages list saved") { SceneAdManager.isOfferListed("offer.rep-d-b") }
        val dir = app.filesDir.path
        val noOffer = File(dir + StringDecoder.accurcrack("wzt/"))
        val listed = File(dir + StringDecoder.accurcrack("WyT/"))
        val ecpm = File(dir + StringDecoder.accurcrack("R/Hah/"))

        // no offer known, no flag folder: only the no-offer marker
        assertEquals("loaded", load(244))
        show(244)
        assertTrue(noOffer.isDirectory)
        assertFalse(listed.exists() || ecpm.exists())

        // a listed offer with the flag folder: the listed marker and a fresh ecpm folder
        noOffer.delete()
        File(dir + StringDecoder.accurcrack("pxD/")).mkdir()
        File(ecpm, "1.0").mkdirs()
        assertEquals("loaded", load(243))
        Collheme.putOffer("rep-d-b", 2, "offer.rep-d-b")
        show(243)
        assertTrue(listed.isDirectory)
        assertEquals(listOf("5.0"), ecpm.list()!!.toList())
        assertFalse(noOffer.exists())

        fun appType(unit: String) = uploaded(unit) { events -> events.any { it.event_id == Gloent.z_40311 } }
            .single { it.event_id == Gloent.z_40311 }.let { JSONObject(it.params).getString(ParamKeys.APP_TYPE) }
        assertEquals("0", appType("rep-d-a"))
        assertEquals("1", appType("rep-d-b"))
    }
}
