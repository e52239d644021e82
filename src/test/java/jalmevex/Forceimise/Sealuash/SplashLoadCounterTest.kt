package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.SplashLoadListener
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashLoadCounterTest {

    @Test
    fun oneOfTwoPlatformsLoadedAndTheOtherFailedReportsLoaded() {
        val counters = listOf<(Ref.IntRef, Ref.IntRef, SplashLoadListener) -> SplashLoadListener>(
            { loads, fails, listener -> SplashLoadCounterA(loads, fails, 2, listener) },
            { loads, fails, listener -> SplashLoadCounterB(loads, fails, 2, listener) },
            { loads, fails, listener -> SplashLoadCounterC(loads, fails, 2, listener) }
        )
        for (counter in counters) {
            val calls = mutableListOf<String>()
            val listener = object : SplashLoadListener {
                override fun onSplashAdLoaded() { calls += "loaded" }
                override fun onSplashAdLoadFail(code: String, msg: String) { calls += "fail $code" }
            }
            val loads = Ref.IntRef()
            val fails = Ref.IntRef()

            counter(loads, fails, listener).onSplashAdLoaded()
            counter(loads, fails, listener).onSplashAdLoadFail("3", "no fill")

            assertEquals(listOf("loaded"), calls)
        }
    }
}
