/*
 * Show callbacks for a splash drawn into the container passed to showSplashAd.
 */
package com.meta.lazysdk.sdk.listener

/** Splash 广告展示回调 */
interface SplashShowListener {
    fun onAdShow()

    fun onAdShowFail(code: String, msg: String)

    fun onAdClose()

    fun onAdClick()
}
