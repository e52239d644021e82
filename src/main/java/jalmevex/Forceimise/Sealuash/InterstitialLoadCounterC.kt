/*
 * Turns the interstitial load results of adCount sources into one combined load report. It updates
 * Ref.IntRef counters that the other listeners in the same round can share. Until loads plus
 * failures reach adCount, the CombinationLoadListener stays silent.
 */
package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import kotlin.jvm.internal.Ref

class InterstitialLoadCounterC(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val adCount: Int,
    private val loadListener: CombinationLoadListener?
) : InterstitialLoadListener {

    override fun onInterstitialAdLoaded() {
        loadCount.element++
        if (loadCount.element + failCount.element >= adCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }

    override fun onInterstitialAdLoadFail(code: String, msg: String) {
        // With adCount 2, fail then fail reports the second failure's code and msg. Load then fail
        // or fail then load reports loaded. Once the total is reached, each later callback reports
        // again.
        failCount.element++
        if (failCount.element >= adCount) {
            loadListener?.onCombinationAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= adCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }
}
