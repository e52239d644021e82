/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.inmobi;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class InmobiAdManager extends BaseAdManager {
}
