// Shared part of the stand-ins for the TopOn, TradPlus and AppLovin MAX SDKs, used because the real SDKs
// aren't available here: the fills tests register, and the clicks they ask for.
package standin;

import java.util.HashMap;
import java.util.Map;

public final class FillRegistry {
    /** Code and message of the "no fill" error every stand-in ad network reports. */
    public static final int NO_FILL_CODE = 204;
    public static final String NO_FILL_MESSAGE = "no fill";

    private static final Map<String, Fill> fills = new HashMap<>();
    /** The latest ad object that filled for each placement: the one a click goes to. */
    private static final Map<String, AdSlot> live = new HashMap<>();

    private FillRegistry() {
    }

    /** Every later load of this placement fills with this fill, until removed or cleared. */
    public static synchronized void register(String placementId, Fill fill) {
        fills.put(placementId, fill);
    }

    public static synchronized void remove(String placementId) {
        fills.remove(placementId);
    }

    /** Forgets all fills and all loaded ads. */
    public static synchronized void clear() {
        fills.clear();
        live.clear();
    }

    public static synchronized Fill fillFor(String placementId) {
        return fills.get(placementId);
    }

    /**
     * Asks for a user click on the ad of this placement. A banner on screen is clicked at once (reported
     * later on the main looper); a full-screen ad that is ready or being shown is clicked during its show,
     * right after its display is reported. Returns false when the placement has no such ad.
     */
    public static boolean click(String placementId) {
        AdSlot slot;
        synchronized (FillRegistry.class) {
            slot = live.get(placementId);
        }
        return slot != null && slot.click();
    }

    static synchronized void setLive(String placementId, AdSlot slot) {
        live.values().remove(slot);
        live.put(placementId, slot);
    }

    static synchronized void dropLive(AdSlot slot) {
        live.values().remove(slot);
    }
}
