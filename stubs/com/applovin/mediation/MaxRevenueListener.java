// Stand-in for AppLovin MAX's revenue listener (its name is never written in the project), used because
// the real SDK isn't available here. Told right after each display.
package com.applovin.mediation;

public interface MaxRevenueListener {
    void onRevenue(MaxAd ad);
}
