/*
 * Tracks interstitial load callbacks from platformCount platforms in two counters shared by
 * reference and reports one combined result to loadListener. Failure is reported only if nothing
 * succeeded, and loaded is reported otherwise once every platform has answered.
 */
package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import kotlin.jvm.internal.Ref

/**
 * 插页广告聚合加载计数器：所有平台都返回结果后回调加载完成；
 * 全部平台失败时回调失败。
 *
 * @param loadCount     成功加载计数
 * @param failCount     失败加载计数
 * @param platformCount 参与聚合的平台总数
 * @param loadListener  最终回调
 */
internal class InterstitialLoadTally2(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val platformCount: Int,
    private val loadListener: InterstitialLoadListener?
) : InterstitialLoadListener {
    override fun onInterstitialAdLoaded() {
        // Counts this success and checks the combined total. For example, with platformCount 2 and
        // one earlier failure, 1+1=2 triggers onInterstitialAdLoaded.
        loadCount.element++
        if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onInterstitialAdLoaded()
        }
    }

    override fun onInterstitialAdLoadFail(code: String, msg: String) {
        // The failure check runs first, so failure is reported only when every platform failed. In
        // that case the code and msg from this last call are passed on. Otherwise a completing
        // sum, such as 2 successes plus 1 failure with platformCount 3, reports loaded.
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onInterstitialAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onInterstitialAdLoaded()
        }
    }
}
