/*
 * Tallies success and failure callbacks for a combination ad load across platformCount platforms
 * in shared Ref.IntRef counters, then hands one result to loadListener. Every tally given the same
 * counter objects adds to the same sum.
 */
package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import kotlin.jvm.internal.Ref

/**
 * 聚合加载计数器：所有平台都返回结果后回调加载完成；
 * 全部平台失败时回调失败。
 *
 * @param loadCount     成功加载计数
 * @param failCount     失败加载计数
 * @param platformCount 参与聚合的平台总数
 * @param loadListener  最终回调
 */
internal class CombinationLoadTally3(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val platformCount: Int,
    private val loadListener: CombinationLoadListener?
) : CombinationLoadListener {
    override fun onCombinationAdLoaded() {
        // Success is checked against the combined sum. For example, with platformCount 2 and no
        // failures, the second success gives 2+0=2 and reports loaded.
        loadCount.element++
        if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }

    override fun onCombinationAdLoadFail(code: String, msg: String) {
        // Failure is reported only when failCount alone covers every platform, carrying this
        // call's code and msg. If any success was counted, a finishing failure reports loaded
        // instead, for example 1 success plus 2 failures with platformCount 3.
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }
}
