// Shared part of the stand-ins for TradPlus's full-screen ads (TPInterstitial, TPReward and TPSplash), used
// because the real SDK isn't available here: the placement id, the listener, the ad slot, setAdListener,
// setAllAdLoadListener and isReady. The three listeners have no common type, so each ad class says which of
// its listener's methods reports each event, and adds its own constructor, loadAd and showAd.
package standin;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public abstract class TradPlusFullScreenAd<L> {
    private final String placementId;
    /** The ad format the TPAdInfo objects report. */
    private final String format;
    private L listener;
    private final AdSlot slot = new AdSlot(false, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) reportLoaded(listener, new TPAdInfo(fill, format));
        }

        @Override
        public void noFill() {
            if (listener != null) reportNoFill(listener, new TPAdError(FillRegistry.NO_FILL_CODE, FillRegistry.NO_FILL_MESSAGE));
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) reportShown(listener, new TPAdInfo(fill, format));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) reportClicked(listener, new TPAdInfo(fill, format));
        }

        @Override
        public void rewarded(Fill fill) {
            if (listener != null) reportRewarded(listener, new TPAdInfo(fill, format));
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) reportClosed(listener, new TPAdInfo(fill, format));
        }
    });

    protected TradPlusFullScreenAd(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped and never called, whereas TradPlus reports the progress of a load
     * through it.
     */
    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public boolean isReady() {
        return slot.isReady();
    }

    protected final void loadSlot() {
        slot.load(placementId);
    }

    protected final void showSlot() {
        slot.show();
    }

    /** Drops the ad; answers still pending are not delivered. */
    protected final void destroySlot() {
        slot.destroy();
    }

    // Called only while a listener is set, each with that listener.

    protected abstract void reportLoaded(L listener, TPAdInfo info);

    protected abstract void reportNoFill(L listener, TPAdError error);

    protected abstract void reportShown(L listener, TPAdInfo info);

    protected abstract void reportClicked(L listener, TPAdInfo info);

    /** Only a rewarded ad reports its reward. */
    protected void reportRewarded(L listener, TPAdInfo info) {
    }

    protected abstract void reportClosed(L listener, TPAdInfo info);
}
