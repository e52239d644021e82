package com.meta.lazysdk.sdk

import adsdk.lib.core.data.remote.ApiClient
import android.content.Context
import android.net.ConnectivityManager
import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.CommonEntity
import jalmevex.Forceimise.Sealuash.Gloent
import jalmevex.Forceimise.Sealuash.SdkStore
import jalmevex.Forceimise.Sealuash.LimitedOffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.ads.core.SceneAdManager
import sdk.core.tracking.report.event.EventRecorder
import standin.LoggedEvents
import testsupport.TestSdk
import testsupport.TestSdk.backend

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun initFetchesAndSavesConfigsThenCompletes() {
        val scene = AdConfigItem(platformId = 4, placementId = "tp-startup", adType = 5, sceneId = 71)
        backend.sceneAds.add(scene)
        backend.commonConfig = CommonEntity(country = "NZ", isAt = false, userType = 3)
        backend.showList.add(LimitedOffer().apply { offer = "limited.offer"; adPlatform = 1 })
        backend.packages.add("listed.offer")
        LoggedEvents.clear()

        TestSdk.start(TestSdk.config(sceneIds = listOf(71)))

        assertEquals(listOf(scene), SdkStore.sceneAdConfig.sceneAdList[71])
        assertEquals("NZ", SdkStore.commonEntity.country)
        TestSdk.await("packages list saved") { SceneAdManager.isOfferListed("listed.offer") }
        assertTrue(LoggedEvents.get().any { it.name.endsWith(Gloent.z_10000) })
        TestSdk.await("first launch reported") { backend.events.any { it.event_id == Gloent.z_10000 } }

        // A second start of the same install reports no first launch.
        val firstLaunches = backend.events.count { it.event_id == Gloent.z_10000 }
        TestSdk.start(TestSdk.config(sceneIds = listOf(71)))
        TestSdk.quiet()
        AdSdk.logEvent("second_start")
        TestSdk.await("later event uploaded") { backend.events.any { it.event_id == "second_start" } }
        assertEquals(firstLaunches, backend.events.count { it.event_id == Gloent.z_10000 })
    }

    @Test
    fun withNoNetworkDefaultsAreUsedAndStartUpCompletes() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        backend.commonConfig = CommonEntity(country = "NZ")
        SdkStore.commonEntity = CommonEntity() // as in a new process; earlier tests left theirs

        TestSdk.start()

        assertEquals(CommonEntity(), SdkStore.commonEntity)
    }

    @Test
    fun whenTheBackendRefusesDefaultsAreUsedAndStartUpCompletes() {
        // the backend knows no such app: each request gets its failure answer
        backend.commonConfig = CommonEntity(country = "NZ")
        SdkStore.commonEntity = CommonEntity()

        TestSdk.start(SdkConfig("unknown-app", TestSdk.APP_KEY, "tp-app", sdkUrl = backend.sdkUrl))

        assertEquals(CommonEntity(), SdkStore.commonEntity)
        var answered = false
        ApiClient.postAdConfigV4(listOf(71), CallBackRequest { answered = true })
        TestSdk.await("v4 ad config answered") { answered }
    }

    @Test
    fun logEventReachesTheBackendAndTheBatchIsCleared() {
        TestSdk.start()
        TestSdk.quiet()

        AdSdk.logEvent("custom_event", "level" to "3")

        TestSdk.await("event uploaded") { backend.events.any { it.event_id == "custom_event" } }
        val event = backend.events.first { it.event_id == "custom_event" }
        assertTrue(event.event_time > 0)
        assertTrue(event.params.contains("level") && event.params.contains("3"))
        TestSdk.await("batch cleared") { EventRecorder.currentList.none { it.event_id == "custom_event" } }
    }
}
