package com.cymevio.guard.sdk;

import android.util.Log;

import com.cymevio.guard.sdk.ad.ToponTrackingInfo;
import com.cymevio.guard.sdk.ad.applovin.ApplovinAdManager;
import com.cymevio.guard.sdk.ad.bigo.BigoAdManager;
import com.cymevio.guard.sdk.ad.chartboost.CharBoostAdManager;
import com.cymevio.guard.sdk.ad.inmobi.InmobiAdManager;
import com.cymevio.guard.sdk.ad.ironsource.IronSourceAdManager;
import com.cymevio.guard.sdk.ad.mtg.MtgAdManager;
import com.cymevio.guard.sdk.ad.pangle.PangleAdManager;
import com.cymevio.guard.sdk.ad.toponadx.ToponAdxAdManager;
import com.cymevio.guard.sdk.ad.vungle.VungleAdManager;

/**
 * 解析
 */
public class ParseManager {
    private final String TAG = ParseManager.class.getSimpleName();
    /**
     * obj1 is the loaded network ad object and obj2 carries the tracking info read through
     * ToponTrackingInfo. Nothing happens unless both are non-null.
     */
    public void checkClass(Object obj1,Object obj2) {
        if (obj1 != null&&null!=obj2) {
            String className = obj1.getClass().getName();
            Log.e("tpn_anythink_network", "onAdLoaded2=>" + className);
            Log.e("tpn_anythink_network", "networkType=" + ToponTrackingInfo.getNetworkType(obj2) + "  networkName=" + ToponTrackingInfo.getNetworkName(obj2) + "  networkVersion=" + ToponTrackingInfo.getNetworkVersion(obj2)+"  handleClass="+ ToponTrackingInfo.getHandleClass(obj2));
            String netWorkType = ToponTrackingInfo.getNetworkType(obj2);
            checkNetwork(netWorkType, obj1, obj2);
        }
    }

    /**
     * Routes the numeric network type to its manager, using a new manager per call. Ids that are
     * not listed are ignored. A null or non-numeric type makes parseInt throw, and that exception,
     * like any from pushAdData, only prints a stack trace.
     */
    private void checkNetwork(String netWorkType, Object obj1, Object obj2) {
        try {
            int networkType = Integer.parseInt(netWorkType);
            String adformat = ToponTrackingInfo.getAdformat(obj2);
            if (6 == networkType) {
                new MtgAdManager().pushAdData(obj1, obj2, adformat);
            } else if (50 == networkType) {
                new PangleAdManager().pushAdData(obj1, obj2, adformat);
            } else if (5 == networkType) {
                new ApplovinAdManager().pushAdData(obj1, obj2, adformat);
            } else if (13 == networkType) {
                new VungleAdManager().pushAdData(obj1, obj2, adformat);
            } else if (59 == networkType) {
                new BigoAdManager().pushAdData(obj1, obj2, adformat);
            } else if (3 == networkType) {
                new InmobiAdManager().pushAdData(obj1, obj2, adformat);
            } else if (11 == networkType) {
                new IronSourceAdManager().pushAdData(obj1, obj2, adformat);
            } else if (9 == networkType) {
                new CharBoostAdManager().pushAdData(obj1, obj2, adformat);
            }else if (66 == networkType) {
                new ToponAdxAdManager().pushAdData(obj1, obj2, adformat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
