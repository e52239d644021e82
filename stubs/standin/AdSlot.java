// Shared part of the stand-ins for the TopOn, TradPlus and AppLovin MAX SDKs, used because the real SDKs
// aren't available here: the load / show / click life of one ad object. Every answer comes later on the
// main looper, never inside the call.
package standin;

import android.os.Handler;
import android.os.Looper;

public final class AdSlot {
    /** What each stand-in ad class reports through its own network's listener. */
    public interface Events {
        void loaded(Fill fill);

        void noFill();

        void shown(Fill fill);

        void clicked(Fill fill);

        void closed(Fill fill);

        default void rewarded(Fill fill) {
        }
    }

    private final boolean banner;
    private final Events events;
    private int pendingLoads;
    private Fill ready; // full-screen ad: loaded and not yet shown
    private Fill onScreen; // banner after its load; full-screen ad from show() to its close
    private boolean clickAsked;
    private boolean destroyed;

    /** A banner counts as shown as soon as it has loaded and never closes by itself. */
    public AdSlot(boolean banner, Events events) {
        this.banner = banner;
        this.events = events;
    }

    public void load(final String placementId) {
        pendingLoads++;
        post(() -> {
            pendingLoads--;
            if (destroyed) {
                return;
            }
            Fill fill = FillRegistry.fillFor(placementId);
            if (fill == null) {
                events.noFill();
                return;
            }
            FillRegistry.setLive(placementId, this);
            if (banner) {
                onScreen = fill;
                events.loaded(fill);
                events.shown(fill);
            } else {
                ready = fill;
                events.loaded(fill);
            }
        });
    }

    public boolean isLoading() {
        return pendingLoads > 0;
    }

    public boolean isReady() {
        return ready != null;
    }

    /** The fill that is loaded or on screen, or null. */
    public Fill current() {
        return ready != null ? ready : onScreen;
    }

    /** Shows a ready full-screen ad: display, a click if one was asked for, reward, close. */
    public void show() {
        final Fill fill = ready;
        if (fill == null || banner) {
            return;
        }
        ready = null;
        onScreen = fill;
        post(() -> {
            if (destroyed) {
                return;
            }
            events.shown(fill);
            if (clickAsked) {
                clickAsked = false;
                events.clicked(fill);
            }
            // Unlike the real SDKs, where a full-screen ad stays up until the user or its timer
            // closes it and a reward needs a finished view, here the reward and the close follow
            // the display in the same main-looper task, with no wait.
            events.rewarded(fill);
            onScreen = null;
            FillRegistry.dropLive(this);
            events.closed(fill);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = null;
        onScreen = null;
        FillRegistry.dropLive(this);
    }

    boolean click() {
        if (destroyed) {
            return false;
        }
        if (banner) {
            final Fill fill = onScreen;
            if (fill == null) {
                return false;
            }
            post(() -> {
                if (!destroyed) {
                    events.clicked(fill);
                }
            });
            return true;
        }
        if (ready == null && onScreen == null) {
            return false;
        }
        clickAsked = true;
        return true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
