package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.SplashLoadListener
import kotlin.jvm.internal.Ref

class SplashLoadCounterB(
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
     * A failure never reports loaded. With platformCount 2, load then fail fires nothing, while
     * fail then load fires loaded.
     */
    override fun onSplashAdLoadFail(code: String, msg: String) {
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onSplashAdLoadFail(code, msg)
        }
    }
}
