/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.tpadx;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class TradeplusAdxAdManager extends BaseAdManager {
}
