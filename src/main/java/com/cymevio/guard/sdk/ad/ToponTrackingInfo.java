/*
 * Static readers pull fields from a TopOn ATAdInfo that is passed as a plain Object, so callers
 * need no TopOn type of their own.
 */
package com.cymevio.guard.sdk.ad;

import com.anythink.core.api.ATAdInfo;

/**
 * Reads the TopOn tracking object (an ATAdInfo) handed in as Object. Any other object, and a field
 * ATAdInfo does not carry, gives "".
 */
public class ToponTrackingInfo {
    /** The network firm id as text. */
    public static String getNetworkType(Object info) {
        // The numeric firm id is turned into text, the same string form that AdPlatform's TopOn
        // table is keyed by.
        return info instanceof ATAdInfo ? String.valueOf(((ATAdInfo) info).getNetworkFirmId()) : "";
    }

    public static String getNetworkName(Object info) {
        return info instanceof ATAdInfo ? ((ATAdInfo) info).getNetworkName() : "";
    }

    /**
     * Returns the empty string for every input, ATAdInfo included.
     */
    public static String getNetworkVersion(Object info) {
        return "";
    }

    /**
     * Like getNetworkVersion, this gives the empty string for every input.
     */
    public static String getHandleClass(Object info) {
        return "";
    }

    public static String getAdformat(Object info) {
        return info instanceof ATAdInfo ? ((ATAdInfo) info).getTopOnAdFormat() : "";
    }

    public static String getAdsourceId(Object info) {
        return info instanceof ATAdInfo ? ((ATAdInfo) info).getAdsourceId() : "";
    }
}
