// Stand-in for AppsFlyer's AppsFlyerRequestListener, used because the real SDK isn't available here.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
