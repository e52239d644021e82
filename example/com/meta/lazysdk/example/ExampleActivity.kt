/*
 * Runs the SDK through one fixed chain, and each step starts only from a callback of the step
 * before. Init completion logs the event and loads the splash, the splash close loads the banner,
 * and the banner's onAdShow loads the interstitial. The interstitial close loads the rewarded ad,
 * and the rewarded close loads the combination ad. Every load or show failure only prints its code
 * and message, so the chain stops at the step that failed. All steps share the two containers,
 * which onCreate builds before it calls init.
 */
package com.meta.lazysdk.example

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.meta.lazysdk.sdk.AdSdk
import com.meta.lazysdk.sdk.SdkConfig
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.CompleteListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

/**
 * An app's use of the SDK: start it, then load and show each kind of ad in turn, log one event,
 * and print every callback. The backend address comes in as the "sdkUrl" extra.
 */
class ExampleActivity : Activity() {
    /**
     * ExampleRun reads these same values when it sets up the backend's scene configs and fills, so
     * a change here has to be matched there.
     */
    companion object {
        const val SPLASH_SCENE = 1
        const val BANNER_SCENE = 2
        const val INTERSTITIAL_SCENE = 3
        const val COMBINATION_SCENE = 5
        const val REWARD_PLACEMENT = "example-reward"
    }

    /**
     * Both are assigned in onCreate before AdSdk.init is called, and the splash and banner steps
     * later pass them to the SDK; reading either before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var splashContainer: FrameLayout
    private lateinit var bannerContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashContainer = FrameLayout(this)
        bannerContainer = FrameLayout(this)
        // The vertical LinearLayout stacks the splash container above the banner container, in the
        // order they are added.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(splashContainer)
            addView(bannerContainer)
        })

        // A missing sdkUrl extra becomes the empty string rather than null. The four scene
        // constants go into sceneIds, but the rewarded ad is addressed by REWARD_PLACEMENT
        // instead, so it has no entry here.
        val config = SdkConfig(
            appId = "example-app",
            appKey = "example-key",
            tpAppId = "example-tradplus",
            sdkUrl = intent.getStringExtra("sdkUrl") ?: "",
            sceneIds = listOf(SPLASH_SCENE, BANNER_SCENE, INTERSTITIAL_SCENE, COMBINATION_SCENE)
        )
        // onComplete is the only way into the ad chain; if it never fires, no event is logged and
        // no ad is requested.
        AdSdk.init(this, config, object : CompleteListener {
            override fun onComplete() {
                println("SDK started")
                // logEvent takes the event id followed by key-value pairs, and ExampleRun waits
                // until this id reaches the backend.
                AdSdk.logEvent("example_event", "screen" to "main")
                println("event logged: example_event")
                splash()
            }
        })
    }

    private fun splash() {
        AdSdk.loadSplashAd(this, SPLASH_SCENE, object : SplashLoadListener {
            override fun onSplashAdLoaded() {
                println("splash loaded")
                // Inside the listener object, this refers to the listener, so the activity is
                // named explicitly. Showing is tried only after onSplashAdLoaded.
                AdSdk.showSplashAd(this@ExampleActivity, splashContainer, SPLASH_SCENE, false, object : SplashShowListener {
                    override fun onAdShow() = println("splash shown")
                    override fun onAdShowFail(code: String, msg: String) = println("splash show failed: $code $msg")
                    override fun onAdClick() = println("splash clicked")
                    // Only the close moves on to the banner; a show failure or a click leaves the
                    // chain where it is.
                    override fun onAdClose() {
                        println("splash closed")
                        banner()
                    }
                })
            }

            override fun onSplashAdLoadFail(code: String, msg: String) = println("splash load failed: $code $msg")
        })
    }

    private fun banner() {
        // The banner call takes a show listener directly, and the next step starts from onAdShow,
        // so the interstitial is requested while the banner is still displayed. 320 is passed
        // through unchanged.
        AdSdk.loadBannerAd(this, bannerContainer, BANNER_SCENE, 320, object : BannerShowListener {
            override fun onAdShow() {
                println("banner loaded and shown")
                interstitial()
            }

            override fun onAdShowFail(code: String, msg: String) = println("banner failed: $code $msg")
            override fun onAdClick() = println("banner clicked")
            override fun onAdClose() = println("banner closed")
        })
    }

    private fun interstitial() {
        AdSdk.loadInterstitialAd(this, INTERSTITIAL_SCENE, object : InterstitialLoadListener {
            override fun onInterstitialAdLoaded() {
                println("interstitial loaded")
                // Shown only after onInterstitialAdLoaded, with the activity passed explicitly as
                // in the splash step.
                AdSdk.showInterstitialAd(this@ExampleActivity, INTERSTITIAL_SCENE, false, object : InterstitialShowListener {
                    override fun onAdShow() = println("interstitial shown")
                    override fun onAdShowFail(code: String, msg: String) = println("interstitial show failed: $code $msg")
                    override fun onAdClick() = println("interstitial clicked")
                    // The rewarded step begins only when the interstitial closes.
                    override fun onAdClose() {
                        println("interstitial closed")
                        reward()
                    }
                })
            }

            override fun onInterstitialAdLoadFail(code: String, msg: String) = println("interstitial load failed: $code $msg")
        })
    }

    private fun reward() {
        // Unlike the other steps, this one is keyed by a placement string, so the load and the
        // show must pass the same REWARD_PLACEMENT.
        AdSdk.loadRewardAd(this, REWARD_PLACEMENT, object : RewardLoadListener {
            override fun onRewardAdLoaded() {
                println("rewarded loaded")
                AdSdk.showRewardAd(this@ExampleActivity, REWARD_PLACEMENT, false, object : RewardShowListener {
                    override fun onAdShow() = println("rewarded shown")
                    override fun onAdShowFail(code: String, msg: String) = println("rewarded show failed: $code $msg")
                    override fun onAdClick() = println("rewarded clicked")
                    override fun onAdReward() = println("rewarded: reward earned")
                    // onAdReward and onAdClose are separate callbacks, and the combination step
                    // waits for the close, not for the reward.
                    override fun onAdClose() {
                        println("rewarded closed")
                        combination()
                    }
                })
            }

            override fun onRewardAdLoadFail(code: String, msg: String) = println("rewarded load failed: $code $msg")
        })
    }

    private fun combination() {
        // This is the last step: its close only prints, so nothing further is started.
        AdSdk.loadCombinationAd(this, COMBINATION_SCENE, object : CombinationLoadListener {
            override fun onCombinationAdLoaded() {
                println("combination loaded")
                AdSdk.showCombinationAd(this@ExampleActivity, COMBINATION_SCENE, false, object : CombinationShowListener {
                    override fun onAdShow() = println("combination shown")
                    override fun onAdShowFail(code: String, msg: String) = println("combination show failed: $code $msg")
                    override fun onAdClick() = println("combination clicked")
                    override fun onAdReward() = println("combination: reward earned")
                    override fun onAdClose() = println("combination closed")
                })
            }

            override fun onCombinationAdLoadFail(code: String, msg: String) = println("combination load failed: $code $msg")
        })
    }
}
