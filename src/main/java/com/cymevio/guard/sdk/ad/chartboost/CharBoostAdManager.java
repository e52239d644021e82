/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.chartboost;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class CharBoostAdManager extends BaseAdManager {
}
