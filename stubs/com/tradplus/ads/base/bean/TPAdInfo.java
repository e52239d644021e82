// Stand-in for TradPlus's TPAdInfo, used because the real SDK isn't available here.
package com.tradplus.ads.base.bean;

import standin.Fill;

public class TPAdInfo {
    public String adSourceId;
    public String requestId;
    public String adNetworkId;
    /** The fill's ecpm as text. */
    public String ecpm;
    public String ecpmPrecision;
    public String adSourceName;
    /** The ad format, the same text as format. */
    public String placementAdType;
    public String format;

    public TPAdInfo(Fill fill, String format) {
        this.adSourceId = fill.adSourceId;
        this.requestId = fill.requestId;
        this.adNetworkId = fill.networkId;
        this.ecpm = String.valueOf(fill.ecpm);
        this.ecpmPrecision = "exact";
        this.adSourceName = fill.networkName;
        this.placementAdType = format;
        this.format = format;
    }
}
