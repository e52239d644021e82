// Stand-in for AppLovin MAX's MaxAdViewAdListener, used because the real SDK isn't available here.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
