/*
 * Show callbacks without a reward method; the rewarded and combination listeners add one.
 */
package com.meta.lazysdk.sdk.listener

/** Interstitial 广告展示回调 */
interface InterstitialShowListener {
    fun onAdShow()

    fun onAdShowFail(code: String, msg: String)

    fun onAdClose()

    fun onAdClick()
}
