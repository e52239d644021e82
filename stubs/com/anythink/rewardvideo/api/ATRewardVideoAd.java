// Stand-in for TopOn (AnyThink)'s ATRewardVideoAd, used because the real SDK isn't available here.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class ATRewardVideoAd {
    private static final String FORMAT = "RewardedVideo";
    private final String placementId;
    private ATRewardVideoListener listener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onRewardedVideoAdLoaded();
        }

        @Override
        public void noFill() {
            if (listener != null) {
                listener.onRewardedVideoAdFailed(new AdError(String.valueOf(FillRegistry.NO_FILL_CODE), FillRegistry.NO_FILL_MESSAGE));
            }
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) listener.onRewardedVideoAdPlayStart(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) listener.onRewardedVideoAdPlayClicked(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void rewarded(Fill fill) {
            if (listener != null) listener.onReward(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) listener.onRewardedVideoAdClosed(new ATAdInfo(fill, FORMAT));
        }
    });

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        slot.load(placementId);
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        Fill fill = slot.current();
        return new ATAdStatusInfo(slot.isLoading(), fill == null ? null : new ATAdInfo(fill, FORMAT));
    }

    public void show(Activity activity) {
        slot.show();
    }
}
