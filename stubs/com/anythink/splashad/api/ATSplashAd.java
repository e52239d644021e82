// Stand-in for TopOn (AnyThink)'s ATSplashAd, used because the real SDK isn't available here.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class ATSplashAd {
    private static final String FORMAT = "Splash";
    private final String placementId;
    private final ATSplashAdListener listener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onAdLoaded(false);
        }

        @Override
        public void noFill() {
            if (listener != null) {
                listener.onNoAdError(new AdError(String.valueOf(FillRegistry.NO_FILL_CODE), FillRegistry.NO_FILL_MESSAGE));
            }
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) listener.onAdShow(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) listener.onAdClick(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) listener.onAdDismiss(new ATAdInfo(fill, FORMAT), new ATSplashAdExtraInfo());
        }
    });

    /** The stand-in's loads never time out, so timeoutMs is unused. */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(placementId);
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        Fill fill = slot.current();
        return new ATAdStatusInfo(slot.isLoading(), fill == null ? null : new ATAdInfo(fill, FORMAT));
    }

    public void show(Activity activity, ViewGroup container) {
        slot.show();
    }
}
