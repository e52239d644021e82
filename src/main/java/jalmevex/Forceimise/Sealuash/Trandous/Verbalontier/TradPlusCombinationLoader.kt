/*
 * Loads a TradPlus interstitial and a TradPlus reward ad side by side and presents them to callers
 * as one combined ad. `load` stores the placement ids and the single listener, then starts each
 * side through its own load method. Each side gets a 30-second timer, up to 3 retries, and SDK
 * callbacks that report events through EventReporter. Those callbacks decide the combined outcome
 * by reading the other side's loading flag and ready state. The state both sides share is the two
 * ad instances, the two loading flags, the single `loadListener` plus the `loadListeners` list,
 * and `showListener` and `needReload`, which `showAd` sets. A close clears that side's instance
 * and, when asked, starts a fresh load.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Verbalontier

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads one interstitial and one reward ad in parallel and reports a single combined load result
 * to the load listeners. At show time it picks one of the two ads by comparing their stored eCPMs.
 * State is mutated from SDK callbacks and from timer tasks moved onto the main dispatcher.
 */
class TradPlusCombinationLoader(placementId: String) {
    /**
     * Stays null until loadReward first runs, is replaced on each non-ready reload, and is set
     * back to null when the reward ad closes.
     */
    internal var rewardAd: TPReward? = null
    /**
     * Retries made for the interstitial since the last reset. The interstitial's onAdFailed
     * increments it, and loadInterstitial sends it with retry requests. Only resetTry sets it back
     * to 0.
     */
    private var interstitialRetries = 0
    /**
     * Set only by a showAd call that finds an ad ready. Cleared on close or on a video error, so
     * callbacks from a later show never reach an earlier caller.
     */
    private var showListener: CombinationShowListener? = null
    /**
     * The one-shot listener of the latest load call. It is replaced on every load, set to null by
     * reloads after a close, and cleared after a timeout failure or a close.
     */
    internal var loadListener: CombinationLoadListener? = null
    /**
     * True from just before the reward loadAd until the reward load succeeds, fails, times out or
     * closes. It blocks a second loadReward and tells the interstitial callbacks whether the
     * reward side will still report.
     */
    internal var rewardLoading = false
    /**
     * It returns to 0 when a reward load succeeds or resetTry runs.
     */
    private var rewardRetries = 0 // reward load failure count
    /**
     * Copied from the latest successful showAd call. Only the onAdClosed callbacks read it, to
     * decide whether to call reloadAfterClose.
     */
    private var needReload = false
    /**
     * Null until loadInterstitial first runs. It is replaced whenever the old instance is not
     * ready and set back to null when the interstitial closes.
     */
    internal var interstitialAd: TPInterstitial? = null
    /**
     * Mirrors rewardLoading for the interstitial side. The reward callbacks read it to decide
     * whether they may announce the combined result.
     */
    internal var interstitialLoading = false
    /**
     * Computed once per instance and sent with every report for both placements.
     */
    internal val channelKey = Corrfoam.Proage("ci")
    /**
     * Long-lived listeners that receive every combined result. Unlike loadListener, timeouts and
     * closes never clear this list, so the same listener hears later loads too.
     */
    internal var loadListeners: MutableList<CombinationLoadListener> = mutableListOf()
    /**
     * Stays empty until the first load. showAd uses it to look up the stored interstitial info for
     * the bid comparison.
     */
    private var mInterstitialPlacementId = ""
    /**
     * Starts as the constructor argument and is overwritten by each load call. showAd reports a
     * failed show under this id, and the interstitial close uses it for its reload.
     */
    var mRewardPlacementId = ""
        private set
    /**
     * Shared by both sides, so each placement allows one first attempt plus this many retries.
     */
    private val maxRetries = 3
    /**
     * Replaced rather than reused on every attempt. After cancel, the field always points at the
     * timer of the latest attempt.
     */
    private var interstitialTimer = Timer()
    private var rewardTimer = Timer()
    /**
     * Returns the stored id. The reward close callback uses it, so a reload started from there
     * targets the latest interstitial placement rather than one captured earlier.
     */
    fun getMInterstitialPlacementId(): String {
        return mInterstitialPlacementId
    }

    init {
        // The interstitial placement id stays empty until load is called.
        mRewardPlacementId = placementId
    }

    /**
     * Adding the same listener twice stores it twice, so it is notified twice per result.
     */
    fun addLoadListener(listener: CombinationLoadListener) {
        // The list is trimmed before the ready check, so it holds at most 21 listeners. Once it
        // holds 21, each call drops the oldest entry, even when the new listener is not stored.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // If an ad is already ready, the listener is notified at once and never stored.
        if (isAdReady()) {
            listener.onCombinationAdLoaded()
        } else {
            loadListeners.add(listener)
        }
    }

