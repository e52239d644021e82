// Stand-in for Firebase's FirebaseAnalytics, used because the real SDK isn't available here.
// Logged events are kept in standin.LoggedEvents for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import standin.LoggedEvents;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        LoggedEvents.add(name, params);
    }
}
