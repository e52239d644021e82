// Stand-in for Firebase's FirebaseApp, used because the real SDK isn't available here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * This does nothing here, while the real call sets up the default FirebaseApp.
     */
    public static void initializeApp(Context context) {
    }
}
