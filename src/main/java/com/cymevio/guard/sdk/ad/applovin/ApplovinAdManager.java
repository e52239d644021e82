/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.applovin;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class ApplovinAdManager extends BaseAdManager {
}
