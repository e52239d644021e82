// Stand-in for TopOn (AnyThink)'s ATBannerView, used because the real SDK isn't available here.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import java.util.Map;
import standin.AdSlot;
import standin.Fill;
import standin.FillRegistry;

public class ATBannerView extends FrameLayout {
    private static final String FORMAT = "Banner";
    private ATBannerListener listener;
    private String placementId;
    private final AdSlot slot = new AdSlot(true, new AdSlot.Events() {
        @Override
        public void loaded(Fill fill) {
            if (listener != null) listener.onBannerLoaded();
        }

        @Override
        public void noFill() {
            if (listener != null) {
                listener.onBannerFailed(new AdError(String.valueOf(FillRegistry.NO_FILL_CODE), FillRegistry.NO_FILL_MESSAGE));
            }
        }

        @Override
        public void shown(Fill fill) {
            if (listener != null) listener.onBannerShow(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void clicked(Fill fill) {
            if (listener != null) listener.onBannerClicked(new ATAdInfo(fill, FORMAT));
        }

        @Override
        public void closed(Fill fill) {
            if (listener != null) listener.onBannerClose(new ATAdInfo(fill, FORMAT));
        }
    });

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * Does nothing with the extras in this stub; the real ATBannerView uses them for the load.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        slot.load(placementId);
    }

    public void destroy() {
        slot.destroy();
    }

    public ATAdStatusInfo checkAdStatus() {
        Fill fill = slot.current();
        return new ATAdStatusInfo(slot.isLoading(), fill == null ? null : new ATAdInfo(fill, FORMAT));
    }
}
