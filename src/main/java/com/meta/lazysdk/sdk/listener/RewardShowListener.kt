/*
 * Adds onAdReward to the show callbacks, as a callback separate from the close.
 */
package com.meta.lazysdk.sdk.listener

/** Reward 广告展示回调 */
interface RewardShowListener {
    fun onAdShow()

    fun onAdShowFail(code: String, msg: String)

    fun onAdClose()

    fun onAdClick()

    fun onAdReward()
}
