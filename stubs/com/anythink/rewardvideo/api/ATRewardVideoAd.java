// Stand-in for TopOn (AnyThink)'s ATRewardVideoAd, used because the real SDK isn't available here.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import standin.TopOnFullScreenAd;

public class ATRewardVideoAd extends TopOnFullScreenAd<ATRewardVideoListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId, "RewardedVideo");
    }

    public void setAdListener(ATRewardVideoListener listener) {
        setListener(listener);
    }

    public void load() {
        loadSlot();
    }

    /**
     * The activity is ignored here, while the real ATRewardVideoAd shows its full-screen ad over
     * the activity it is given.
     */
    public void show(Activity activity) {
        showSlot();
    }

    @Override
    protected void reportLoaded(ATRewardVideoListener listener) {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void reportNoFill(ATRewardVideoListener listener, AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void reportShown(ATRewardVideoListener listener, ATAdInfo info) {
        listener.onRewardedVideoAdPlayStart(info);
    }

    @Override
    protected void reportClicked(ATRewardVideoListener listener, ATAdInfo info) {
        listener.onRewardedVideoAdPlayClicked(info);
    }

    @Override
    protected void reportRewarded(ATRewardVideoListener listener, ATAdInfo info) {
        listener.onReward(info);
    }

    @Override
    protected void reportClosed(ATRewardVideoListener listener, ATAdInfo info) {
        listener.onRewardedVideoAdClosed(info);
    }
}
