// Stand-in for TopOn (AnyThink)'s ATInterstitial, used because the real SDK isn't available here.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import standin.TopOnFullScreenAd;

public class ATInterstitial extends TopOnFullScreenAd<ATInterstitialListener> {
    /**
     * The context goes unused here, unlike the real class.
     */
    public ATInterstitial(Context context, String placementId) {
        super(placementId, "Interstitial");
    }

    public void setAdListener(ATInterstitialListener listener) {
        setListener(listener);
    }

    public void load() {
        loadSlot();
    }

    /**
     * The activity is ignored in this stub; the real ATInterstitial shows the ad over it.
     */
    public void show(Activity activity) {
        showSlot();
    }

    @Override
    protected void reportLoaded(ATInterstitialListener listener) {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void reportNoFill(ATInterstitialListener listener, AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void reportShown(ATInterstitialListener listener, ATAdInfo info) {
        listener.onInterstitialAdShow(info);
    }

    @Override
    protected void reportClicked(ATInterstitialListener listener, ATAdInfo info) {
        listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void reportClosed(ATInterstitialListener listener, ATAdInfo info) {
        listener.onInterstitialAdClose(info);
    }
}
