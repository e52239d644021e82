// Stand-in for AppLovin MAX's MaxRewardedAdListener, used because the real SDK isn't available here.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
