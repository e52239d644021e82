/*
 * loadBannerAd takes this listener directly, so banners have no separate load callback.
 */
package com.meta.lazysdk.sdk.listener

/** Banner 广告展示回调 */
interface BannerShowListener {
    fun onAdShow()

    fun onAdShowFail(code: String, msg: String)

    fun onAdClose()

    fun onAdClick()
}
