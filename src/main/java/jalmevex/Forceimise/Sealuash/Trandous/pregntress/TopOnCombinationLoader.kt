/*
 * Keeps a TopOn interstitial and a rewarded video loading side by side under one load call, and
 * shows whichever is ready. When both are ready, the rewarded ad wins unless the interstitial's
 * eCPM is above 55% of the reward's. load starts both loaders. Each loader builds its SDK object,
 * attaches a listener that captures the context and placement id, and calls load, retrying up to
 * three times on failure. The two listeners share the loading flags, retry counts and listener
 * fields, so a combined loaded or failed result goes out only once the other side has settled.
 * Closing either ad drops that ad and clears the pending and show listeners, then reloads both
 * placements if showAd asked for it.
 */
package jalmevex.Forceimise.Sealuash.Trandous.pregntress

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * The constructor argument only seeds mRewardPlacementId. load overwrites both ids on every call,
 * and mInterstitialPlacementId stays empty until the first load.
 */
class TopOnCombinationLoader(placementId: String) {
    /**
     * Passed as the second argument of every EventReporter and SceneAdManager call in this class,
     * for both ad types.
     */
    private val sourceTag: String = Corrfoam.Proage("fi")

    /**
     * Both ids are kept from the latest load call. The close handlers and showAd read them,
     * because each ad listener captured only its own id.
     */
    var mInterstitialPlacementId: String = ""
        private set
    var mRewardPlacementId: String = ""
        private set

    /**
     * Each ad is null until its first load and is set back to null when it closes, so a null here
     * means the next load builds a new SDK object.
     */
    private var interstitialAd: ATInterstitial? = null
    private var rewardVideoAd: ATRewardVideoAd? = null
    private var showListener: CombinationShowListener? = null
    /**
     * Holds only the listener from the latest load call. Either close handler clears it, so a
     * result that arrives after a close reaches only loadListeners.
     */
    private var pendingLoadListener: CombinationLoadListener? = null
    private val loadListeners = mutableListOf<CombinationLoadListener>()
    /**
     * Written only by showAd and read by both close handlers. It is never reset, so every later
     * close keeps triggering a reload until a showAd call passes false.
     */
    private var needReloadAfterClose = false
    /**
     * Each flag is true from the start of its side's load until a loaded, failed or closed
     * callback clears it. The interstitial show callback clears its flag too. The other side's
     * callbacks read it to decide whether they are the one to notify listeners.
     */
    private var interstitialLoading = false
    private var rewardLoading = false
    private val maxRetry = 3
    private var interstitialRetryCount = 0
    private var rewardRetryCount = 0

    init {
        mRewardPlacementId = placementId
    }

    fun addLoadListener(listener: CombinationLoadListener) {
        // The cap is checked before adding, so the list can reach 21 entries, and the oldest is
        // dropped first. It is trimmed even when the new listener is called at once and never
        // stored.
        if (loadListeners.size > 20) loadListeners.removeAt(0)
        // If either ad is already ready the listener is called right away and never stored. It
        // only waits in the list while nothing is ready.
        if (isAdReady()) {
            listener.onCombinationAdLoaded()
        } else {
            loadListeners.add(listener)
        }
    }

