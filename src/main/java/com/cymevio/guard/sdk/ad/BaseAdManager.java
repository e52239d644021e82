/*
 * Pulls a target out of an ad's text and files it against the ad source id and platform taken from
 * the tracking info.
 */
package com.cymevio.guard.sdk.ad;

import com.AdClickUrlFetcher;
import com.meta.lazysdk.sdk.AdSdk;
import com.tradplus.ads.base.bean.TPAdInfo;

import jalmevex.Forceimise.Sealuash.Collheme;

/**
 * The body shared by the per-network managers.
 */
public abstract class BaseAdManager {
    /**
     * Finds the target in the ad's material (its text) and records it as the offer of the ad
     * source: a TPAdInfo is TradPlus (platform 4), anything else the TopOn tracking object
     * (platform 2). format is not used.
     */
    public void pushAdData(Object ad, Object info, String format) {
        // String.valueOf turns a null ad into the text null instead of throwing.
        String offer = AdClickUrlFetcher.getTargetUrl(String.valueOf(ad));
        // A null info fails the instanceof test and takes the TopOn branch, where getAdsourceId
        // gives an empty id.
        if (info instanceof TPAdInfo) {
            Collheme.putOffer(((TPAdInfo) info).adSourceId, AdSdk.TRAD_PLUS_PLATFORM, offer);
        } else {
            Collheme.putOffer(ToponTrackingInfo.getAdsourceId(info), AdSdk.TOP_ON_PLATFORM, offer);
        }
    }
}
