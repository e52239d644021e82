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
import sdk.core.tracking.report.keys.ParamKeys;

public class AppsFlyerLib {
    private static final String PREFS = "standin_appsflyer";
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

    /**
     * This does nothing here, while the real AppsFlyerLib turns its debug logging on or off.
     */
    public void setDebugLog(boolean debug) {
    }

    /** In-app events, kept in order for tests to read. */
    public static final java.util.List<Map.Entry<String, Map<String, Object>>> loggedEvents =
            java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // The event is only recorded in memory here, while the real AppsFlyerLib sends it to
        // AppsFlyer's servers.
        loggedEvents.add(new java.util.AbstractMap.SimpleEntry<>(eventName, eventValues));
    }

    /** Later on the main looper: onSuccess, then an organic conversion to the listener given to init. */
    public void start(Context context, String devKey, final AppsFlyerRequestListener requestListener) {
        // The SDK's own key names (ParamKeys), for the conversion and the stored install time alike.
        ParamKeys keys = ParamKeys.INSTANCE;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String installTime = prefs.getString(keys.getINSTALL_TIME(), null);
        final boolean firstLaunch = installTime == null;
        if (firstLaunch) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            installTime = format.format(new Date());
            prefs.edit().putString(keys.getINSTALL_TIME(), installTime).commit();
        }
        final Map<String, Object> data = new HashMap<>();
        data.put(keys.getAF_STATUS(), "Organic");
        data.put(keys.getAF_MESSAGE(), "organic install");
        data.put(keys.getINSTALL_TIME(), installTime);
        data.put(keys.getIS_FIRST_LAUNCH(), Boolean.valueOf(firstLaunch));
        final AppsFlyerConversionListener listener = conversionListener;
        // This always succeeds with an organic result, while the real AppsFlyerLib can call
        // onError or report a non-organic install.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requestListener != null) requestListener.onSuccess();
            if (listener != null) listener.onConversionDataSuccess(data);
        });
    }
}
