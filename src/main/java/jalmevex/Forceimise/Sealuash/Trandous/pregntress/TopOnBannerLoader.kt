/*
 * Loads a TopOn banner into a given container, retries failed loads after a delay, and turns
 * banner callbacks into EventReporter reports and BannerShowListener calls. load destroys any
 * earlier ATBannerView, builds a new one with an optional width, binds an ATBannerListener and
 * adds the view to the container before calling loadAd. The loadBlocked flag keeps overlapping
 * loads out until a load result, a show or a close clears it. retryCount, shared with the
 * callbacks, decides between a retry and the final failure.
 */
package jalmevex.Forceimise.Sealuash.Trandous.pregntress

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener

import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import app.sdk.attribution.util.DimensionUtils
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopOnBannerLoader(placementId: String) {
    /**
     * This same source type is sent with every event from this class.
     */
    private val sourceType = "0"

    /**
     * Private with a getter. load overwrites it on every call, even a call rejected because a load
     * is already running.
     */
    private var placementId: String = placementId
    fun getPlacementId(): String = placementId

    private var bannerView: ATBannerView? = null //TopOn广告对象
    private val maxRetries = 3
    private var retryCount = 0
    /**
     * True from the start of a load until the banner loads, fails, shows or closes. While it is
     * set, load returns at once.
     */
    private var loadBlocked = false
    /**
     * Only a successful load calls this, so after the retries run out retryCount stays at
     * maxRetries and later load calls skip the retry branch.
     */
    fun resetTry() {
        retryCount = 0
    }

    /**
     * adWidthPx is in pixels and is converted for the SDK. showListener hears shows, clicks,
     * closes and a final load failure.
     */
    fun load(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        this.placementId = placementId
        if (loadBlocked) {
            Tableion.Expine(Corrfoam.accurcrack("kgXn.iedNazoOlJ ZpQoptisT.admAPrWeInSnzaVB"))
            return
        }
        // Set here and cleared in every result callback. The retry in onBannerFailed depends on
        // that clearing, because it calls load again.
        loadBlocked = true
        val context: Context = activity
        // Each call makes a new banner that replaces the previous one, which is destroyed; the
        // callbacks below use the placementId argument of this call.
        bannerView?.destroy()
        bannerView = ATBannerView(context)
        // The width extra is set only for a positive pixel width; otherwise the SDK default is
        // used.
        if (adWidthPx > 0) {
            val localExtras = hashMapOf<String, Any>()
            // The "width" extra carries the value from DimensionUtils.pxToDp, not the raw pixel
            // count.
            localExtras["width"] = DimensionUtils.pxToDp(context, adWidthPx.toFloat())
            bannerView?.setLocalExtra(localExtras)
        }
        bannerView?.setBannerAdListener(object : ATBannerListener {

            // Clears retries and the block, then reports the load with the status value from
            // Collheme.Casuaition. showListener is not told of a load.
            override fun onBannerLoaded() {
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("/dtemdYawozLodxArn.oN.GdCAurdeCn/njaIB"))
                loadBlocked = false

                // If the ad info is null, toString turns the id fields into the text "null". So
                // the lookups and reports below receive "null", not an empty string.
                val atAdInfo = bannerView?.checkAdStatus()?.getATTopAdInfo()
                val status = Collheme.Casuaition(atAdInfo?.adsourceId.toString(), 2)

                // comprony runs only when no status was found and ad info exists.
                if (status.isEmpty()) {
                    if (atAdInfo != null) Collheme.comprony(
                        placementId, atAdInfo
                    )
                }

                val sourceName = AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString())
                // A missing eCPM is reported as "0" and a missing currency as an empty string.
                EventReporter.reportLoaded(placementId, sourceType, atAdInfo?.scenarioId.toString(), atAdInfo?.adsourceId.toString(), sourceName, 2, atAdInfo?.ecpm?.toString()?:"0", atAdInfo?.currency?:"", status)
            }

            override fun onBannerFailed(p0: AdError?) {
                Tableion.Expine(Corrfoam.accurcrack("L:HdVerlYita.FbdJANnuoU.fdXAQtHnYI") + p0?.desc)
                loadBlocked = false

                // Up to maxRetries (3) retries follow the first attempt, so at most 4 loads run,
                // each 2000 ms after the previous failure; only the final failure reaches
                // showListener.
                if (retryCount < maxRetries) {
                    retryCount++
                    EventReporter.reportLoadRetry(placementId, sourceType, 2, p0?.code?:"", p0?.desc?:"")

                    // For example, a third failure finds retryCount at 2, raises it to 3 and
                    // schedules the last retry. The next failure finds 3 and reports the final
                    // failure.
                    val mainScope = CoroutineScope(Dispatchers.Main)
                    mainScope.launch {
                        delay(2000)
                        // No retry goes into the container of an activity that has closed meanwhile.
                        if (activity.isFinishing || activity.isDestroyed) return@launch
                        load(activity, viewGroup, placementId, adWidthPx, showListener)
                    }
                } else {
                    EventReporter.reportLoadFailed(placementId, sourceType, 2, p0?.code?:"", p0?.desc?:"")
                    showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
                }
            }

            // Clicks are reported with the scenario id and passback value, then passed to
            // showListener.
            override fun onBannerClicked(p0: ATAdInfo?) {
                EventReporter.reportClicked(placementId, sourceType, p0?.scenarioId?:"", AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2, Collheme.Casuaition(p0?.adsourceId.toString(), 2))
                showListener?.onAdClick()
            }

            // A show also clears loadBlocked. Unlike in onBannerLoaded, eCPM is not defaulted
            // here, so missing info yields the text "null".
            override fun onBannerShow(atAdInfo: ATAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("VnfoqiFsvsNeIrUpemNIzdqAAnWot.gdeAlrreGnUnHahB"))
                loadBlocked = false
                EventReporter.reportShown(placementId, sourceType, atAdInfo?.scenarioId?:"", atAdInfo?.adsourceId?:"", AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString()), 2,  atAdInfo?.ecpm.toString(),  atAdInfo?.ecpmPrecision?:"", Collheme.Casuaition(atAdInfo?.adsourceId.toString(), 2))
                EventReporter.reportImpression(placementId, sourceType, AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString()), 2, atAdInfo?.ecpm.toString(), atAdInfo?.ecpmPrecision?:"")
                TradPlusAds.accumulateTopOnRevenue(atAdInfo)
                TradPlusAds.reportTopOnRevenue(atAdInfo)
                Collheme.Illusthisper(placementId, atAdInfo?.adsourceId?:"", 2)
                RevenueReporter.report(atAdInfo)
                showListener?.onAdShow()
            }

            // Closing clears the block but keeps bannerView; only the next load destroys it.
            override fun onBannerClose(p0: ATAdInfo?) {
                Collheme.Plastition(p0?.adsourceId ?: "", 2)
                EventReporter.reportClosed(placementId, sourceType, AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2)
                loadBlocked = false
                showListener?.onAdClose()
            }

            // Auto-refresh results are ignored. Refreshed banners send no reports and do not touch
            // retries or loadBlocked.
            override fun onBannerAutoRefreshed(p0: ATAdInfo?) {

            }

            override fun onBannerAutoRefreshFail(p0: AdError?) {

            }

        })

        bannerView?.apply {
            Tableion.Expine(Corrfoam.accurcrack("UdoaPoZlW.Ctqriaitesw./dZAWrNePnBnxaRB"))
            // A zero count marks a first attempt; retries instead report the attempt number, for
            // example "2".
            if (retryCount == 0) {
                EventReporter.reportRequest(placementId, sourceType, 2)
            } else {
                EventReporter.reportRetryRequest(placementId, sourceType, 2, retryCount.toString())
            }
            // The placement id is set on the view just before it is attached and loaded, so the
            // request uses this call's placement.
            setPlacementId(placementId)
            // Clearing the container first leaves only this banner in it, including on retries.
            viewGroup.removeAllViews()
            viewGroup.addView(this)
            loadAd()
        }
    }



}
