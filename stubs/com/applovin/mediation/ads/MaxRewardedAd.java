// Stand-in for AppLovin MAX's MaxRewardedAd, used because the real SDK isn't available here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxRevenueListener revenueListener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onAdLoaded(new MaxAd(fill));
        }

        @Override
        public void noFill() {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(FillRegistry.NO_FILL_CODE, FillRegistry.NO_FILL_MESSAGE));
            }
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) listener.onAdDisplayed(new MaxAd(fill));
            if (revenueListener != null) revenueListener.onRevenue(new MaxAd(fill));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) listener.onAdClicked(new MaxAd(fill));
        }

        @Override
        public void rewarded(Fill fill) {
            if (listener != null) listener.onUserRewarded(new MaxAd(fill), new MaxReward());
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) listener.onAdHidden(new MaxAd(fill));
        }
    });

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A new ad object on every call. */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Context context) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        slot.load(adUnitId);
    }

    public boolean isReady() {
        return slot.isReady();
    }

    public void showAd(Activity activity) {
        slot.show();
    }
}
