/*
 * Reports a finished interstitial load; the example shows the ad only after success.
 */
package com.meta.lazysdk.sdk.listener

/** Interstitial 广告加载回调 */
interface InterstitialLoadListener {
    fun onInterstitialAdLoaded()

    fun onInterstitialAdLoadFail(code: String, msg: String)
}
