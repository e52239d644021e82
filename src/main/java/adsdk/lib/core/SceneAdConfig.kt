/*
 * Keeps the scene-to-ads map parsed from a JSON array, which is read from and written to
 * LocalStore under one key.
 */
package adsdk.lib.core

import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import org.json.JSONArray

/**
 * 场景广告配置：后台返回的广告位数组按 sceneId 分组。
 */
class SceneAdConfig {
    var sceneAdList: Map<Int, List<AdConfigItem>> = emptyMap()
    private var json = ""

    fun load() {
        sceneAdList = build(LocalStore.getString(KEY)).sceneAdList
    }

    /**
     * save writes json, which only a successful build sets, while load copies just the map.
     */
    fun save() {
        LocalStore.putString(KEY, json)
    }

    companion object {
        private const val KEY = "scene_ad_config"

        /**
         * Never throws: empty or unparsable input gives an empty config.
         */
        fun build(r: String): SceneAdConfig {
            val config = SceneAdConfig()
            // The map is built in full before it is assigned, so a bad element leaves both
            // sceneAdList and json at their empty defaults. Items whose sceneId was missing end up
            // under key 0.
            runCatching {
                val array = JSONArray(r)
                config.sceneAdList = (0 until array.length())
                    .map { AdConfigItem.build(array.getJSONObject(it).toString()) }
                    .groupBy { it.sceneId }
                config.json = r
            }
            return config
        }
    }
}
