// Stand-in for TradPlus's TPInterstitial, used because the real SDK isn't available here.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class TPInterstitial {
    private static final String FORMAT = "Interstitial";
    private final String placementId;
    private InterstitialAdListener listener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onAdLoaded(new TPAdInfo(fill, FORMAT));
        }

        @Override
        public void noFill() {
            if (listener != null) listener.onAdFailed(new TPAdError(FillRegistry.NO_FILL_CODE, FillRegistry.NO_FILL_MESSAGE));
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

    public TPInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public void loadAd() {
        slot.load(placementId);
    }

    public boolean isReady() {
        return slot.isReady();
    }

    /** The project passes only null as extra; it is unused. */
    public void showAd(Activity activity, Object extra) {
        slot.show();
    }

    /** Drops the ad; answers still pending are not delivered. */
    public void onDestroy() {
        slot.destroy();
    }
}
