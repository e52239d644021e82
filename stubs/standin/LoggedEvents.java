// Shared part of the stand-in for Firebase Analytics, used because the real SDK isn't available here:
// every event logged through FirebaseAnalytics.logEvent, for tests to read.
package standin;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class LoggedEvents {
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    private LoggedEvents() {
    }

    public static synchronized void add(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    /** A copy of the events logged so far, oldest first. */
    public static synchronized List<Event> get() {
        return new ArrayList<>(events);
    }

    public static synchronized void clear() {
        events.clear();
    }
}
