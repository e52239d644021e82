/*
 * Passes interstitial show events unchanged and without state to a CombinationShowListener. The
 * one exception is show, which fires onAdShow followed at once by onAdReward. The combined
 * listener therefore gets a reward for every interstitial shown.
 */
package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

class InterstitialShowForwarderB(
    private val showListener: CombinationShowListener
) : InterstitialShowListener {

    override fun onAdShow() {
        showListener.onAdShow()
        // An interstitial counts as rewarded as soon as it is shown
        showListener.onAdReward()
    }

    override fun onAdShowFail(code: String, msg: String) {
        showListener.onAdShowFail(code, msg)
    }

    override fun onAdClose() {
        showListener.onAdClose()
    }

    override fun onAdClick() {
        showListener.onAdClick()
    }
}
