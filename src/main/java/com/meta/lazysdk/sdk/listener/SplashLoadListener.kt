/*
 * Reports a finished splash load; the example attempts a show only after success.
 */
package com.meta.lazysdk.sdk.listener

/** Splash 广告加载回调 */
interface SplashLoadListener {
    fun onSplashAdLoaded()

    fun onSplashAdLoadFail(code: String, msg: String)
}
