/*
 * Holds the settings passed to AdSdk.init. Only appId and appKey lack defaults, and the two build
 * methods return their fields unchanged.
 */
package com.meta.lazysdk.sdk

/**
 * SDK 初始化配置：后台应用 appId / appKey、TradPlus appId、AppsFlyer key、日志与测试开关、
 * 接口地址后缀 sdkUrl，以及启动时拉取广告配置的场景 id 列表。
 */
class SdkConfig(
    val appId: String,
    val appKey: String,
    val tpAppId: String = "",
    val appsFlyerKey: String = "",
    val openLog: Boolean = false,
    val testMode: Boolean = false,
    val sdkUrl: String = "",
    val sceneIds: List<Int> = emptyList()
) {
    fun buildAppsFlyerKey(): String = appsFlyerKey

    fun buildOpenLog(): Boolean = openLog
}
