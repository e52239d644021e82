/*
 * Sets up the backend state the example expects and runs ExampleActivity once. It then keeps
 * pumping the main looper until the ads have had time to run and the logged event has reached the
 * backend. The app id, the key, the scene ids and the placement names mirror the values in
 * ExampleActivity.
 */
package com.meta.lazysdk.example

import android.content.Intent
import android.os.Looper
import jalmevex.Forceimise.Sealuash.AdConfigItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Fill
import standin.FillRegistry
import standin.backend.BackendStandIn
import java.time.Duration

/**
 * Hosts ExampleActivity under Robolectric: starts the backend stand-in with the example's app and
 * scenes, registers the fills its placements need, runs the activity and prints what it prints.
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val backend = BackendStandIn().apply {
            // The key must equal the appKey in ExampleActivity's SdkConfig for the same app id.
            apps["example-app"] = "example-key"
            // There is one item per scene id. The combination item fills placementId_1 and
            // placementId_6 and leaves placementId empty, and the rewarded placement gets only a
            // fill, no item.
            sceneAds += listOf(
                AdConfigItem(platformId = 2, placementId = "example-splash", adType = 5, sceneId = ExampleActivity.SPLASH_SCENE),
                AdConfigItem(platformId = 4, placementId = "example-banner", adType = 0, sceneId = ExampleActivity.BANNER_SCENE),
                AdConfigItem(platformId = 3, placementId = "example-interstitial", adType = 1, sceneId = ExampleActivity.INTERSTITIAL_SCENE),
                AdConfigItem(platformId = 4, placementId_1 = "example-combo-interstitial", placementId_6 = "example-combo-reward",
                    adType = 8, sceneId = ExampleActivity.COMBINATION_SCENE)
            )
        }.start()
        for (placement in listOf("example-splash", "example-banner", "example-interstitial", ExampleActivity.REWARD_PLACEMENT,
            "example-combo-interstitial", "example-combo-reward")) {
            FillRegistry.register(placement, Fill(2.5, "18", "Mintegral", "$placement-source", "$placement-creative", "$placement-request"))
        }

        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java).putExtra("sdkUrl", backend.sdkUrl)
        Robolectric.buildActivity(ExampleActivity::class.java, intent).setup()
        // Five seconds of main-looper time for the ads, then up to twenty for the event's upload.
        val started = System.currentTimeMillis()
        fun elapsed() = System.currentTimeMillis() - started
        // The loop runs for at least five seconds, then continues only while the event is missing,
        // up to twenty seconds. An event received at 3 s ends the loop at 5 s, one received at 12
        // s ends it just after, and one that never arrives ends it at 20 s.
        while (elapsed() < 5_000 || (backend.events.none { it.event_id == "example_event" } && elapsed() < 20_000)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        backend.events.filter { it.event_id == "example_event" }.forEach { println("backend received event ${it.event_id} ${it.params}") }
        backend.stop()
    }
}
