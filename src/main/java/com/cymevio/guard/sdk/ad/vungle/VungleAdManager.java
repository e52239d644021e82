/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.vungle;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class VungleAdManager extends BaseAdManager {
}
