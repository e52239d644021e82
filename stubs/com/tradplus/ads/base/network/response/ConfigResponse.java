// Stand-in for TradPlus's ConfigResponse (only its WaterfallBean), used because the real SDK isn't
// available here.
package com.tradplus.ads.base.network.response;

public class ConfigResponse {
    public static class WaterfallBean {
        private final String id;

        public WaterfallBean(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
