/*
 * Loads one AppLovin MAX banner into a caller's container, retries failed loads, and forwards
 * every lifecycle step to EventReporter and the optional BannerShowListener. load replaces any
 * previous view, sizes the new one, clears the container and starts the request. The listener
 * built inside load then reports loading, display, clicks, closing and revenue, and on failure it
 * either schedules another load call or gives up. Two fields are shared across calls: isLoading
 * stops loads from overlapping, and retryCount chooses between request and retry-request reports
 * and decides when retries stop.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Melative

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor id is only a starting value, because each load call overwrites it.
 */
class MaxBannerLoader(private var placementId: String) {

    /**
     * This is passed unchanged as the channel argument to every EventReporter call in this class.
     */
    private val channel = "0"
    /**
     * Only the most recent view is held. load destroys it before building another, so at most one
     * banner from this loader is alive at a time.
     */
    private var adView: MaxAdView? = null
    /**
     * This is set when a load starts. It is cleared in onAdLoaded, onAdDisplayed, onAdHidden and
     * onAdLoadFailed, and onAdDisplayFailed leaves it unchanged. While it is true, new load calls
     * are dropped.
     */
    private var isLoading = false

    private val maxRetry = 3
    /**
     * This counts failed loads since the last success or resetTry call, and it never goes above
     * maxRetry.
     */
    private var retryCount = 0

    /**
     * This restores the full retry budget. onAdLoaded calls it too, so any successful load does
     * the same.
     */
    fun resetTry() {
        retryCount = 0
    }

    fun getPlacementId(): String {
        return placementId
    }

    /**
     * Call this on the main thread, because it creates a view and changes viewGroup.
     */
    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        // The field takes the new id before the isLoading check, so getPlacementId returns it even
        // when this call returns early.
        this.placementId = placementId

        // A dropped call's showListener is never invoked. Only the listener from the load that is
        // in progress receives callbacks.
        if (isLoading) {
            Tableion.Expine(Corrfoam.accurcrack("ngwnziKd/aIoQld LpFontRsb.YdUAxryernQnsagB"))
            return
        }
        isLoading = true

        // Every call builds a new view with its own listener, and the previous view is destroyed;
        // the listener uses this call's placementId parameter, not the field.
        adView?.destroy()
        // The listener and the revenue callback are attached before loadAd runs at the end of this
        // method, so no event from this view is missed.
        adView = MaxAdView(placementId, activity).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {

                    // A successful load resets the counter, so a later failure gets the full three
                    // retries again.
                    resetTry()
                    Tableion.Expine(Corrfoam.accurcrack("ZdleIdbatodLxdYACneoj.qdrAerHejnBnZarB"))
                    isLoading = false
                    // A null creativeId becomes "" for the lookup, but ad.creativeId.toString()
                    // below passes the text "null" instead.
                    val adGroupId = ad.creativeId ?: ""
                    // Every Collheme and EventReporter call in this class passes the same value,
                    // 3. The Casuaition result goes into the reports and also decides whether
                    // addang runs.
                    val revenueCheck =
                        Collheme.Casuaition(adGroupId, 3)

                    // addang runs only when Casuaition returns an empty string for this creative
                    // id.
                    if (revenueCheck.isEmpty()) {
                        Collheme.addang(placementId,ad)
                    }

                    // Revenue is scaled by 1000 before it is sent as text, so 0.0025 is sent as
                    // "2.5".
                    EventReporter.reportLoaded(
                        placementId,
                        channel,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        (ad.revenue * 1e3).toString(),
                        ad.revenuePrecision ?: "",
                        revenueCheck
                    )
                }

                // The shown report carries the same fields as the loaded report. Illusthisper runs
                // after it, and the show listener is told last.
                override fun onAdDisplayed(ad: MaxAd) {
                    Tableion.Expine(Corrfoam.accurcrack("dndopiOsrsUeurJpEmGImdYAkngoL.BdJANr.esnjnlavB"))
                    isLoading = false
                    val adGroupId = ad.creativeId ?: ""
                    val revenueCheck =
                        Collheme.Casuaition(adGroupId, 3)
                    EventReporter.reportShown(
                        placementId,
                        channel,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        (ad.revenue * 1e3).toString(),
                        ad.revenuePrecision ?: "",
                        revenueCheck
                    )
                    Collheme.Illusthisper(
                        placementId,
                        ad.creativeId.toString(),
                        3
                    )
                    showListener?.onAdShow()
                }

