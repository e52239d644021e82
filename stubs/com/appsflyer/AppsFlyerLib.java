// Stand-in for AppsFlyer's AppsFlyerLib, used because the real SDK isn't available here.
// Every install is organic; the first start of an install is remembered in the app's SharedPreferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppsFlyerLib {
    private static final String PREFS = "standin_appsflyer";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.conversionListener = conversionListener;
    }

    public void setDebugLog(boolean debug) {
    }

    /** In-app events, kept in order for tests to read. */
    public static final java.util.List<Map.Entry<String, Map<String, Object>>> loggedEvents =
            java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new java.util.AbstractMap.SimpleEntry<>(eventName, eventValues));
    }

    /** Later on the main looper: onSuccess, then an organic conversion to the listener given to init. */
    public void start(Context context, String devKey, final AppsFlyerRequestListener requestListener) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String installTime = prefs.getString(KEY_INSTALL_TIME, null);
        final boolean firstLaunch = installTime == null;
        if (firstLaunch) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            installTime = format.format(new Date());
            prefs.edit().putString(KEY_INSTALL_TIME, installTime).commit();
        }
        final Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("af_message", "organic install");
        data.put("install_time", installTime);
        data.put("is_first_launch", Boolean.valueOf(firstLaunch));
        final AppsFlyerConversionListener listener = conversionListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requestListener != null) requestListener.onSuccess();
            if (listener != null) listener.onConversionDataSuccess(data);
        });
    }
}
