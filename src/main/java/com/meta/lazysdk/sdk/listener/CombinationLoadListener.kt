/*
 * Reports the end of a combination load, either success or a code and message.
 */
package com.meta.lazysdk.sdk.listener

/** Combination 广告加载回调 */
interface CombinationLoadListener {
    fun onCombinationAdLoaded()

    fun onCombinationAdLoadFail(code: String, msg: String)
}
