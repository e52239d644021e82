// Stand-in for TradPlus's TPBanner, used because the real SDK isn't available here.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import java.util.Map;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class TPBanner extends FrameLayout {
    private static final String FORMAT = "Banner";
    private BannerAdListener listener;
    private final AdSlot slot = new AdSlot(true, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onAdLoaded(new TPAdInfo(fill, FORMAT));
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

    public TPBanner(Context context) {
        super(context);
    }

    public void setCustomParams(Map<String, Object> params) {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public void loadAd(String placementId) {
        slot.load(placementId);
    }

    public void onDestroy() {
        slot.destroy();
    }
}
