// Stand-in for TradPlus's TPReward, used because the real SDK isn't available here.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import standin.TradPlusFullScreenAd;

public class TPReward extends TradPlusFullScreenAd<RewardAdListener> {
    public TPReward(Context context, String placementId) {
        super(placementId, "Reward");
    }

    public void loadAd() {
        loadSlot();
    }

    /** The project passes only null as extra; it is unused. */
    public void showAd(Activity activity, Object extra) {
        // The activity is ignored here, while the real TPReward shows its ad over it.
        showSlot();
    }

    /** Drops the ad; answers still pending are not delivered. */
    public void onDestroy() {
        destroySlot();
    }

    @Override
    protected void reportLoaded(RewardAdListener listener, TPAdInfo info) {
        listener.onAdLoaded(info);
    }

    @Override
    protected void reportNoFill(RewardAdListener listener, TPAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void reportShown(RewardAdListener listener, TPAdInfo info) {
        listener.onAdImpression(info);
    }

    @Override
    protected void reportClicked(RewardAdListener listener, TPAdInfo info) {
        listener.onAdClicked(info);
    }

    @Override
    protected void reportRewarded(RewardAdListener listener, TPAdInfo info) {
        listener.onAdReward(info);
    }

    @Override
    protected void reportClosed(RewardAdListener listener, TPAdInfo info) {
        listener.onAdClosed(info);
    }
}
