// Stand-in for TradPlus's TPBaseAd, used because the real SDK isn't available here.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
