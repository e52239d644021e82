// Stand-in for AppLovin MAX's MaxAppOpenAd, used because the real SDK isn't available here.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRevenueListener;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;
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
        public void closed(Fill fill) {
            if (listener != null) listener.onAdHidden(new MaxAd(fill));
        }
    });

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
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

    public void showAd() {
        slot.show();
    }
}
