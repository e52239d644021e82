// Stand-in for TradPlus's TPInterstitial, used because the real SDK isn't available here.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import standin.TradPlusFullScreenAd;

public class TPInterstitial extends TradPlusFullScreenAd<InterstitialAdListener> {
    public TPInterstitial(Context context, String placementId) {
        super(placementId, "Interstitial");
    }

    public void loadAd() {
        loadSlot();
    }

    /** The project passes only null as extra; it is unused. */
    public void showAd(Activity activity, Object extra) {
        // The activity is ignored here, while the real TPInterstitial shows its ad over it.
        showSlot();
    }

    /** Drops the ad; answers still pending are not delivered. */
    public void onDestroy() {
        destroySlot();
    }

    @Override
    protected void reportLoaded(InterstitialAdListener listener, TPAdInfo info) {
        listener.onAdLoaded(info);
    }

    @Override
    protected void reportNoFill(InterstitialAdListener listener, TPAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void reportShown(InterstitialAdListener listener, TPAdInfo info) {
        listener.onAdImpression(info);
    }

    @Override
    protected void reportClicked(InterstitialAdListener listener, TPAdInfo info) {
        listener.onAdClicked(info);
    }

    @Override
    protected void reportClosed(InterstitialAdListener listener, TPAdInfo info) {
        listener.onAdClosed(info);
    }
}
