// Stand-in for TradPlus's TPBaseAdapter, used because the real SDK isn't available here.
// Nothing in the stand-ins makes one; a test subclasses it.
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.network.response.ConfigResponse;

public abstract class TPBaseAdapter {
    public abstract String getAdUnitId();

    public abstract ConfigResponse.WaterfallBean getWaterfallBean();

    public abstract Object getNetworkObjectAd();
}
