/*
 * Declares a banner scene type that keeps no state from sceneId.
 */
package app.core.ads.formats.banner

class BannerScene(@Suppress("UNUSED_PARAMETER") sceneId: String)
