// Stand-in for TopOn (AnyThink)'s ATSplashAd, used because the real SDK isn't available here.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import standin.TopOnFullScreenAd;

public class ATSplashAd extends TopOnFullScreenAd<ATSplashAdListener> {
    /** The stand-in's loads never time out, so timeoutMs is unused. */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
        super(placementId, "Splash");
        setListener(listener);
    }

    public void loadAd() {
        loadSlot();
    }

    /**
     * The activity and container are ignored here, while the real ATSplashAd draws its splash ad
     * into the given container.
     */
    public void show(Activity activity, ViewGroup container) {
        showSlot();
    }

    @Override
    protected void reportLoaded(ATSplashAdListener listener) {
        listener.onAdLoaded(false);
    }

    @Override
    protected void reportNoFill(ATSplashAdListener listener, AdError error) {
        listener.onNoAdError(error);
    }

    @Override
    protected void reportShown(ATSplashAdListener listener, ATAdInfo info) {
        listener.onAdShow(info);
    }

    @Override
    protected void reportClicked(ATSplashAdListener listener, ATAdInfo info) {
        listener.onAdClick(info);
    }

    @Override
    protected void reportClosed(ATSplashAdListener listener, ATAdInfo info) {
        listener.onAdDismiss(info, new ATSplashAdExtraInfo());
    }
}