    /**
     * Removal matches with equals. A listener that addLoadListener called at once was never
     * stored, so removing it does nothing.
     */
    fun removeLoadListener(listener: CombinationLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * Both load-success callbacks call this, so a success on either ad also clears the other ad's
     * retry budget.
     */
    fun resetTry() {
        rewardRetryCount = 0
        interstitialRetryCount = 0
    }

    /**
     * One ready ad is enough. showAd relies on this and picks whichever of the two can be shown.
     */
    fun isAdReady(): Boolean {
        return rewardVideoAd?.isAdReady() == true || interstitialAd?.isAdReady() == true
    }

    /**
     * Passes a null listener. The closing ad has just cleared pendingLoadListener, so the reload's
     * outcome reaches only the stored loadListeners.
     */
    private fun reloadAds(context: Context, interstitialId: String, rewardId: String) {
        load(context, interstitialId, rewardId, null)
    }

    /**
     * The ids and the listener are stored before any early return. The close handlers later reload
     * with the newest ids even if this call did nothing else.
     */
    fun load(context: Context, interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener?) {
        mInterstitialPlacementId = interstitialPlacementId
        mRewardPlacementId = rewardPlacementId
        // Each call replaces the pending listener. An earlier caller that has not been notified
        // yet will not hear from that load.
        pendingLoadListener = loadListener

        // This returns only when both loads are in flight. If just one is, both loaders are still
        // called, and the busy one returns on its own guard.
        if (interstitialLoading && rewardLoading) {
            Tableion.Expine(Corrfoam.accurcrack("ogSnEifdNauo/lM .pbo/tWsC.idZATnaoTiTtOaDnyiobXm/oYCL tncOrpWoHT"))
            return
        }

        // Both ads must be ready to skip loading. With only one ready, loadInterstitial leaves a
        // ready interstitial alone, but loadReward still issues a new load.
        if (rewardVideoAd?.isAdReady() == true && interstitialAd?.isAdReady() == true) {
            // Only the caller of this load is told here. Stored loadListeners are not notified on
            // this path.
            pendingLoadListener?.onCombinationAdLoaded()
            return
        }

        // The interstitial starts first. The two busy guards are independent, so a side that is
        // already loading is skipped while the other still starts.
        loadInterstitial(context, interstitialPlacementId)
        loadReward(context, rewardPlacementId)
    }

    /**
     * Serves both the first attempt and every retry, since the failure callback calls it again.
     * The retry count then decides which request event is sent.
     */
    private fun loadInterstitial(context: Context, placementId: String) {
        if (interstitialLoading) {
            Tableion.Expine(Corrfoam.accurcrack("tgHnsiqdNaFoGlu ppRoVtTsj.BdVAvtYnZIp.ldWAVnRoViXtraonCiYbAmHoVCL MnEOipoodT"))
            return
        }
        // A ready interstitial is kept as is. In that case nothing is created or loaded, and
        // interstitialLoading stays unchanged.
        if (interstitialAd == null || interstitialAd?.isAdReady() == false) {
            // Raised before the object is built and raised again just before load(). A nested load
            // call during setup therefore already finds this side busy.
            interstitialLoading = true

            // A new object replaces any earlier one that is not ready. A new listener that closes
            // over this context and placementId is attached to it.
            interstitialAd = ATInterstitial(context, placementId)
            interstitialAd!!.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    resetTry()
                    Tableion.Expine(Corrfoam.accurcrack("edweQdTavopLKdOAxnQob.RdBAltZnXIg.MdvAEnMoHiKtlannFiIbXmcozCn anYOLpXoZT"))
                    interstitialLoading = false
                    // The callback gets no arguments, so the loaded ad's details are read from
                    // checkAdStatus. A null status leaves every derived value below at its
                    // default.
                    val adStatusInfo = interstitialAd?.checkAdStatus()?.aTTopAdInfo
                    val adSourceGroup = Collheme.Casuaition(adStatusInfo?.adsourceId.toString(), 2)
                    val topadinfo = adSourceGroup
                    // The Casuaition result for the source id is used twice. It is the last
                    // reportLoaded argument, and comprony runs only when that result is empty and
                    // status info exists.
                    if (topadinfo.isEmpty() && adStatusInfo != null) {
                        Collheme.comprony(placementId, adStatusInfo)
                    }
                    // A missing eCPM is sent as "0" and a missing currency as "". When the status
                    // info is null, toString on the scenario and source ids yields the text
                    // "null".
                    EventReporter.reportLoaded(
                        placementId, sourceTag, adStatusInfo?.scenarioId.toString(), adStatusInfo?.adsourceId.toString(),
                        AdPlatform.getTopOnAdSource("${adStatusInfo?.networkFirmId}"), 2, adStatusInfo?.ecpm?.toString() ?: "0", adStatusInfo?.currency ?: "", topadinfo
                    )

                    // Loaded is reported only once the reward side has settled (it exists and is
                    // not loading). Otherwise the reward callback reports later, so each load is
                    // reported once.
                    if (rewardVideoAd != null && !rewardLoading) {
                        pendingLoadListener?.onCombinationAdLoaded()
                        // Listeners are not removed after being notified, so a stored listener is
                        // called again on every later load that settles.
                        loadListeners.forEach { it.onCombinationAdLoaded() }
                    }
                }

                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    Tableion.Expine("${Corrfoam.accurcrack("hdreOljiiavFLdBAYnioh.kdIAZtSnfIR.edDANnLoViEtgamnDiwbTmloPCA PnzOPptoCT")}${adError?.desc}")
                    // Cleared before the retry so the recursive loadInterstitial is not stopped by
                    // its own busy guard.
                    interstitialLoading = false
                    // With maxRetry = 3 the retry is issued immediately with no delay. That gives
                    // at most 4 attempts (1 initial + 3 retries), and reportRetryRequest sees counts 1, 2, 3.
                    if (interstitialRetryCount < maxRetry) {
                        interstitialRetryCount++
                        EventReporter.reportLoadRetry(placementId, sourceTag, 2, adError?.code?.toString() ?: "", adError?.desc ?: "")
                        // The old object is not ready, so the retry builds a new ATInterstitial
                        // with a fresh listener, using the same context and id.
                        loadInterstitial(context, placementId)
                    } else {
                        // Sent once per exhausted run, carrying the code and description of the
                        // last failure. A missing code becomes an empty string here.
                        EventReporter.reportLoadFailed(placementId, sourceTag, 2, adError?.code?.toString() ?: "", adError?.desc ?: "")
                        // Once retries are used up, success is still reported if the reward ad is
                        // ready. Failure is reported only when the reward side is also exhausted
                        // and idle. If the reward is still loading, its own callback decides the
                        // outcome.
                        if (rewardVideoAd?.isAdReady() == true) {
                            pendingLoadListener?.onCombinationAdLoaded()
                            loadListeners.forEach { it.onCombinationAdLoaded() }
                        } else if (rewardRetryCount >= maxRetry && !rewardLoading) {
                            pendingLoadListener?.onCombinationAdLoadFail(adError?.code?.toString() ?: "", adError?.desc ?: "")
                            loadListeners.forEach { it.onCombinationAdLoadFail(adError?.code?.toString() ?: "", adError?.desc ?: "") }
                        }
                    }
                }

                // Casuaition is called twice on the same source id, once for isOfferListed and
                // once inline for the report. The lookup's Boolean goes out as "1" or "0".
                override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
                    val adSourceGroup = Collheme.Casuaition(adInfo?.adsourceId.toString(), 2)
                    val clickFlag = SceneAdManager.isOfferListed(adSourceGroup)
                    EventReporter.reportClicked(placementId, sourceTag, adInfo?.scenarioId.toString(), AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}"), 2, Collheme.Casuaition(adInfo?.adsourceId.toString(), 2), if (clickFlag) "1" else "0")
                    showListener?.onAdClick()
                }

