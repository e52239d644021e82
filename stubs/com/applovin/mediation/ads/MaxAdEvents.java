// Shared part of the stand-ins for AppLovin MAX's ad objects (MaxInterstitialAd, MaxRewardedAd, MaxAppOpenAd
// and MaxAdView), used because the real SDK isn't available here: the listener and revenue listener of one
// ad, and what each event of its AdSlot tells them. The banner can't share MaxFullScreenAd (it must be a
// View), so this part is a separate object.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRevenueListener;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

class MaxAdEvents<L extends MaxAdListener> implements AdSlot.Events {
    private final String adUnitId;
    L listener;
    MaxRevenueListener revenueListener;

    MaxAdEvents(String adUnitId) {
        this.adUnitId = adUnitId;
    }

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
}
