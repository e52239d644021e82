package com.tp.adx.common;

/**
 * SDK module R stub.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int tp_icon = 2131231753;
        public static final int core_loading = 2131231416;
        public static final int core_icon_close = 2131231415;
    }

    public static final class xml {
        private xml() {
        }

        public static final int tp_network_security_config = 2132148231;
    }

    public static final class id {
        private id() {
        }

        public static final int tp_drag_buttom = 2131363277;
        public static final int tp_tx_appname = 2131363359;
        public static final int btn_close = 2131362341;
        public static final int tp_tips = 2131363353;
        public static final int tp_policy_webview_area = 2131363348;
        public static final int tp_policy_agree_view = 2131363344;
        public static final int tp_policy_reject_view = 2131363347;
        public static final int tp_policy_loading_view = 2131363346;
        public static final int tp_policy_content_view = 2131363345;
        public static final int tp_layout_info = 2131363327;
    }

    public static final class layout {
        private layout() {
        }

        public static final int tp_privace_policy_layout = 2131558935;
        public static final int tp_layout_drap = 2131558928;
        public static final int tp_layout_consent = 2131558927;
        public static final int tp_layout_adinfo = 2131558926;
    }
}
