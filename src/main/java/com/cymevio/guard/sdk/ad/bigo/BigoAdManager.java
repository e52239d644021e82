/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.bigo;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class BigoAdManager extends BaseAdManager {
}
