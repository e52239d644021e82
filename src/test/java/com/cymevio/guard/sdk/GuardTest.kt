package com.cymevio.guard.sdk

import com.AdClickUrlFetcher
import com.anythink.core.api.ATAdInfo
import com.tradplus.ads.base.adapter.TPBaseAdapter
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.network.response.ConfigResponse
import jalmevex.Forceimise.Sealuash.Collheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Fill
import standin.FillRegistry

@RunWith(RobolectricTestRunner::class)
class GuardTest {
    private fun material(id: String) = """{"adMarketId":"$id"}"""

    private fun fill(network: String, source: String) = Fill(1.0, network, "net", source, "cr", "rq")

    @Test
    fun findsTargetInMaterial() {
        val store = "https://play.google.com/store/apps/details?id="
        val encoded = """{"u":"https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.enc\u0026r=1"}"""
        assertEquals(store + "com.enc", AdClickUrlFetcher.getTargetUrl(encoded))
        assertEquals(store + "com.plain", AdClickUrlFetcher.getTargetUrl("""{"u":"${store}com.plain"}"""))
        assertEquals("com.mkt", AdClickUrlFetcher.getTargetUrl(material("com.mkt")))
        val vast = "&lt;VideoClicks&gt;&lt;ClickThrough&gt;https://click.example/c&lt;/ClickThrough&gt;"
        assertEquals("https://click.example/c", AdClickUrlFetcher.getTargetUrl(vast))
        assertEquals("", AdClickUrlFetcher.getTargetUrl("""{"title":"hi"}"""))
    }

    @Test
    fun topOnNetworkRecordsOffer() {
        ParseManager().checkClass(material("com.mtg"), ATAdInfo(fill("6", "g-top-6"), "Banner"))
        assertEquals("com.mtg", Collheme.Casuaition("g-top-6", 2))
        ParseManager().checkClass(material("com.x"), ATAdInfo(fill("999", "g-top-999"), "Banner"))
        assertEquals("", Collheme.Casuaition("g-top-999", 2))
        // not an ATAdInfo: its network type "" fails to parse, nothing is recorded (its source id is "")
        ParseManager().checkClass(material("com.x"), Any())
        assertEquals("", Collheme.Casuaition("", 2))
    }

    @Test
    fun tradPlusNetworkRecordsOffer() {
        fun adapter(id: String?, ad: Any) = object : TPBaseAdapter() {
            override fun getAdUnitId() = "g-unit"
            override fun getWaterfallBean() = id?.let { ConfigResponse.WaterfallBean(it) }
            override fun getNetworkObjectAd() = ad
            override fun toString() = material("com.self")
        }
        fun info(source: String) = TPAdInfo(fill("18", source), "Banner")
        TpParseManager().checkClass(adapter("18", material("com.mtg")), info("g-tp-18"))
        assertEquals("com.mtg", Collheme.Casuaition("g-tp-18", 4))
        TpParseManager().checkClass(adapter("40", material("com.ad")), info("g-tp-40"))
        assertEquals("com.self", Collheme.Casuaition("g-tp-40", 4))
        FillRegistry.register("g-unit", fill("18", "g-tp-unit"))
        TpParseManager().checkClass(adapter("18", material("com.unit")), null)
        FillRegistry.remove("g-unit")
        assertEquals("com.unit", Collheme.Casuaition("g-tp-unit", 4))
        TpParseManager().checkClass(null, info("g-tp-none"))
        TpParseManager().checkClass(adapter(null, material("com.none")), info("g-tp-none"))
        assertEquals("", Collheme.Casuaition("g-tp-none", 4))
    }
}
