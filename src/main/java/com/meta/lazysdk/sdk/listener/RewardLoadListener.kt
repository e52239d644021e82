/*
 * Reports a finished rewarded load for the placement string given to loadRewardAd.
 */
package com.meta.lazysdk.sdk.listener

/** Reward 广告加载回调 */
interface RewardLoadListener {
    fun onRewardAdLoaded()

    fun onRewardAdLoadFail(code: String, msg: String)
}