                override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                    val adSourceGroup = Collheme.Casuaition(adInfo?.adsourceId.toString(), 2)
                    // The Boolean from recordOffer is passed on to reportShown as "1" or "0".
                    val isValid = SceneAdManager.recordOffer(placementId, sourceTag, adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "", AdPlatform.getTopOnAdSource(
                        "${adInfo?.networkFirmId}"),2, adSourceGroup, adInfo?.ecpm.toString())
                    Tableion.Expine(Corrfoam.accurcrack("DnvoViksbsfeqrfp/mwIqdoAondoG.vdlAstlnBII.QdHARnGoqidtKaTnEiYbqmSoNC. DnIOepRojT"))
                    // The flag is cleared again on show. The reward side's play-start callback
                    // does not touch rewardLoading.
                    interstitialLoading = false

                    EventReporter.reportShown(placementId, sourceTag, adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "", AdPlatform.getTopOnAdSource(
                        "${adInfo?.networkFirmId}"),2, adInfo?.ecpm.toString(), adInfo?.ecpmPrecision ?: "" , adSourceGroup, if (isValid) "1" else "0")
                    EventReporter.reportImpression(placementId, sourceTag, AdPlatform.getTopOnAdSource(
                        "${adInfo?.networkFirmId}"), 2,  adInfo?.ecpm.toString(), adInfo?.ecpmPrecision ?: ""  )
                    Collheme.Illusthisper(placementId, adInfo?.adsourceId ?: "", 2)

