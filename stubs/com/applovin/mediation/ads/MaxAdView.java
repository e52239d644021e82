// Stand-in for AppLovin MAX's MaxAdView, used because the real SDK isn't available here.
// The project never calls a load method on it, so it starts loading when made.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRevenueListener;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxRevenueListener revenueListener;
    private final AdSlot slot = new AdSlot(true, new AdSlot.Events() {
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

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        slot.load(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxRevenueListener listener) {
        this.revenueListener = listener;
    }
}
