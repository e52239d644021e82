/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.pangle;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class PangleAdManager extends BaseAdManager {
}