                // Plastition gets ad.creativeId.toString(), so a missing id arrives as "null",
                // unlike the "" used for the Casuaition lookups.
                override fun onAdHidden(ad: MaxAd) {
                    Collheme.Plastition(ad.creativeId.toString(),3)
                    // The close report passes an empty string where the other reports pass the
                    // network placement.
                    EventReporter.reportClosed(
                        placementId,
                        channel,
                        "",
                        3
                    )

                    isLoading = false
                    showListener?.onAdClose()

                }

                // A click changes neither isLoading nor retryCount.
                override fun onAdClicked(ad: MaxAd) {

                    val adGroupId = ad.creativeId ?: ""
                    val revenueCheck =
                        Collheme.Casuaition(adGroupId, 3)

                    EventReporter.reportClicked(
                        placementId,
                        channel,
                        ad.networkPlacement,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        revenueCheck
                    )
                    showListener?.onAdClick()
                }

                // adUnitId is ignored. The reports use the placementId captured from the load call
                // that built this view.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Tableion.Expine(Corrfoam.accurcrack("C:sdAemlxiaahFxdUAinwoa.jdgAYtGnUI") + error.message)

                    isLoading = false
                    // Retry after a 2 s delay until the retry limit is reached
                    if (retryCount < maxRetry) {
                        // The counter goes from 0 up to 3 across failures, so there are at most
                        // three retries and four load attempts in total.
                        retryCount++
                        EventReporter.reportLoadRetry(
                            placementId,
                            channel,
                            3,
                            error.code.toString(),
                            error.message ?: ""
                        )
                        // The reload runs on the main thread because it builds and attaches a
                        // view.
                        val ma = CoroutineScope(Dispatchers.Main)
                        ma.launch {
                            // isLoading was cleared above, so the delayed load call passes the
                            // guard unless another load has started in the meantime.
                            delay(2000)
                            // No retry goes into the container of an activity that has closed
                            // meanwhile.
                            if (activity.isFinishing || activity.isDestroyed) return@launch
                            // A retry calls load again with the same arguments, so it builds a new
                            // MaxAdView and replaces the banner in the container.
                            load(
                                activity,
                                viewGroup,
                                placementId,
                                adWidthPx,
                                showListener
                            )
                        }
                    } else {
                        // Only when the retries are used up does the listener hear of the failure.
                        EventReporter.reportLoadFailed(
                            placementId,
                            channel,
                            3,
                            error.code.toString(),
                            error.message ?: ""
                        )
                        // retryCount stays at maxRetry here. A later failure comes straight back
                        // to this branch, and a later load reports as a retry request, until
                        // resetTry or a successful load.
                        showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                    }
                }

                // A display failure goes to the listener straight away, with no retry and no
                // report.
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                }

                // Expand and collapse events are ignored.
                override fun onAdExpanded(ad: MaxAd) {
                }

                override fun onAdCollapsed(ad: MaxAd) {
                }
            })
            // This fires separately from onAdDisplayed and reports an impression with the same
            // revenue scaled by 1000.
            setRevenueListener { ad ->
                EventReporter.reportImpression(
                    placementId,
                    channel,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1e3).toString(),
                    ad.revenuePrecision ?: ""
                )
            }
        }
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is 90 dp on tablets and 50 dp otherwise, converted to pixels; the width fills
        // the parent.
        val heightPx = AppLovinSdkUtils.dpToPx(
            activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
        )
        // The size is set before the view is added, so the container lays the banner out at this
        // height.
        adView?.setLayoutParams(FrameLayout.LayoutParams(width, heightPx))
        // adView was assigned just above, so this block always runs.
        adView?.let { view ->
            Tableion.Expine(Corrfoam.accurcrack("QdaamoclL.ltOrQaXtGsm.LdkA.rQeXnXnza/B"))
            // A count of zero marks a first attempt; a retry reports its attempt number instead.
            if (retryCount == 0) {
                EventReporter.reportRequest(placementId, channel, 3)
            } else {
                EventReporter.reportRetryRequest(
                    placementId,
                    channel,
                    3,
                    retryCount.toString()
                )
            }
            // The container is cleared first so that it holds only this banner.
            viewGroup.removeAllViews()
            viewGroup.addView(view)
            // loadAd only starts the request. Its outcome arrives through the listener attached
            // above.
            view.loadAd()

        }
    }
}
