/*
 * Loads a TradPlus banner for one placement into a container supplied by the caller, and reports
 * each stage of the banner's life through EventReporter. Each load call replaces the previous
 * TPBanner and attaches a BannerAdListener for load, impression, show, click and close results,
 * plus a per-layer load listener. It then starts the request and swaps the banner into the view
 * group. The isLoading and retryCount fields are shared between load and these callbacks.
 * isLoading turns away overlapping loads, and retryCount drives delayed retries after a failed
 * load until maxRetry is reached.
 */
package app.core.ads.formats.banner

import android.app.Activity
import android.view.ViewGroup
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import app.sdk.attribution.util.DimensionUtils
import app.sdk.attribution.util.StringDecoder
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerLoader constructor(placementId: String) {

    /**
     * Fixed scene id that is sent with every report this loader makes.
     */
    private val sceneId = "0"
    /**
     * Number of retries allowed after the first failed load, so with 3 a placement gets at most
     * four attempts before reportLoadFailed.
     */
    private val maxRetry = 3
    private var banner: TPBanner? = null
    /**
     * Holds the id from the most recent load call, but the callbacks use the placementId parameter
     * captured by the call that created them.
     */
    var placementId = placementId
        private set
    /**
     * Counts failed attempts since the last successful load, and the final block of load uses it
     * to choose between a request report and a retry report.
     */
    private var retryCount = 0
    /**
     * Set when a load starts and cleared by the loaded, impression, closed and load-failed
     * callbacks.
     */
    private var isLoading = false

    /**
     * Restores the full retry budget, so the next load is reported as a first request rather than
     * as a retry.
     */
    fun resetTry() {
        retryCount = 0
    }

    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {

        // The property is updated before the busy check, so even a call that is turned away
        // changes placementId.
        this.placementId = placementId
        // A call made while a request is pending is dropped, not queued, and its container, width
        // and listener are not used.
        if (isLoading) {
            Tableion.Expine(StringDecoder.accurcrack("bg.nIimdtawoslw kpzo.tUsp.xdRAcrnefnhnBawB"))
            return
        }
        isLoading = true
        // Each call destroys the previous banner and builds a new one with fresh listeners.
        banner?.onDestroy()
        banner = TPBanner(activity)
        // A width of zero or less sets no custom parameters; otherwise the pixel width is
        // converted with DimensionUtils.pxToDp and passed under the key width.
        if (adWidthPx > 0) {
            val customParams: MutableMap<String, Any> = HashMap()
            customParams["width"] = (DimensionUtils.pxToDp(activity, adWidthPx.toFloat()))
            banner?.setCustomParams(customParams)
        }
        banner?.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(info: TPAdInfo?) {
                super.onAdLoaded(info)

                // A success clears the retry budget, so the next load reports a fresh request
                // instead of a retry.
                resetTry()
                Tableion.Expine(StringDecoder.accurcrack("JdBeKdnaroNLjdHAFnwob.EdnAJrXeInCnsawB"))
                isLoading = false
                // A missing info gives an empty source id; when Casuaition returns empty for a
                // non-null info, indomy is called, and s goes out as the last field of the loaded
                // report.
                val adns = info?.adSourceId ?: ""
                var s = Collheme.Casuaition(adns, 4)
                if (s.isEmpty() && info != null) {
                    Collheme.indomy(placementId, info)
                }

                EventReporter.reportLoaded(
                    placementId,
                    sceneId,
                    info?.requestId ?: "",
                    info?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    mediation_platform = 4,
                    ecpm = info?.ecpm ?: "0",
                    currencyType = info?.ecpmPrecision ?: "",
                    s
                )
            }

            override fun onAdImpression(info: TPAdInfo?) {
                super.onAdImpression(info)
                Tableion.Expine(StringDecoder.accurcrack("RnyouiLsRs.efrnpMmPIadRAanZoM.GdZAqrmeZnAnMaBB"))
                isLoading = false


                // An impression sends both an impression report and a shown report, then passes
                // the info to the three revenue calls and Illusthisper, and only after that
                // notifies the show listener.
                EventReporter.reportImpression(
                    placementId,
                    sceneId,
                    platform = AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    mediationPlatform = 4,
                    ecpm = info?.ecpm ?: "0",
                    currencyType = info?.ecpmPrecision ?: ""
                )

                EventReporter.reportShown(
                    placementId,
                    sceneId,
                    info?.requestId ?: "",
                    info?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    4,
                    info?.ecpm ?: "0",
                    info?.ecpmPrecision ?: "",
                    Collheme.Casuaition(info?.adSourceId ?: "", 4)
                )

                TradPlusAds.accumulateTradPlusRevenue(info)
                TradPlusAds.reportTradPlusRevenue(info)
                RevenueReporter.report(info)
                Collheme.Illusthisper(placementId, info?.adSourceId ?: "", 4)
                showListener?.onAdShow()
            }

            override fun onAdShowFailed(error: TPAdError?, info: TPAdInfo?) {
                super.onAdShowFailed(error, info)
                Tableion.Expine(StringDecoder.accurcrack("/rzoerDrpEdoCeYdDifVhdIAnnJou.FdHAirDeunenDaSB"))
                // A show failure is reported and forwarded to the listener with the error code as
                // text, or an empty string when the error is missing.
                EventReporter.reportShowFailed(
                    placementId,
                    sceneId,
                    4,
                    error?.errorCode?.toString() ?: "",
                    error?.errorMsg ?: ""
                )
                showListener?.onAdShowFail(
                    error?.errorCode?.toString() ?: "",
                    error?.errorMsg ?: ""
                )
            }

            override fun onAdClosed(info: TPAdInfo?) {
                super.onAdClosed(info)
                Tableion.Expine(StringDecoder.accurcrack("tdseWsBoXlVCWdFACnpoT.AdKAArZeSnbnPaxB"))
                // Plastition receives the closing ad's source id before the close is reported and
                // the listener is told.
                val adn = info?.adSourceId ?: ""
                Collheme.Plastition(adn, 4)
                isLoading = false

                EventReporter.reportClosed(
                    placementId,
                    sceneId,
                    AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                    mediationPlatform = 4
                )
                showListener?.onAdClose()
            }

            override fun onAdClicked(info: TPAdInfo?) {
                super.onAdClicked(info)
                val requid = info?.requestId ?: ""
                // A missing network id maps through getTPAdSource with the fallback "-1", the same
                // default every callback here uses.
                val adns = AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1")

                EventReporter.reportClicked(
                    placementId,
                    sceneId,
                    requid,
                    adns,
                    4,
                    Collheme.Casuaition(info?.adSourceId ?: "", 4)
                )
                showListener?.onAdClick()
            }

            override fun onAdLoadFailed(error: TPAdError?) {
                super.onAdLoadFailed(error)

                Tableion.Expine(StringDecoder.accurcrack("E:qd/eblaiqazFmdSAknMoX.BdwAlrIeknAntaVB") + error?.errorMsg)
                isLoading = false
                // Retry after a short delay until the retry limit is reached
                if (retryCount < maxRetry) {
                    // Trace with maxRetry 3: the first three failures raise retryCount to 1, 2 and
                    // 3 and each schedules a retry, and the fourth finds 3 < 3 false and takes the
                    // else branch.
                    retryCount++
                    EventReporter.reportLoadRetry(
                        placementId,
                        sceneId,
                        4,
                        error?.errorCode?.toString() ?: "",
                        error?.errorMsg ?: ""
                    )
                    // The retry runs on the main dispatcher after 2000 ms and calls load again,
                    // which destroys this banner and sends reportRetryRequest with the new count.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        // No retry goes into the container of an activity that has closed meanwhile.
                        if (activity.isFinishing || activity.isDestroyed) return@launch
                        load(activity, viewGroup, placementId, adWidthPx, showListener)
                    }

                } else {
                    // Once retries are used up, the final failure is reported and passed to the
                    // listener through onAdShowFail, the same callback used for show failures.
                    EventReporter.reportLoadFailed(
                        placementId,
                        sceneId,
                        4,
                        error?.errorCode?.toString() ?: "",
                        error?.errorMsg ?: ""
                    )
                    showListener?.onAdShowFail(
                        error?.errorCode?.toString() ?: "",
                        error?.errorMsg ?: ""
                    )
                }
            }


        })
        // This per-layer listener sends reports only for load start and full completion, and its
        // other callbacks only call Tableion.Expine.
        banner?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(p0: Boolean) {
                Tableion.Expine(StringDecoder.accurcrack("u hdleNdFaJoFLQlplwACddAQnzoL.CdDASrNexnGnHaZB") + p0)
                // Only a true result produces reportAllLoaded; a false result goes only to
                // Tableion.Expine.
                if (p0) {
                    EventReporter.reportAllLoaded(placementId, sceneId, 4)


                }
            }

            override fun oneLayerLoaded(p0: TPAdInfo?) {
                Tableion.Expine(StringDecoder.accurcrack("ldaeIdKaaoKLGrWecytaKLSePnEok.ZdkAPrKeKnEnkaGB"))
            }

            override fun oneLayerLoadFailed(p0: TPAdError?, p1: TPAdInfo?) {
                Tableion.Expine(StringDecoder.accurcrack("PdHeylIiHaXFNdwaCoRLVrSeNykaeLceynuoF.fdgAwreednOnMaiB") + p0?.errorMsg)

            }

            override fun onAdStartLoad(p0: String?) {
                Tableion.Expine(StringDecoder.accurcrack("ldMaLoyLstur.aJtmSVdEArnXoO.AdOANrzegntnca/B"))
                EventReporter.reportStartLoad(placementId, sceneId)


            }

            override fun onBiddingStart(p0: TPAdInfo?) {
                Tableion.Expine(StringDecoder.accurcrack("LtXrCa/tyStgZntiwdtdUivBGnooH.ZdJApr.ednjnYaaB"))
            }

            override fun onBiddingEnd(p0: TPAdInfo?, p1: TPAdError?) {
                Tableion.Expine(StringDecoder.accurcrack("ydZnDESgsnXiVdydUinBenLoy.VdMAMr.evnVnNabB") + p1?.errorMsg)
            }

            override fun onAdIsLoading(p0: String?) {
                Tableion.Expine(StringDecoder.accurcrack("CgonGiAdga/oALrsSIedvAenQok.sdhAyrBe/nFnuaPB"))
            }

            override fun oneLayerLoadStart(p0: TPAdInfo?) {
                Tableion.Expine(StringDecoder.accurcrack("etHrqavtUSEdZaToMLtrxeUybacLgeznKol.MdSAFrye.njnCaGB"))
            }

        })
        banner?.let { banner ->
            Tableion.Expine(StringDecoder.accurcrack("CdCagoHlH.OtLrTaqtNsd.YdLAXrMe/nOngaYB"))
            // retryCount is zero on a first request and after a success, so the report type
            // separates initial requests from retries, and the count is sent as text.
            if (retryCount == 0) {
                EventReporter.reportRequest(placementId, sceneId, 4)
            } else {
                EventReporter.reportRetryRequest(placementId, sceneId, 4, retryCount.toString())
            }
            banner.loadAd(placementId)
            // loadAd is started first, then the container is cleared and given the new banner, so
            // it only ever holds the current banner.
            viewGroup.removeAllViews()
            viewGroup.addView(banner)
        }
    }
}
