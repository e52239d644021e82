// Stand-in for AppLovin MAX's MaxRewardedAd, used because the real SDK isn't available here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import standin.Fill;

public class MaxRewardedAd extends MaxFullScreenAd<MaxRewardedAdListener> {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, new MaxAdEvents<MaxRewardedAdListener>(adUnitId) {
            @Override
            public void rewarded(Fill fill) {
                if (listener != null) listener.onUserRewarded(new MaxAd(fill), new MaxReward());
            }
        });
    }

    /** A new ad object on every call. */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Context context) {
        // The real MaxRewardedAd instead returns one shared object for each ad unit id.
        return new MaxRewardedAd(adUnitId);
    }

    public void showAd(Activity activity) {
        showSlot();
    }
}
