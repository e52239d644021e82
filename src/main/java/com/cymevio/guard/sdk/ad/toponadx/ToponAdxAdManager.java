/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.toponadx;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class ToponAdxAdManager extends BaseAdManager {
}
