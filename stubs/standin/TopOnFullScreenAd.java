// Shared part of the stand-ins for TopOn (AnyThink)'s full-screen ads (ATInterstitial, ATRewardVideoAd and
// ATSplashAd), used because the real SDK isn't available here: the placement id, the listener, the ad slot,
// isAdReady and checkAdStatus. The three listeners have no common type, so each ad class says which of its
// listener's methods reports each event, and adds its own constructor, load and show methods.
package standin;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public abstract class TopOnFullScreenAd<L> {
    private final String placementId;
    /** The ad format the ATAdInfo objects report. */
    private final String format;
    private L listener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) reportLoaded(listener);
        }

        @Override
        public void noFill() {
            if (listener != null) {
                reportNoFill(listener, new AdError(String.valueOf(FillRegistry.NO_FILL_CODE), FillRegistry.NO_FILL_MESSAGE));
            }
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) reportShown(listener, new ATAdInfo(fill, format));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) reportClicked(listener, new ATAdInfo(fill, format));
        }

        @Override
        public void rewarded(Fill fill) {
            if (listener != null) reportRewarded(listener, new ATAdInfo(fill, format));
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) reportClosed(listener, new ATAdInfo(fill, format));
        }
    });

    protected TopOnFullScreenAd(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    protected final void setListener(L listener) {
        this.listener = listener;
    }

    protected final void loadSlot() {
        slot.load(placementId);
    }

    protected final void showSlot() {
        slot.show();
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        Fill fill = slot.current();
        return new ATAdStatusInfo(slot.isLoading(), fill == null ? null : new ATAdInfo(fill, format));
    }

    // Called only while a listener is set, each with that listener.

    protected abstract void reportLoaded(L listener);

    protected abstract void reportNoFill(L listener, AdError error);

    protected abstract void reportShown(L listener, ATAdInfo info);

    protected abstract void reportClicked(L listener, ATAdInfo info);

    /** Only a rewarded ad reports its reward. */
    protected void reportRewarded(L listener, ATAdInfo info) {
    }

    protected abstract void reportClosed(L listener, ATAdInfo info);
}
