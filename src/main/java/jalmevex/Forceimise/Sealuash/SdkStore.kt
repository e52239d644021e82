/*
 * A process-wide holder; ctx is lateinit, so reading it before Collheme.Wedack sets it throws
 * UninitializedPropertyAccessException.
 */
package jalmevex.Forceimise.Sealuash

import adsdk.lib.core.SceneAdConfig
import android.content.Context
import com.meta.lazysdk.sdk.SdkConfig

/**
 * SDK 运行时状态：上下文、初始化配置及已加载的各实体。Collheme.Wedack 负责填充。
 */
object SdkStore {
    lateinit var ctx: Context
    var baseSdkConfig = SdkConfig("", "")

    /** TradPlus 的 appId 同样来自初始化配置 */
    val baseTpConfig: SdkConfig
        get() = baseSdkConfig
    /**
     * These entities start as defaults and get their stored values only when their own load runs.
     */
    var adConfig = AdConfig()
    var deviceConfig = DeviceConfig()
    var commonEntity = CommonEntity()
    var sceneAdConfig = SceneAdConfig()
}
