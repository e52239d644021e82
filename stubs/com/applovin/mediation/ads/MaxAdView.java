// Stand-in for AppLovin MAX's MaxAdView, used because the real SDK isn't available here.
// The project never calls a load method on it, so it starts loading when made.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxRevenueListener;
import standin.AdSlot;

public class MaxAdView extends FrameLayout {
    private final MaxAdEvents<MaxAdViewAdListener> events;
    private final AdSlot slot;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        events = new MaxAdEvents<>(adUnitId);
        slot = new AdSlot(true, events);
        slot.load(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        events.listener = listener;
    }

    public void setRevenueListener(MaxRevenueListener listener) {
        events.revenueListener = listener;
    }
}
