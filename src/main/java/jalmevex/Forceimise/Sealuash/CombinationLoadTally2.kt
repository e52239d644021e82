/*
 * Counts combination ad load results from several platforms in two counters held by reference, and
 * reports one outcome to loadListener once successes plus failures reach platformCount. Tallies
 * built over the same Ref.IntRef pair add into one shared total.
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
internal class CombinationLoadTally2(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val platformCount: Int,
    private val loadListener: CombinationLoadListener?
) : CombinationLoadListener {
    override fun onCombinationAdLoaded() {
        // A success can only report loaded. For example, with platformCount 3 and one earlier
        // failure, the second success gives 2+1=3 and calls onCombinationAdLoaded.
        loadCount.element++
        if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }

    override fun onCombinationAdLoadFail(code: String, msg: String) {
        // The outcome is failure only when every platform failed, and only this last failure's
        // code and msg are passed on. With platformCount 2 and one earlier success, failCount is
        // 1, so the else branch reports loaded instead.
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onCombinationAdLoaded()
        }
    }
}
