/*
 * Starts the SDK against one shared local backend and waits on conditions by driving Robolectric's
 * main looper. start clears a leftover push flag before AdSdk.init, then blocks until onComplete;
 * every wait ends in an assertion.
 */
package testsupport

import android.os.Looper
import com.meta.lazysdk.sdk.AdSdk
import com.meta.lazysdk.sdk.SdkConfig
import com.meta.lazysdk.sdk.listener.CompleteListener
import org.junit.Assert.assertTrue
import sdk.core.tracking.report.event.EventRecorder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** One backend stand-in per test JVM (ApiClient keeps its first base URL), and SDK start-up. */
object TestSdk {
    const val APP_ID = "test-app"
    const val APP_KEY = "test-app-key"

    /**
     * Built and started on first use; config() reads its sdkUrl, so the first config call starts
     * it.
     */
    val backend: BackendStandIn by lazy { BackendStandIn().apply { apps[APP_ID] = APP_KEY }.start() }

    fun config(sceneIds: List<Int> = emptyList(), tpAppId: String = "tp-app", appsFlyerKey: String = "") =
        SdkConfig(APP_ID, APP_KEY, tpAppId, appsFlyerKey, openLog = true, sdkUrl = backend.sdkUrl, sceneIds = sceneIds)

    /** AdSdk.init, waiting for onComplete */
    fun start(config: SdkConfig = config()) {
        // A push the last test left in flight ends here, or lost its main-looper callback in the
        // looper's reset: then nothing else clears the flag.
        val end = System.currentTimeMillis() + 2_000
        while (EventRecorder.pushing.get() && System.currentTimeMillis() < end) idle()
        // Cleared even if the two-second wait ends with the flag still set.
        EventRecorder.pushing.set(false)
        var complete = false
        AdSdk.init(RuntimeEnvironment.getApplication(), config, object : CompleteListener {
            override fun onComplete() {
                complete = true
            }
        })
        await("start-up completes") { complete }
    }

    /** Waits until no event upload is in flight, so the next event starts its own push */
    fun quiet() = await("uploads done") { !EventRecorder.pushing.get() }

    /** Runs the main looper until cond holds, for up to ten seconds */
    fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) idle()
        // Checked once more, so a timeout fails with what as the message.
        assertTrue(what, cond())
    }

    private fun idle() {
        // Each pass moves the looper 100 ms and sleeps 10 ms, so looper time runs far ahead of the
        // ten seconds of wall time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
