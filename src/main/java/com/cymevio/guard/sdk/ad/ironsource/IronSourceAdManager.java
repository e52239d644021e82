/*
 * Adds no members, so pushAdData comes unchanged from BaseAdManager.
 */
package com.cymevio.guard.sdk.ad.ironsource;

import com.cymevio.guard.sdk.ad.BaseAdManager;

public class IronSourceAdManager extends BaseAdManager {
}
