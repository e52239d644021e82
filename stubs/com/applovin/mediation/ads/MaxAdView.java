// Stand-in for AppLovin MAX's MaxAdView, used because the real SDK isn't available here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxRevenueListener;
import standin.AdSlot;

public class MaxAdView extends FrameLayout {
    private final MaxAdEvents<MaxAdViewAdListener> events;
    private final String adUnitId;
    private final AdSlot slot;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        events = new MaxAdEvents<>(adUnitId);
        slot = new AdSlot(true, events);
    }

    public void loadAd() {
        slot.load(adUnitId);
    }

    public void destroy() {
        slot.destroy();
    }

    public void setListener(MaxAdViewAdListener listener) {
        events.listener = listener;
    }

    public void setRevenueListener(MaxRevenueListener listener) {
        events.revenueListener = listener;
    }
}