    /**
     * MutableList.remove drops only the first equal entry, so a listener added twice stays in the
     * list once.
     */
    fun removeLoadListener(listener: CombinationLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * Clears only the two counters. Timers, loading flags and ad instances are left as they are,
     * so calling it during a load affects only how many retries remain.
     */
    fun resetTry() {
        rewardRetries = 0
        interstitialRetries = 0
    }

    /**
     * True when either ad is ready, so a combined load can succeed with only one side.
     */
    fun isAdReady(): Boolean {
        // Depends on the instance fields, which onAdClosed sets to null. After a close that side
        // counts as not ready until loadInterstitial or loadReward builds and loads a new
        // instance.
        return rewardAd?.isReady == true || interstitialAd?.isReady == true
    }

    /**
     * The ids are passed in by the closing callback rather than read here. The interstitial close
     * passes its captured id, and the reward close passes the stored interstitial id.
     */
    private fun reloadAfterClose(
        context: Context,
        mInterstitialPlacementId: String,
        mRewardPlacementId: String
    ) {
        // The null listener keeps a reload from reviving the listener that was cleared on close.
        load(
            context,
            mInterstitialPlacementId,
            mRewardPlacementId,
            null
        )
    }

    /**
     * The context is captured by the timer and SDK callbacks, and later retries and reloads reuse
     * it. Empty placement ids are passed on to the SDK without checks.
     */
    fun load(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?
    ) {
        // These three fields are written before either early return. A call that starts nothing
        // new still updates the ids that showAd and the close callbacks later read.
        mInterstitialPlacementId = interstitialPlacementId
        mRewardPlacementId = rewardPlacementId
        this.loadListener = loadListener
        // If both sides are already loading, nothing new is started. The listener was replaced
        // above first, so the new listener gets the results of the loads already in flight.
        if (interstitialLoading && rewardLoading) {
            // Logs that both sides are already busy and no new request was made.
            Tableion.Expine(Corrfoam.accurcrack("MgDn/ildDaToYlb EpLoTtrsa.Ed.AMnWoXiKttaznUiObvm.opCx fpxT"))
            return
        }
        // This shortcut applies only when both ads are ready. If just one is ready, both load
        // methods still run, but a ready ad is kept rather than rebuilt and its timeout is
        // stopped.
        if (rewardAd != null && interstitialAd != null && rewardAd!!.isReady && interstitialAd!!.isReady) {
            // Only the single listener is told here. The loadListeners list gets no callback from
            // this shortcut.
            loadListener?.onCombinationAdLoaded()
            return
        }
        // The interstitial is started first. Each side checks its own loading flag, so a side that
        // is already loading is skipped while the other still starts.
        loadInterstitial(context, interstitialPlacementId)
        loadReward(context, rewardPlacementId)
    }

    /**
     * Called from load, and again from its own onAdFailed for each retry.
     */
    private fun loadInterstitial(context: Context, interstitialPlacementId: String) {
        if (interstitialLoading) {
            // Logs and returns when a request for this side is still pending, leaving the current
            // timer and instance in place.
            Tableion.Expine(Corrfoam.accurcrack("ogZnGijdnaToFlD epDostHsy.udqAKtmnnIN.hdsALnIoOitthaYnBivbvmYodCB HpUT"))
            return
        }
        // restart the load timeout timer
        interstitialTimer.cancel()
        // A cancelled java.util.Timer cannot schedule again, so each load attempt gets a new
        // Timer. Every retry therefore restarts the full 30000 ms (30 s) window.
        interstitialTimer = Timer()
        // The timer is scheduled before the readiness check. When the ad is already ready, the
        // else branch at the end cancels it again at once.
        interstitialTimer.schedule(object : TimerTask() {
            override fun run() {
                // The timeout body runs on the main dispatcher, not the Timer thread, so it
                // changes the shared flags and calls listeners on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    // Clearing the flag first lets the reward callbacks, and any later
                    // loadInterstitial, treat this side as settled.
                    interstitialLoading = false
                    // On an interstitial timeout, a ready reward ad still counts as a combined
                    // success.
                    if (rewardAd != null && rewardAd?.isReady == true) {
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.forEach {
                            it.onCombinationAdLoaded()
                        }
                        return@launch
                    }
                    // The timeout is reported as a failure only when the reward side is not still
                    // loading; otherwise the reward path makes the final call. The interstitial
                    // timeout uses code "-2" and the reward timeout uses "-1", so the two can be
                    // told apart.
                    if (!rewardLoading) {
                        EventReporter.reportLoadFailed(
                            interstitialPlacementId,
                            channelKey,
                            4,
                            "-2",
                            "time out"
                        )
                        loadListener?.onCombinationAdLoadFail("-2", "time out")
                        loadListeners.forEach {
                            it.onCombinationAdLoadFail("-2", "time out")
                        }
                        // Only the single loadListener is dropped after a timeout failure. The
                        // loadListeners list is kept and will be notified again by later loads.
                        loadListener = null
                    }
                }
            }
        }, 30000)
        // A ready interstitial is kept as is. Otherwise the old instance is destroyed before a new
        // TPInterstitial replaces it, so a stale instance cannot deliver callbacks into this
        // state.
        if (interstitialAd?.isReady != true) {
            // Set before the old instance is destroyed and the new one built, so the reward
            // callbacks already see this side as busy.
            interstitialLoading = true
            interstitialAd?.onDestroy()
            // Listeners are attached to the new instance before loadAd, so no load callback is
            // lost.
            interstitialAd = TPInterstitial(context, interstitialPlacementId)
            interstitialAd?.setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(adInfo: TPAdInfo?) {
                    // Stops the 30-second timer for this attempt so the timeout body never runs
                    // after a success.
                    interstitialTimer.cancel()
                    // resetTry clears the reward retry count as well as the interstitial one, so a
                    // successful interstitial load gives the reward side a fresh set of retries.
                    // The reward's onAdLoaded resets only its own count.
                    resetTry()
                    Tableion.Expine(Corrfoam.accurcrack("B PdleFdsaEoLLqdYARnIoI.tdwAHtGnaIz..dZAXnBohiUtKaOnaitbgmVoWCa JpWT") + adInfo?.ecpm)
                    interstitialLoading = false
                    // The result is passed to reportLoaded, and its emptiness decides whether
                    // Collheme.indomy is called.
                    val data1 = Collheme.Casuaition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // When Casuaition returns an empty string for this ad source, the ad info is
                    // handed to Collheme.indomy together with the placement.
                    if (data1.isEmpty() && adInfo != null) {
                        Collheme.indomy(
                            interstitialPlacementId,
                            adInfo
                        )
                    }
                    // When adInfo is null, the network id falls back to "-1", the eCPM to "0", and
                    // the other strings to empty.
                    EventReporter.reportLoaded(
                        interstitialPlacementId,
                        channelKey,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        data1
                    )
                    // Success is announced here only once the reward side has an instance and has
                    // stopped loading, so the combined callback waits for both loads to settle.
                    if (rewardAd != null && !rewardLoading) {
                        // Example: the interstitial loads after 2 s while the reward is still
                        // loading, so nothing fires here. When the reward loads at 5 s, its
                        // onAdLoaded sees interstitialAd non-null and interstitialLoading false,
                        // and it announces the combined success once.
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                // Handles a whole-placement load failure for the current TPInterstitial instance.
                override fun onAdFailed(adError: TPAdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("Y:UdHeCl.isaCFbdxAbnKok.HdmAWtjnuIb.vdEAlneoLiitiaknxiUbRmoobCH wpQT") + adError?.errorMsg)
                    // The loading flag is cleared before the retry, otherwise the guard at the top
                    // of loadInterstitial would reject the recursive call.
                    interstitialLoading = false
                    // With maxRetries at 3, a placement gets at most 4 load attempts: the first
                    // plus 3 retries. The count goes back to 0 only on a successful load or
                    // through resetTry.
                    if (interstitialRetries < maxRetries) {
                        // Example: the first three failures see counts 0, 1 and 2, retry, and
                        // leave the count at 3. The fourth failure finds 3 < 3 false and takes the
                        // final branch.
                        interstitialRetries++
                        EventReporter.reportLoadRetry(
                            interstitialPlacementId,
                            channelKey,
                            4,
                            adError?.errorCode?.toString() ?: "",
                            adError?.errorMsg ?: "",
                        )
                        // The recursive call replaces this side's timer and instance and sends a
                        // retry request carrying the new count.
                        loadInterstitial(context, interstitialPlacementId)
                    } else {
                        // cancel the timeout timer
                        interstitialTimer.cancel()
                        // Falls back to empty strings when the SDK passes no error. These values
                        // go both to the event report and to the listeners.
                        val errorCode = adError?.errorCode?.toString() ?: ""
                        val errorMsg = adError?.errorMsg ?: ""
                        EventReporter.reportLoadFailed(
                            interstitialPlacementId,
                            channelKey,
                            4,
                            errorCode,
                            errorMsg
                        )
                        // After the last retry, a ready reward ad still makes the combined load a
                        // success.
                        if (rewardAd != null && rewardAd?.isReady == true) {
                            // Only a reward ad that is actually ready counts. A reward instance
                            // that exists but is not ready falls through to the failure check
                            // below.
                            loadListener?.onCombinationAdLoaded()
                            loadListeners.forEach {
                                it.onCombinationAdLoaded()
                            }
                            return
                        }
                        // A combined failure is reported only when the reward side is idle: it has
                        // failed or timed out. Otherwise the reward path reports the outcome.
                        if (!rewardLoading) {
                            loadListener?.onCombinationAdLoadFail(errorCode, errorMsg)
                            loadListeners.forEach {
                                it.onCombinationAdLoadFail(errorCode, errorMsg)
                            }
                        }
                    }
                }

                // Runs when the shown interstitial records an impression. It reports, records
                // revenue, and notifies the show listener.
                override fun onAdImpression(adInfo: TPAdInfo?) {
                    val data2 = Collheme.Casuaition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // The boolean from SceneAdManager.recordOffer is passed to EventReporter.reportShown
                    // below as "1" or "0".
                    val isRevenue = SceneAdManager.recordOffer(
                        interstitialPlacementId,
                        channelKey,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        data2,
                        adInfo?.ecpm ?: "0"
                    )
                    Tableion.Expine(Corrfoam.accurcrack("lngoEiTsQsIeTr.pBmuINdFAonIop.NddAYtUnxIl..dtAynIoxirtUaenRipbTmSoiCx vpXT"))
                    // Clears the loading flag in case an impression arrives while a load is still
                    // flagged, so the reward callbacks see this side as settled.
                    interstitialLoading = false
                    EventReporter.reportImpression(
                        interstitialPlacementId,
                        channelKey,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: ""
                    )
                    EventReporter.reportShown(
                        interstitialPlacementId,
                        channelKey,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        data2,
                        if (isRevenue) "1" else "0"
                    )
                    // Each impression passes the same adInfo to three revenue paths, in this
                    // order: the two TradPlusAds calls and then RevenueReporter.
                    TradPlusAds.accumulateTradPlusRevenue(adInfo)
                    TradPlusAds.reportTradPlusRevenue(adInfo)
                    RevenueReporter.report(adInfo)
                    // Called after the revenue reports with the placement and ad source id.
                    Collheme.Illusthisper(
                        interstitialPlacementId,
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // An interstitial impression calls both onAdShow and onAdReward on the show
                    // listener. The reward ad calls onAdReward only from its own onAdReward
                    // callback.
                    showListener?.onAdShow()
                    Tableion.Expine(Corrfoam.accurcrack("DdUreaZwseIR.dJAjnXoe.WdYrxaYwEePRU.ldTAynroniWt.aOnJiJbxmkokCw TpgT"))
                    showListener?.onAdReward()
                }

                // Reports the click and forwards it to the current show listener, if one is set.
                override fun onAdClicked(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("JddeAkUcoiLlTCFdiAdncot.aduAFtenNIk.EdBAantopiltdafnYiXbOm/ooCx rpPT"))
                    val data2 = Collheme.Casuaition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // The click is reported with "1" or "0", taken from SceneAdManager.isOfferListed for
                    // this source.
                    val isRevenue = SceneAdManager.isOfferListed(
                        data2
                    )
                    // The source value is computed again inline with the same arguments as data2
                    // above.
                    EventReporter.reportClicked(
                        interstitialPlacementId, channelKey,
                        adInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        Collheme.Casuaition(
                            adInfo?.adSourceId ?: "",
                            4
                        ),
                        if (isRevenue) "1" else "0"
                    )
                    showListener?.onAdClick()
                }

                // Collheme.Plastition runs first with the closed ad's source id, before the close
                // is reported.
                override fun onAdClosed(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("UdyedszoLlJCrdjANnaoF.FdWAetDnSIx.DdsA/nRoaiTtSaBniiZblmioyCb spkT"))
                    Collheme.Plastition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // Clears the flag so that a reload started below is not stopped by the guard
                    // in loadInterstitial.
                    interstitialLoading = false
                    EventReporter.reportClosed(
                        interstitialPlacementId,
                        channelKey,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4
                    )
                    // The caller is notified before showListener is cleared. A new showAd called
                    // from inside onAdClose would have its listener cleared by the next lines.
                    showListener?.onAdClose()
                    // After a close, the ad and both single listeners are cleared. This means
                    // isAdReady becomes false for this side and the next show must wait for a new
                    // load.
                    interstitialAd = null
                    showListener = null
                    loadListener = null
                    if (needReload) {
                        // The reload passes a null listener, so its results reach only the
                        // loadListeners list. It uses the stored reward placement id.
                        reloadAfterClose(context, interstitialPlacementId, mRewardPlacementId)
                    }
                }

                // The instance is kept and only the show listener is dropped. isAdReady then
                // depends on what the SDK reports for this instance.
                override fun onAdVideoError(adInfo: TPAdInfo?, adError: TPAdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("DrtozrerqEeomeLdFiSVFdwAKnDon.PdnANtKnRIp.qdVAZnboliitgaPnqiIbzmVozCn LpTT"))
                    val errorCode = adError?.errorCode?.toString() ?: ""
                    val errorMsg = adError?.errorMsg ?: ""
                    // Reported under the interstitial placement, with empty strings when no error
                    // is given.
                    EventReporter.reportShowFailed(
                        interstitialPlacementId,
                        channelKey,
                        4,
                        errorCode,
                        errorMsg
                    )
                    showListener?.onAdShowFail(errorCode, errorMsg)
                    showListener = null
                }

                // Only logs that the video started.
                override fun onAdVideoStart(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("xtqrNaxtDSKocevdoiBVXdqACnRoT.YdcAhtTnbIO..dQAFnloLiJtLaZndiMbKmuozCp XpIT"))
                }

