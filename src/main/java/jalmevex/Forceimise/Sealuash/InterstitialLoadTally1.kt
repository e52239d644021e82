/*
 * Gathers interstitial ad load results from platformCount platforms into shared Ref.IntRef
 * counters and forwards a single loaded or failed call to loadListener. Because the counters are
 * held by reference, several tallies over the same pair work toward one total.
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
internal class InterstitialLoadTally1(
    private val loadCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val platformCount: Int,
    private val loadListener: InterstitialLoadListener?
) : InterstitialLoadListener {
    override fun onInterstitialAdLoaded() {
        // A success adds one and reports loaded once the sum reaches the total. For example, with
        // platformCount 3, success, failure and then success gives 2+1=3.
        loadCount.element++
        if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onInterstitialAdLoaded()
        }
    }

    override fun onInterstitialAdLoadFail(code: String, msg: String) {
        // Only when all platforms failed is onInterstitialAdLoadFail called, using this failure's
        // code and msg. With platformCount 2, one earlier success and this failure make 1+1=2, so
        // loaded is reported instead.
        failCount.element++
        if (failCount.element >= platformCount) {
            loadListener?.onInterstitialAdLoadFail(code, msg)
        } else if (loadCount.element + failCount.element >= platformCount) {
            loadListener?.onInterstitialAdLoaded()
        }
    }
}
