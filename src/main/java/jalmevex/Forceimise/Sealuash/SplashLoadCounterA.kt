package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.SplashLoadListener
import kotlin.jvm.internal.Ref

class SplashLoadCounterA(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val platformCount: Int,
    private val loadListener: SplashLoadListener?
) : SplashLoadListener {

    override fun onSplashAdLoaded() {
        loadCount.element++
        if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onSplashAdLoaded()
        }
    }

    /**
     * Once every platform has answered, a failure reports loaded when one of them loaded. With
     * platformCount 2, load then fail and fail then load both fire loaded.
     */
    override fun onSplashAdLoadFail(code: String, msg: String) {
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onSplashAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onSplashAdLoaded()
        }
    }
}
