/*
 * Has the interstitial show callbacks plus onAdReward, the same set as the rewarded listener.
 */
package com.meta.lazysdk.sdk.listener

/** Combination 广告展示回调 */
interface CombinationShowListener {
    fun onAdShow()

    fun onAdShowFail(code: String, msg: String)

    fun onAdClose()

    fun onAdClick()

    fun onAdReward()
}
