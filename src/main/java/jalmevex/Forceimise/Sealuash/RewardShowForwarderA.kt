package jalmevex.Forceimise.Sealuash

import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

/**
 * Passes each reward show event one to one, without state, to a CombinationShowListener. Unlike
 * the interstitial forwarders, it sends onAdReward only when the reward ad itself reports a
 * reward.
 */
class RewardShowForwarderA(
    private val showListener: CombinationShowListener
) : RewardShowListener {

    override fun onAdShow() {
        showListener.onAdShow()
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

    override fun onAdReward() {
        showListener.onAdReward()
    }
}
