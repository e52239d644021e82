// Stand-in for TradPlus's TPSplash, used because the real SDK isn't available here.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class TPSplash {
    private static final String FORMAT = "Splash";
    private final String placementId;
    private SplashAdListener listener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onAdLoaded(new TPAdInfo(fill, FORMAT), new TPBaseAd());
        }

        @Override
        public void noFill() {
            if (listener != null) listener.onAdLoadFailed(new TPAdError(FillRegistry.NO_FILL_CODE, FillRegistry.NO_FILL_MESSAGE));
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) listener.onAdImpression(new TPAdInfo(fill, FORMAT));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) listener.onAdClicked(new TPAdInfo(fill, FORMAT));
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) listener.onAdClosed(new TPAdInfo(fill, FORMAT));
        }
    });

    public TPSplash(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    /** The project passes only null; the argument is unused. */
    public void loadAd(Object extra) {
        slot.load(placementId);
    }

    public boolean isReady() {
        return slot.isReady();
    }

    public void showAd(ViewGroup container) {
        slot.show();
    }
}
