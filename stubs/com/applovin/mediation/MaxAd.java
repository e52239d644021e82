// Stand-in for AppLovin MAX's MaxAd, used because the real SDK isn't available here.
package com.applovin.mediation;

import standin.Fill;

public class MaxAd {
    private final Fill fill;

    public MaxAd(Fill fill) {
        this.fill = fill;
    }

    public String getCreativeId() {
        return fill.creativeId;
    }

    /** The fill's ad source id. */
    public String getNetworkPlacement() {
        return fill.adSourceId;
    }

    public String getNetworkName() {
        return fill.networkName;
    }

    /** Revenue of this one impression: the fill's ecpm / 1000. */
    public double getRevenue() {
        return fill.revenue();
    }

    /**
     * This always gives "exact" here, while the real MaxAd can also report other precisions, such
     * as "estimated".
     */
    public String getRevenuePrecision() {
        return "exact";
    }
}
