/*
 * Merges the load results of several sources into one report. The counters are held in Ref.IntRef
 * objects so that several listeners can share them. The wrapped listener hears nothing until loads
 * plus failures reach platformCount.
 */
package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import kotlin.jvm.internal.Ref

class CombinationLoadCounter(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val platformCount: Int,
    private val loadListener: CombinationLoadListener?
) : CombinationLoadListener {

    override fun onCombinationAdLoaded() {
        loadCount.element++
        if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }

    override fun onCombinationAdLoadFail(code: String, msg: String) {
        // A failure is passed on only when every source failed, using the last code and msg.
        // Otherwise it finishes the round as loaded: with platformCount 2, load then fail reports
        // loaded.
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }
}
