/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.mtg;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class MtgAdManager extends BaseAdManager {
}
