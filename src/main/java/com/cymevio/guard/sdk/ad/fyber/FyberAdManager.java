/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.fyber;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class FyberAdManager extends BaseAdManager {
}