                // Only logs that the video ended.
                override fun onAdVideoEnd(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("kdfn.EXoUeodAiIVndFAjnYoY.TdeAPtwnCIw.hdcAanRoiimtuavnIixbgmxoFCf DpwT"))
                }
            })
            // Per-layer and bidding events are only logged. Just the all-loaded and start-load
            // events produce reports.
            interstitialAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
                override fun onAdAllLoaded(isAllSuccess: Boolean) {
                    Tableion.Expine(Corrfoam.accurcrack("fdLecdkaZoeLnl/lgAPdmAXnQoq.ndLAXtNnXIP.BdcAZnsouihtiaonYixbGmCoBCP epZT"))
                    if (isAllSuccess) {
                        // Sent only when every layer succeeded. A partial success is logged
                        // without a report.
                        EventReporter.reportAllLoaded(
                            interstitialPlacementId,
                            channelKey,
                            4
                        )
                    }
                }

                override fun oneLayerLoadFailed(adError: TPAdError?, adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("RdpehljiRaKFUdeaKoRLMrce.ykaGLJewnHoR.vdbAhtBnJIo.QdeABncoFiKtBaSnfiEbhm.owCm apwT") + adError?.errorMsg)
                }

                override fun oneLayerLoaded(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("RdPehdlaVojLyrteZypaYLGecnDob.ndUAYtYneI/.rdTA.nnoLiMtVatnniCbomloXC. DpLT"))
                }

                override fun onAdStartLoad(adSourceId: String?) {
                    Tableion.Expine(Corrfoam.accurcrack("gdNadoOLUtVrMagtkSPdrAInWos.GdbAxt/nOIU.VduALnXotixtCaqnhiabomlorCG rpST"))
                    // Reported each time the SDK starts loading, including on every retry attempt.
                    EventReporter.reportStartLoad(
                        interstitialPlacementId,
                        channelKey
                    )
                }

                override fun oneLayerLoadStart(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("wtqrmavtWSMdfaAoyLarQe/ysawLWeqnzoc.jdjAPtCnDIY.QdTA/nuoiiStSadnyiqbnmNomCy npXT"))
                }

                override fun onBiddingStart(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("btYryaBtfSJgNniiudWdKivBVnToU.wdMAPttnFIb.ZdbANnPojiFtRa/nRiqbZmZoBCT vpYT"))
                }

                override fun onBiddingEnd(adInfo: TPAdInfo?, adError: TPAdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("SdJnHEAgwnMixdOdcinBAnZoQ.HdxAutynUIk.wdfAenAoliMtdaZnAiSb.mHoECj Tp/T") + adError?.errorMsg)
                }

                override fun onAdIsLoading(adSourceId: String?) {
                    Tableion.Expine(Corrfoam.accurcrack("zgXnCihdQaPoVLLsuIUdvAZnQoj.tdPAltQnVIX.UdeAHnUoHiatDaen.iHbCmvoVCJ ZpCT"))
                }
            })
            // Always true here because the instance was just assigned. The check only satisfies
            // the nullable type.
            if (interstitialAd != null) {
                interstitialLoading = true
                // The first attempt and each retry are reported differently; a retry carries the
                // current retry count as a string.
                if (interstitialRetries == 0) {
                    // A count of 0 means a first attempt, or an attempt after resetTry.
                    EventReporter.reportRequest(interstitialPlacementId, channelKey, 4)
                } else {
                    EventReporter.reportRetryRequest(
                        interstitialPlacementId,
                        channelKey,
                        4,
                        interstitialRetries.toString()
                    )
                }
                Tableion.Expine(Corrfoam.accurcrack("gdIaxoqlP.AtsrbaKtRsS.HdcAdtfnmIY.Ad/ADnmoKiFtxaUnFiSbImeo.CE /pkT"))
                // Starts the asynchronous load. The outcome arrives through the listeners above or
                // through the 30-second timer, whichever comes first.
                interstitialAd?.loadAd()
            }
        } else {
            // With a ready ad kept, the timer scheduled above is cancelled at once, and
            // interstitialLoading is left unchanged.
            interstitialTimer.cancel()
        }
    }

    /**
     * Mirrors loadInterstitial, with the two sides swapped in every cross-check.
     */
    private fun loadReward(context: Context, rewardPlacementId: String) {
        // Logs and returns without touching the pending request's timer or instance.
        if (rewardLoading) {
            Tableion.Expine(Corrfoam.accurcrack("dganVimdDa.oNlJ Jprozt.sz.Id/AgnYoUiDtcayneiubHmsoKCf zpzT"))
            return
        }
        // As with the interstitial, a new Timer is needed because a cancelled one cannot be
        // reused.
        rewardTimer.cancel()
        rewardTimer = Timer()
        // Counts 30000 ms from the start of this attempt, and its body runs on the main dispatcher
        // as on the interstitial side.
        rewardTimer.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(Dispatchers.Main).launch {
                    // Marks the reward side settled so the interstitial callbacks may report the
                    // combined result.
                    rewardLoading = false
                    // On a reward timeout, a ready interstitial still counts as a combined
                    // success.
                    if (interstitialAd != null && interstitialAd?.isReady == true) {
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.forEach {
                            it.onCombinationAdLoaded()
                        }
                        return@launch
                    }
                    // Fails only when the interstitial side is idle; its code "-1" separates this
                    // timeout from the interstitial's "-2".
                    if (!interstitialLoading) {
                        EventReporter.reportLoadFailed(
                            rewardPlacementId,
                            channelKey,
                            4,
                            "-1",
                            "time out"
                        )
                        // The single listener is cleared after a timeout failure, but the list
                        // keeps its entries.
                        loadListener?.onCombinationAdLoadFail("-1", "time out")
                        loadListeners.forEach {
                            it.onCombinationAdLoadFail("-1", "time out")
                        }
                        loadListener = null
                    }
                }
            }
        }, 30000)
        // A ready reward ad is kept. Otherwise the old TPReward is destroyed before it is
        // replaced.
        if (rewardAd?.isReady != true) {
            // Set before the old TPReward is destroyed and replaced, so the interstitial callbacks
            // see this side as busy.
            rewardLoading = true
            rewardAd?.onDestroy()
            // A fresh TPReward is built for each non-ready attempt. Listeners are set on it below,
            // before loadAd.
            rewardAd = TPReward(context, rewardPlacementId)
            rewardAd?.setAdListener(object : RewardAdListener {
                override fun onAdLoaded(adInfo: TPAdInfo?) {
                    // Stops this attempt's timeout so it cannot report a failure after this
                    // success.
                    rewardTimer.cancel()
                    // Only the reward count is reset here, unlike resetTry in the interstitial's
                    // onAdLoaded.
                    rewardRetries = 0
                    Tableion.Expine(Corrfoam.accurcrack("J RdJendcafoKLBdYApnfo/.bdTrfaawSeLRy.JdnAjnjoKiitKacntikb.mGokCK npdT") + adInfo?.ecpm)
                    // Clearing the flag here lets the interstitial callbacks, and a later
                    // loadReward, see the reward side as settled.
                    rewardLoading = false
                    val data1 = Collheme.Casuaition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // As on the interstitial side, indomy is called only when the source value is
                    // empty and the SDK supplied adInfo.
                    if (data1.isEmpty() && adInfo != null) {
                        Collheme.indomy(
                            rewardPlacementId,
                            adInfo
                        )
                    }
                    EventReporter.reportLoaded(
                        rewardPlacementId,
                        channelKey,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        data1
                    )
                    // Success waits until the interstitial side has an instance and has stopped
                    // loading.
                    if (interstitialAd != null && !interstitialLoading) {
                        // Example: the reward loads while the interstitial is still loading, so
                        // nothing fires. The interstitial's onAdLoaded later sees rewardAd
                        // non-null and rewardLoading false, and it announces the combined success.
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                // Same click report as the interstitial, under the reward placement.
                override fun onAdClicked(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("ZdceXkVcXiqlfCmdAAknWoO.qdGroaJwfeaRO.ndgAnnYoxiztIaBngifbZmGohCk rplT"))
                    val data2 = Collheme.Casuaition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    val isRevenue = SceneAdManager.isOfferListed(
                        data2
                    )
                    EventReporter.reportClicked(
                        rewardPlacementId, channelKey,
                        adInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        Collheme.Casuaition(
                            adInfo?.adSourceId ?: "",
                            4
                        ),
                        if (isRevenue) "1" else "0"
                    )
                    showListener?.onAdClick()
                }

                // Unlike the interstitial impression, this does not call onAdReward, and it does
                // not clear rewardLoading.
                override fun onAdImpression(adInfo: TPAdInfo?) {
                    val data2 = Collheme.Casuaition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    val isRevenue = SceneAdManager.recordOffer(
                        rewardPlacementId,
                        channelKey,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        data2,
                        adInfo?.ecpm ?: "0"
                    )
                    Tableion.Expine(Corrfoam.accurcrack("PnYoViZswsxesrMpKmhIJdqAHneoz.Md.rDatwaeKRD.adAAwnvogiDtlaBnRiQbMmnolCu mpST"))
                    EventReporter.reportImpression(
                        rewardPlacementId,
                        channelKey,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: ""
                    )
                    EventReporter.reportShown(
                        rewardPlacementId,
                        channelKey,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        data2,
                        if (isRevenue) "1" else "0"
                    )
                    // The same three revenue calls as the interstitial impression, in the same
                    // order.
                    TradPlusAds.accumulateTradPlusRevenue(adInfo)
                    TradPlusAds.reportTradPlusRevenue(adInfo)
                    RevenueReporter.report(adInfo)
                    Collheme.Illusthisper(
                        rewardPlacementId,
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // Only onAdShow is sent here. The reward itself is delivered later by
                    // onAdReward.
                    showListener?.onAdShow()
                }

                // Handles a whole-placement load failure for the current TPReward instance.
                override fun onAdFailed(adError: TPAdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("fdreUlViyaxFsdxAonaoD.FdoroapwpeDRj.WdiAhnfosiEtHaOnciIbSmRohC. NpST") + adError?.errorMsg)
                    // Cleared before the retry so the guard at the top of loadReward lets the
                    // recursive call through.
                    rewardLoading = false
                    // As with the interstitial, this allows at most 4 attempts: the first plus 3
                    // retries.
                    if (rewardRetries < maxRetries) {
                        // The count goes 1, 2, 3 over the retries. A fourth failure reaches the
                        // else branch.
                        rewardRetries++
                        EventReporter.reportLoadRetry(
                            rewardPlacementId,
                            channelKey,
                            4,
                            adError?.errorCode?.toString() ?: "",
                            adError?.errorMsg ?: "",
                        )
                        // Recursion replaces the timer and the TPReward instance for the next
                        // attempt.
                        loadReward(context, rewardPlacementId)
                    } else {
                        // cancel the timeout timer
                        rewardTimer.cancel()
                        // Empty strings stand in for a missing error, both in the report and for
                        // the listeners.
                        val errorCode = adError?.errorCode?.toString() ?: ""
                        val errorMsg = adError?.errorMsg ?: ""
                        EventReporter.reportLoadFailed(
                            rewardPlacementId,
                            channelKey,
                            4,
                            errorCode,
                            errorMsg
                        )
                        // After the last retry, a ready interstitial still makes the combined load
                        // a success.
                        if (interstitialAd != null && interstitialAd?.isReady == true) {
                            // Only a ready interstitial counts here. An instance that is still
                            // loading falls through to the check below.
                            loadListener?.onCombinationAdLoaded()
                            loadListeners.forEach {
                                it.onCombinationAdLoaded()
                            }
                            return
                        }
                        // Fails only when the interstitial is idle: it has failed or timed out;
                        // otherwise the interstitial path reports.
                        if (!interstitialLoading) {
                            // When the interstitial side is still loading, nothing is reported
                            // here, and the interstitial callbacks decide the combined result.
                            loadListener?.onCombinationAdLoadFail(errorCode, errorMsg)
                            loadListeners.forEach {
                                it.onCombinationAdLoadFail(errorCode, errorMsg)
                            }
                        }
                    }
                }

                // Runs when the shown reward ad is dismissed. It reports the close, notifies the
                // show caller, and clears this side.
                override fun onAdClosed(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("zdTeBsuohlUC/d.AdnIo/.udPrdaCwjeHRR.ydnAKnwoqibtFahniiAbimhouCJ YpbT"))
                    // Called with the closed ad's source id before the close is reported.
                    Collheme.Plastition(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    EventReporter.reportClosed(
                        rewardPlacementId,
                        channelKey,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4
                    )
                    // Unlike the interstitial close, this also clears the loading flag for its own
                    // side.
                    rewardLoading = false
                    // The caller hears the close before showListener is cleared below.
                    showListener?.onAdClose()
                    // The ad is cleared so isAdReady stops counting the reward side until it loads
                    // again.
                    rewardAd = null
                    // Both single listeners are dropped, so a reload reaches only the
                    // loadListeners list.
                    loadListener = null
                    showListener = null
                    if (needReload) {
                        // The interstitial id comes from the stored field, and the reward id is
                        // the one captured when this instance was built.
                        reloadAfterClose(context, getMInterstitialPlacementId(), rewardPlacementId)
                    }
                }

                // Reports the failed show and notifies the current caller, but keeps the reward
                // instance.
                override fun onAdVideoError(adInfo: TPAdInfo?, adError: TPAdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("FrPoQrurpEWoUeWdcizVbdXAInPoA.ldCrvamwPehRN./djATnFoqictuaUnmiebZmyoCCU jpJT"))
                    val errorCode = adError?.errorCode?.toString() ?: ""
                    // Kept nullable and defaulted to empty at each use.
                    val errorMsg = adError?.errorMsg
                    EventReporter.reportShowFailed(
                        rewardPlacementId,
                        channelKey,
                        4,
                        errorCode,
                        errorMsg ?: ""
                    )
                    showListener?.onAdShowFail(errorCode, errorMsg ?: "")
                    // Only the show listener is cleared. rewardAd stays, so isAdReady depends on
                    // the SDK's ready state.
                    showListener = null
                }

                // The only place the reward side calls onAdReward on the show listener.
                override fun onAdReward(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("ddIrpaNwgegRadfAunzov.qdXr.aowAeLRV.tdkAXnyoYiYtJatntidbbmposCr NpXT"))
                    showListener?.onAdReward()
                }

                // Left empty, with no logging, unlike the interstitial's video start.
                override fun onAdVideoStart(adInfo: TPAdInfo?) {

                }

                // Left empty, like the video start callback.
                override fun onAdVideoEnd(adInfo: TPAdInfo?) {
                }
            })
            // As on the interstitial, only the all-loaded and start-load events send reports. The
            // rest are logged.
            rewardAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
                override fun onAdAllLoaded(isAllSuccess: Boolean) {
                    Tableion.Expine(Corrfoam.accurcrack("zdEedduagoKLplClsAMdXA.nZog.GdtrQakwoeQRy.OdeAHnQomiutFaenLirbMmKoRCI .pyT"))
                    if (isAllSuccess) {
                        // Sent only when every layer loaded.
                        EventReporter.reportAllLoaded(
                            rewardPlacementId,
                            channelKey,
                            4
                        )
                    }
                }

                override fun oneLayerLoadFailed(adError: TPAdError?, adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("qdTemlAiXaVFHdlaEoPLlrjeMyEaNLRelnSoz.edHraaJwXedRr.QdPANniokiLtuaUnzilbjmmoNCM ApFT") + adError?.errorMsg)
                }

                override fun onAdStartLoad(adSourceId: String?) {
                    Tableion.Expine(Corrfoam.accurcrack("jdTaeoHLItIrKattbSJdpAznvoR.cdPrmanwYeQRM.CdlANnhohiPtGaVnGiIbbmIoLCI zpcT"))
                    // Reported for each load start, including retries.
                    EventReporter.reportStartLoad(
                        rewardPlacementId,
                        channelKey
                    )
                }

                override fun oneLayerLoaded(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("Ld/eMdvaRoxLQrAeTyTa.LPe/nioU.SdLryaEwIecRl.tdFArngoRiGtUaynaixbPmRoBCj XpLT"))
                }

                override fun oneLayerLoadStart(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("xtwrZavt/SOdaaRozL.rJeGyTaaLIewnNot.VdRroanwweWRw.ZdRAHnioZiwtiaXnEivbMmuoJCr GpkT"))
                }

                override fun onBiddingStart(adInfo: TPAdInfo?) {
                    Tableion.Expine(Corrfoam.accurcrack("ztXrragtJSggwnjiydFdsiIBEnCoc..dBrYaNwAeSRb.GdlAnnRoiiItNainJicbCmIoGCN SpMT"))
                }

                override fun onBiddingEnd(adInfo: TPAdInfo?, adError: TPAdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("NdenCEhgKngiQdZdCiHBXnFog.dd/rFaYwneoRf.BdKAvnpoNiutkahngipbEmNoKCt /pNT") + adError?.errorMsg)
                }

                override fun onAdIsLoading(adSourceId: String?) {
                    Tableion.Expine(Corrfoam.accurcrack("tgenaiHdYaSofLJsCIFdgAunjoV.EdQrLajwCexRB.WdDA.nnoOi/tZaknaiybjmwoDCV fpfT"))
                }
            })
            Tableion.Expine(Corrfoam.accurcrack("VdVaboklU.UtSrqaatWsl.AdrrGakwBexRt.rdXAlngohiQtLaVnsilbtmkoCCi XpqT"))
            // Always true after the assignment above. The check satisfies the nullable type.
            if (rewardAd != null) {
                rewardLoading = true
                // A count of 0 sends a plain request, and a higher count sends a retry request
                // with the count.
                if (rewardRetries == 0) {
                    EventReporter.reportRequest(rewardPlacementId, channelKey, 4)
                } else {
                    EventReporter.reportRetryRequest(
                        rewardPlacementId,
                        channelKey,
                        4,
                        rewardRetries.toString()
                    )
                }
                // Starts the asynchronous reward load. The outcome arrives through the listener
                // above or the timer.
                rewardAd?.loadAd()
            }
        } else {
            // The reward ad is already ready, so the timer just scheduled is cancelled, and
            // rewardLoading is not changed.
            rewardTimer.cancel()
        }
    }

    /**
     * Must follow a load that left at least one side ready. needReload only takes effect through
     * the onAdClosed callbacks.
     */
    fun showAd(
        activity: Activity,
        needReload: Boolean,
        showAdListener: CombinationShowListener?
    ) {
        // A failed show leaves needReload and showListener from the previous call untouched. The
        // caller gets code "-1" with "no ready".
        if (!isAdReady()) {
            // The failure is reported under the reward placement id whichever side was requested.
            EventReporter.reportShowFailed(
                mRewardPlacementId, channelKey, 4,
                Corrfoam.accurcrack("D9j9D-"), Corrfoam.accurcrack("vtJuPoW /eQmyiqt")
            )
            // The literal code and message given to the caller are "-1" and "no ready".
            showAdListener?.onAdShowFail("-1", "no ready")
            return
        }
        // These are stored before anything is shown, because the onAdClosed callbacks read
        // needReload and showListener to decide whether to reload and whom to notify.
        this.needReload = needReload
        this.showListener = showAdListener
        // The eCPM comparison runs only when the reward ad is ready. Otherwise the interstitial is
        // shown without one.
        if (rewardAd != null && rewardAd?.isReady == true) {
            // Any exception from the lookups, the TPAdInfo casts, the eCPM parsing or showAd lands
            // in the catch below. In that case showAdListener receives no callback, although it is
            // already stored in showListener.
            try {
                // Both infos are read back from Collheme under the current placement ids. When
                // either is null, its bid report falls back to defaults and its eCPM counts as
                // "0".
                val data2 =
                    Collheme.Duptal(mRewardPlacementId, 4) as TPAdInfo?
                val data3 =
                    Collheme.Duptal(
                        mInterstitialPlacementId,
                        4
                    ) as TPAdInfo?
                EventReporter.reportCombinationInterstitialBid(
                    mInterstitialPlacementId,
                    channelKey, data3?.requestId ?: "",
                    AdPlatform.getTPAdSource(data3?.adNetworkId ?: "-1"),
                    data3?.ecpm ?: "0",
                    data3?.ecpmPrecision ?: "",
                    Collheme.Casuaition(
                        data3?.adSourceId ?: "",
                        4
                    )
                )
                // Both bid reports are sent before the choice is made, whichever ad is shown.
                EventReporter.reportCombinationRewardBid(
                    mRewardPlacementId,
                    channelKey, data2?.requestId ?: "",
                    AdPlatform.getTPAdSource(data2?.adNetworkId ?: "-1"),
                    data2?.ecpm ?: "0",
                    data2?.ecpmPrecision ?: "",
                    Collheme.Casuaition(
                        data2?.adSourceId ?: "",
                        4
                    )
                )
                // the reward ad is shown unless the interstitial pays more than 55% of its eCPM
                if ((data2?.ecpm ?: "0").toFloat() * 0.55f >= (data3?.ecpm ?: "0").toFloat()) {
                    // Example: a reward eCPM of "10" gives 5.5. An interstitial eCPM of "5" shows
                    // the reward, and "6" shows the interstitial. When both are missing, 0 >= 0
                    // and the reward is shown.
                    rewardAd?.showAd(activity, null)
                    Tableion.Expine(Corrfoam.accurcrack("AwhoshosU.stwrfajtAsA.vdpr/azwzeBRM.xdlAYniobiJtNaPnFibbTmTomCX epyT"))
                } else {
                    // When interstitialAd is null, the safe call does nothing, so nothing is shown
                    // and the stored listener gets no callback.
                    interstitialAd?.showAd(activity, null)
                    Tableion.Expine(Corrfoam.accurcrack("swXoYhwsc.rtMrzaktQsB.adiAAtpntIb.SdtAfnsoPiOtWaznYiHbfmVofCr rpkT"))
                }
            } catch (e: Exception) {
                // failures while reporting or showing are ignored
            }
        } else {
            // Reaching here with isAdReady true means only the interstitial is ready.
            interstitialAd?.showAd(activity, null)
            // Logs the interstitial show in the branch where only the interstitial is ready.
            Tableion.Expine(Corrfoam.accurcrack("swXoYhwsc.rtMrzaktQsB.adiAAtpntIb.SdtAfnsoPiOtWaznYiHbfmVofCr rpkT"))
        }
    }
}
