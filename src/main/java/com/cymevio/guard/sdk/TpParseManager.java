package com.cymevio.guard.sdk;

import com.cymevio.guard.sdk.ad.applovin.ApplovinAdManager;
import com.cymevio.guard.sdk.ad.bigo.BigoAdManager;
import com.cymevio.guard.sdk.ad.chartboost.CharBoostAdManager;
import com.cymevio.guard.sdk.ad.fyber.FyberAdManager;
import com.cymevio.guard.sdk.ad.inmobi.InmobiAdManager;
import com.cymevio.guard.sdk.ad.ironsource.IronSourceAdManager;
import com.cymevio.guard.sdk.ad.mtg.MtgAdManager;
import com.cymevio.guard.sdk.ad.pangle.PangleAdManager;
import com.cymevio.guard.sdk.ad.tpadx.TradeplusAdxAdManager;
import com.cymevio.guard.sdk.ad.vungle.VungleAdManager;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.common.TPAdInfoUtils;
import com.tradplus.ads.base.network.response.ConfigResponse;

public class TpParseManager {
    private final String TAG = TpParseManager.class.getSimpleName();
    /**
     * A null tpAdInfo is rebuilt from the adapter's ad unit id. Nothing is pushed when adapter,
     * the waterfall bean or the rebuilt info is null.
     */
    public void checkClass(TPBaseAdapter adapter,TPAdInfo tpAdInfo) {
        if (null!=adapter) {
            if(null==tpAdInfo) {
                String placementid = adapter.getAdUnitId();
                tpAdInfo = TPAdInfoUtils.getTPAdInfo(placementid, adapter);
            }
            ConfigResponse.WaterfallBean bean = adapter.getWaterfallBean();
            if (null != bean && null!=tpAdInfo) {
                // The waterfall bean id serves as the network type.
                String netWorkType = bean.getId();
                checkNetwork(netWorkType, adapter,tpAdInfo);
            }
        }
    }
    /**
     * These ids belong to their own table and are not the ones ParseManager uses. For example,
     * MtgAdManager is 18 here but 6 there. Unknown ids are ignored, and parse or push failures
     * only print a stack trace.
     */
    private void checkNetwork(String netWorkType, TPBaseAdapter adapter, TPAdInfo mTPAdInfo) {
        try {
            int  networkType = Integer.parseInt(netWorkType);
            if (18 == networkType) {
                new MtgAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo,mTPAdInfo.format);
            } else if (19 == networkType) {
                new PangleAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (9 == networkType) {
                new ApplovinAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (7 == networkType) {
                new VungleAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (57 == networkType) {
                new BigoAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (23 == networkType) {
                new InmobiAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (24 == networkType) {
                new FyberAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (15 == networkType) {
                new CharBoostAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            } else if (10 == networkType) {
                new IronSourceAdManager().pushAdData(adapter.getNetworkObjectAd(), mTPAdInfo, mTPAdInfo.format);
            }else if (40 == networkType) {
                // Id 40 receives the adapter itself rather than its network ad object.
                new TradeplusAdxAdManager().pushAdData(adapter, mTPAdInfo, mTPAdInfo.format);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
