package com.meta.lazysdk;

/**
 * App module R stub.
 */
public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int my_rules = 2132148230;
        public static final int h_network_security_config = 2132148228;
        public static final int ga_ad_services_config = 2132148227;
    }
}
