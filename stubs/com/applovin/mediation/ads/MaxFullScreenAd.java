// Shared part of the stand-ins for AppLovin MAX's full-screen ads (MaxInterstitialAd, MaxRewardedAd and
// MaxAppOpenAd), used because the real SDK isn't available here: the ad unit id, the listeners, the ad slot,
// loadAd, isReady and destroy. Each ad class adds its own constructor or factory and its showAd.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRevenueListener;
import standin.AdSlot;

abstract class MaxFullScreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    private final MaxAdEvents<L> events;
    private final AdSlot slot;

    MaxFullScreenAd(String adUnitId) {
        this(adUnitId, new MaxAdEvents<>(adUnitId));
    }

    /** For an ad whose events tell its listener more than MaxAdEvents does (the reward). */
    MaxFullScreenAd(String adUnitId, MaxAdEvents<L> events) {
        this.adUnitId = adUnitId;
        this.events = events;
        this.slot = new AdSlot(false, events);
    }

    public void setListener(L listener) {
        events.listener = listener;
    }

    public void setRevenueListener(MaxRevenueListener listener) {
        events.revenueListener = listener;
    }

    public void loadAd() {
        slot.load(adUnitId);
    }

    public boolean isReady() {
        return slot.isReady();
    }

    public void destroy() {
        slot.destroy();
    }

    void showSlot() {
        slot.show();
    }
}
