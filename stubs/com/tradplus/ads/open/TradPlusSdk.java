// Stand-in for TradPlus's TradPlusSdk, used because the real SDK isn't available here.
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TradPlusSdk {
    public interface TradPlusInitListener {
        void onInitialized();
    }

    private static TradPlusInitListener initListener;

    /**
     * This does nothing here, while the real TradPlusSdk turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Tells the init listener set by then, later on the main looper. */
    public static void initSdk(Context context, String appId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TradPlusInitListener listener = initListener;
            if (listener != null) listener.onInitialized();
        });
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }
}
