// Stand-in for TradPlus's TPSplash, used because the real SDK isn't available here.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import standin.TradPlusFullScreenAd;

public class TPSplash extends TradPlusFullScreenAd<SplashAdListener> {
    public TPSplash(Context context, String placementId) {
        super(placementId, "Splash");
    }

    /** The project passes only null; the argument is unused. */
    public void loadAd(Object extra) {
        loadSlot();
    }

    /**
     * The container is ignored and no view is added to it, unlike TradPlus, which shows the splash
     * inside the given ViewGroup.
     */
    public void showAd(ViewGroup container) {
        showSlot();
    }

    @Override
    protected void reportLoaded(SplashAdListener listener, TPAdInfo info) {
        listener.onAdLoaded(info, new TPBaseAd());
    }

    @Override
    protected void reportNoFill(SplashAdListener listener, TPAdError error) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void reportShown(SplashAdListener listener, TPAdInfo info) {
        listener.onAdImpression(info);
    }

    @Override
    protected void reportClicked(SplashAdListener listener, TPAdInfo info) {
        listener.onAdClicked(info);
    }

    @Override
    protected void reportClosed(SplashAdListener listener, TPAdInfo info) {
        listener.onAdClosed(info);
    }
}
