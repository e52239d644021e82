// Stand-in for TradPlus's TPAdInfoUtils, used because the real SDK isn't available here.
package com.tradplus.ads.base.common;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.bean.TPAdInfo;
import standin.Fill;
import standin.FillRegistry;

public class TPAdInfoUtils {
    /** The ad info of the fill registered for this placement (format ""), or null when there is none. */
    public static TPAdInfo getTPAdInfo(String placementId, TPBaseAdapter adapter) {
        Fill fill = FillRegistry.fillFor(placementId);
        return fill == null ? null : new TPAdInfo(fill, "");
    }
}
