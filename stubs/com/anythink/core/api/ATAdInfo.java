// Stand-in for TopOn (AnyThink)'s ATAdInfo, used because the real SDK isn't available here.
package com.anythink.core.api;

import standin.Fill;

public class ATAdInfo {
    private final Fill fill;
    private final String topOnAdFormat;

    public ATAdInfo(Fill fill, String topOnAdFormat) {
        this.fill = fill;
        this.topOnAdFormat = topOnAdFormat;
    }

    public String getAdsourceId() {
        return fill.adSourceId;
    }

    /** The fill's network id as a number (0 when it is not one). */
    public int getNetworkFirmId() {
        try {
            return Integer.parseInt(fill.networkId);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getNetworkName() {
        return fill.networkName;
    }

    public String getScenarioId() {
        return "";
    }

    public double getEcpm() {
        return fill.ecpm;
    }

    /**
     * Always exact in this stub, whereas the real ATAdInfo reports each ad's own precision.
     */
    public String getEcpmPrecision() {
        return "exact";
    }

    public String getCurrency() {
        return "USD";
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }

    public Double getPublisherRevenue() {
        return fill.revenue();
    }
}