                    // Every show passes the same ATAdInfo to three revenue calls: accumulate and
                    // report in TradPlusAds, then RevenueReporter.
                    TradPlusAds.accumulateTopOnRevenue(adInfo)
                    TradPlusAds.reportTopOnRevenue(adInfo)
                    RevenueReporter.report(adInfo)
                    showListener?.onAdShow()
                    Tableion.Expine(Corrfoam.accurcrack("GdorZaVwQeCR.dxAUnIoi.vdTAGtpnhIC.vdjAVnVoMigtQaLnbiMbhmzopCV pnEOspAoCT"))
                    // An interstitial grants the reward as soon as it is shown, straight after
                    // onAdShow. There is no separate reward event for this ad type.
                    showListener?.onAdReward()
                }

                // Close runs in this order: the event, then the caller's onAdClose, then clearing
                // state, then the optional reload. A showListener set from inside onAdClose is
                // therefore wiped a few lines later.
                override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                    Collheme.Plastition(adInfo?.adsourceId ?: "", 2)
                    EventReporter.reportClosed(placementId, sourceTag, AdPlatform.getTopOnAdSource(
                        adInfo?.networkFirmId.toString()), 2)
                    interstitialLoading = false
                    showListener?.onAdClose()
                    // The ad is dropped on close, so isAdReady then depends only on the reward ad,
                    // and the next loadInterstitial builds a new instance.
                    interstitialAd = null
                    showListener = null
                    pendingLoadListener = null
                    if (needReloadAfterClose) {
                        // The reward placement is taken from the field, because this listener only
                        // captured the interstitial id.
                        reloadAds(context, placementId, mRewardPlacementId)
                    }
                }

                override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {}
                override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {}
                // Only the show listener is told and released. The interstitial object and its
                // loading flag are left as they are, and nothing is retried or reloaded.
                override fun onInterstitialAdVideoError(adError: AdError?) {
                    Tableion.Expine(Corrfoam.accurcrack("crhorrHrHEEoNeaduiWVcd/ACnqo/.VdCAPtmnKIe.xdfAJnkoiietdaCnCiebymdooCF qnNOtppodT"))
                    EventReporter.reportShowFailed(placementId, sourceTag, 2, adError?.code ?: "-1", adError?.desc ?: "null")
                    showListener?.onAdShowFail(adError?.code ?: "-1", adError?.desc ?: "null")
                    showListener = null
                }
            })

            Tableion.Expine(Corrfoam.accurcrack("zdraDoOlp.CtqrjaatNsG.ddDAYtpnDIE.cdsAyneoridtPafnaiVbdmPolCG WnrOtpMoAT"))
            // The object was just assigned above, so this block always runs within the creation
            // branch.
            interstitialAd?.let {
                Tableion.Expine(Corrfoam.accurcrack("zdraDoOlp.CtqrjaatNsG.ddDAYtpnDIE.cdsAyneoridtPafnaiVbdmPolCG WnrOtpMoAT"))
                interstitialLoading = true
                // A count of 0 marks the first attempt and is reported through reportRequest.
                // Retries go through reportRetryRequest with their attempt number.
                if (interstitialRetryCount == 0) {
                    EventReporter.reportRequest(placementId, sourceTag, 2)
                }else {
                    EventReporter.reportRetryRequest(placementId, sourceTag, 2, interstitialRetryCount.toString())
                }
                // The result arrives through the listener attached above, which updates the flag
                // and the retry count.
                it.load()
            }
        }
    }

    /**
     * Called by load for the first attempt and by the failure callback for retries, with the
     * context and id that callback captured.
     */
    private fun loadReward(context: Context, placementId: String) {
        if (rewardLoading) {
            Tableion.Expine(Corrfoam.accurcrack("GgpniildYafo.lA bpzoAthsV.odvA/nvoOiItMaWnMijbkmCo/C. unIOfpAoHT"))
            return
        }
        // A new ATRewardVideoAd is built only when none exists or it is not ready. The listener
        // below is still replaced, and load() still runs, for an ad that is already ready.
        if (rewardVideoAd == null || rewardVideoAd?.isAdReady() == false) {
            // For a ready reward ad this branch is skipped, and rewardLoading is raised only just
            // before load() further down.
            rewardLoading = true

            rewardVideoAd = ATRewardVideoAd(context, placementId)
        }

        // A new listener replaces the previous one on the same object on every call, so callbacks
        // always use the latest context and placementId.
        rewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("NdHendkaYoZLfdgAdnHoh.ydLrOamwGeRRc.odLAQnMoaiQtVaLnWiNbBmDoUCt gnjOspOofT"))
                rewardLoading = false
                // As on the interstitial side, the details come from checkAdStatus because the
                // callback carries none. comprony runs only when the group lookup is empty and
                // info exists.
                val adStatusInfo = rewardVideoAd?.checkAdStatus()?.aTTopAdInfo
                val adSourceGroup = Collheme.Casuaition(adStatusInfo?.adsourceId.toString(), 2)
                val topadinfo = adSourceGroup
                if (topadinfo.isEmpty() && adStatusInfo != null) {
                    Collheme.comprony(placementId, adStatusInfo)
                }
                EventReporter.reportLoaded(
                    placementId, sourceTag, adStatusInfo?.scenarioId.toString(), adStatusInfo?.adsourceId.toString(),
                    AdPlatform.getTopOnAdSource("${adStatusInfo?.networkFirmId}"), 2, adStatusInfo?.ecpm?.toString() ?: "0", adStatusInfo?.currency ?: "", topadinfo
                )
                // This mirrors the interstitial side: loaded is reported only after the
                // interstitial exists and has stopped loading.
                if (interstitialAd != null && !interstitialLoading) {
                    pendingLoadListener?.onCombinationAdLoaded()
                    loadListeners.forEach { it.onCombinationAdLoaded() }
                }
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                Tableion.Expine("${Corrfoam.accurcrack("fdAenlXiBacFndWABnDod.KdxrgaawQeJRx.idrAynootiatkaLnoiHb/mlobCN /nTOVpOoAT")}${adError?.desc}")
                // Cleared before the retry so the nested loadReward passes its own busy guard.
                rewardLoading = false
                if (rewardRetryCount < maxRetry) {
                    rewardRetryCount++
                    EventReporter.reportLoadRetry(placementId, sourceTag, 2, adError?.code?.toString() ?: "", adError?.desc ?: "")
                    // The failed ad is not ready, so the retry builds a new ATRewardVideoAd and
                    // attaches a new listener to it.
                    loadReward(context, placementId)
                } else {
                    EventReporter.reportLoadFailed(
                        placementId,
                        sourceTag,
                        2,
                        adError?.code?.toString() ?: "",
                        adError?.desc ?: ""
                    )
                    // Once retries run out, this reports loaded if the interstitial is ready. It
                    // reports failure only if the interstitial has also used its retries and is
                    // idle.
                    if (interstitialAd?.isAdReady() == true) {
                        pendingLoadListener?.onCombinationAdLoaded()
                        loadListeners.forEach { it.onCombinationAdLoaded() }
                    } else if (interstitialRetryCount >= maxRetry && !interstitialLoading) {
                        // Here a missing code becomes "-1" and a missing description "null". The
                        // interstitial failure path sends empty strings instead.
                        pendingLoadListener?.onCombinationAdLoadFail(adError?.code ?: "-1", adError?.desc ?: "null")
                        loadListeners.forEach { it.onCombinationAdLoadFail(adError?.code ?: "-1", adError?.desc ?: "null") }
                    }
                }
            }

            // Play start counts as the show. It makes the same recordOffer, shown, impression and
            // revenue calls as the interstitial's show callback, but the reward is left to
            // onReward.
            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                val adSourceGroup = Collheme.Casuaition(adInfo?.adsourceId.toString(), 2)
                val isValid = SceneAdManager.recordOffer(placementId, sourceTag, adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "", AdPlatform.getTopOnAdSource(
                    "${adInfo?.networkFirmId}"),2, adSourceGroup, adInfo?.ecpm.toString())
                Tableion.Expine(Corrfoam.accurcrack("onPoriWsIsHeAr.pWmfIydmAonzol.oduryarwPeYRZ.fdYAcnSoAistdaCnAiPbqmQonCc CniObpHogT"))
                EventReporter.reportShown(placementId, sourceTag, adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "", AdPlatform.getTopOnAdSource(
                    "${adInfo?.networkFirmId}"),2, adInfo?.ecpm.toString(), adInfo?.ecpmPrecision ?: "" , adSourceGroup, if (isValid) "1" else "0")
                EventReporter.reportImpression(placementId, sourceTag,  AdPlatform.getTopOnAdSource(
                    "${adInfo?.networkFirmId}"), 2,  adInfo?.ecpm.toString(), adInfo?.ecpmPrecision ?: ""  )
                Collheme.Illusthisper(placementId, adInfo?.adsourceId ?: "", 2)

                TradPlusAds.accumulateTopOnRevenue(adInfo)
                TradPlusAds.reportTopOnRevenue(adInfo)
                RevenueReporter.report(adInfo)

                showListener?.onAdShow()
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {}

            // A play failure triggers no retry and no reload. Only the show listener hears it, and
            // it is then released so later callbacks for this ad skip it.
            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("FrooArDroEQoWetdrimVQd/AHnioX.MdbrMaXwreQRh.gdKANnloriZtLaknwiMbEmsoMCe jnvOGpUoeT"))
                EventReporter.reportShowFailed(placementId, sourceTag, 2, adError?.code ?: "-1", adError?.desc ?: "null")
                showListener?.onAdShowFail(adError?.code ?: "-1", adError?.desc ?: "null")
                showListener = null
            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                Collheme.Plastition(adInfo?.adsourceId ?: "", 2)
                Tableion.Expine(Corrfoam.accurcrack("CdfeAscoblRCddxAtnnoV.wdXrkaewqeDRx.cdVAFnvopittPaZndiVbAmCovCd WntOFpBoUT"))
                EventReporter.reportClosed(placementId, sourceTag,  AdPlatform.getTopOnAdSource(
                    "${adInfo?.networkFirmId}"), 2)

                rewardLoading = false
                // As with the interstitial, onAdClose runs before the fields are cleared. A show
                // or load listener set from inside it is wiped right after.
                showListener?.onAdClose()
                // The reward ad is cleared on close. The next loadReward then creates a fresh
                // instance instead of reloading this one.
                rewardVideoAd = null
                pendingLoadListener = null
                showListener = null
                if (needReloadAfterClose) {
                    // The interstitial id comes from the field set by the last load, because this
                    // listener only captured the reward id.
                    reloadAds(context, mInterstitialPlacementId, placementId)
                }
            }

            // The ids are turned into text with string templates here, so a null scenario or
            // source id is sent as "null", the same as toString would give.
            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                val adSourceGroup = Collheme.Casuaition(adInfo?.adsourceId.toString(), 2)
                val clickFlag = SceneAdManager.isOfferListed(adSourceGroup)
                EventReporter.reportClicked(placementId, sourceTag, "${adInfo?.scenarioId}", AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}"), 2, Collheme.Casuaition("${adInfo?.adsourceId}", 2), if (clickFlag) "1" else "0")
                showListener?.onAdClick()
            }

            // This is the only place the rewarded ad grants the reward. The show listener stays
            // set until close or a play failure releases it.
            override fun onReward(adInfo: ATAdInfo?) {
                Tableion.Expine(Corrfoam.accurcrack("sdkr.aJwVerRrdgAPnxoT.OdFrIaOwEe.Rc.TdsAnnFoziwtIaanqirbJmFoJCQ xnZOAphoQT"))
                showListener?.onAdReward()
            }
        })

        Tableion.Expine(Corrfoam.accurcrack("edsavoalv.ItErTactQsd.Md/rlanwxetRR.ydmAsnCoUictfaWnsizbgmJoJCe anDOdpQo/T"))
        rewardVideoAd?.let {
            // Raised here as well because a ready ad skipped the creation branch above, so its
            // flag was not yet set for this load.
            rewardLoading = true
            if (rewardRetryCount == 0) {
                EventReporter.reportRequest(placementId, sourceTag, 2)
            }else {
                EventReporter.reportRetryRequest(placementId, sourceTag, 2, rewardRetryCount.toString())
            }
            it.load()
        }
    }

    /**
     * Chooses the ad once per call: the reward ad when it is ready and priced high enough,
     * otherwise the interstitial. The show itself is reported later through the ad listeners.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        if (isAdReady()) {
            // The reload flag and show listener are stored only when something can be shown. A
            // failed show leaves the previous values in place.
            needReloadAfterClose = needReload
            showListener = showAdListener

            // A reward ad that is not ready falls through to the interstitial, since isAdReady
            // guarantees one of the two is ready.
            if (rewardVideoAd != null && rewardVideoAd!!.isAdReady()) {

                try {
                    // Duptal's result for each id, cast to ATAdInfo, supplies the bid details. Any
                    // exception from these lookups, the reports or show ends in the empty catch
                    // below, and then nothing is shown and no listener is told.
                    val rewardBid = Collheme.Duptal(mRewardPlacementId, 2) as ATAdInfo?
                    val interstitialBid = Collheme.Duptal(mInterstitialPlacementId, 2) as ATAdInfo?
                    EventReporter.reportCombinationInterstitialBid(mInterstitialPlacementId, sourceTag, interstitialBid?.adsourceId ?: "", AdPlatform.getTopOnAdSource("${interstitialBid?.networkFirmId}"), interstitialBid?.ecpm.toString(), interstitialBid?.ecpmPrecision?: "", Collheme.Casuaition(interstitialBid?.adsourceId ?: "", 2))
                    EventReporter.reportCombinationRewardBid(mRewardPlacementId, sourceTag, rewardBid?.adsourceId ?: "", AdPlatform.getTopOnAdSource(
                        "${rewardBid?.networkFirmId}"), rewardBid?.ecpm.toString(), rewardBid?.ecpmPrecision?: "" , Collheme.Casuaition(rewardBid?.adsourceId ?: "", 2))
                    // A missing bid counts as price 0. With no interstitial bid the rule below
                    // picks the reward ad, because 0.55 × any non-negative price is at least 0.
                    val interstitialPrice = interstitialBid?.ecpm?.toFloat() ?: 0f
                    // eCPM values are compared as Float. A reward with no bid has price 0 and is
                    // kept only when the interstitial price is also at most 0.
                    val rewardPrice = rewardBid?.ecpm?.toFloat() ?: 0f
                    // The rewarded ad is shown only if 55% of its eCPM still reaches the interstitial's eCPM
                    var showReward = true
                    // With a reward eCPM of 10, the threshold is 5.5. An interstitial at 5 leaves
                    // the reward ad shown, while an interstitial at 6 is shown instead.
                    if (rewardPrice * 0.55f >= interstitialPrice) {
                        showReward = true
                    } else {
                        showReward = false
                    }
                    if (showReward) {
                        // The other ad, if ready, is not touched and stays loaded for a later
                        // showAd call.
                        rewardVideoAd?.show(activity)
                        Tableion.Expine(Corrfoam.accurcrack("vwgomhXsc.htqraaxtLsb.sdwrJaSwuemRp.DdeAlnboZivtLaenpiRbLmAozCG qnPOapGoqT"))
                    }else {
                        interstitialAd?.show(activity)
                        Tableion.Expine(Corrfoam.accurcrack("JwcoThHsE.GtDrdartksH.IdmAptNnBIb.XdkATnKoQiEtNaSnwimbOmuoaCA JnoOGpioFT"))
                    }
                } catch (e: Exception) {
                }
            }else {
                // Reached when the reward ad is missing or not ready. isAdReady then means the
                // interstitial is ready, and no bid events are sent on this path.
                interstitialAd?.show(activity)
                Tableion.Expine(Corrfoam.accurcrack("JwcoThHsE.GtDrdartksH.IdmAptNnBIb.XdkATnKoQiEtNaSnwimbOmuoaCA JnoOGpioFT"))
            }
        } else {
            // Without a ready ad, the failure goes to the listener passed in here, not to the
            // stored showListener.
            EventReporter.reportShowFailed(mRewardPlacementId, sourceTag, 2, Corrfoam.accurcrack("t9q9O-"), Corrfoam.accurcrack("RtGumox /eImZipt"))
            // The listener gets the literal code "-1" and message "no ready". The event above is
            // logged under the reward placement id, whichever ad was asked for.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
