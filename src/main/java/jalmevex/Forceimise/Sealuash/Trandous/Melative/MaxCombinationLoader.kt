/*
 * Manages a pair of AppLovin MAX full-screen ads, an interstitial and a rewarded ad, that callers
 * load and show as one unit. load records both placement ids and starts loadInterstitial and
 * loadReward. Each of these builds or reuses its ad, installs listeners and requests it. The
 * listeners report to EventReporter and Collheme and settle the shared loading flags and retry
 * counters. A combined success or failure reaches loadCallback and the pending listeners once both
 * sides allow it. showAd picks one ready ad, and after that ad is hidden the loader may reload
 * itself.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Melative

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * Wraps one MAX interstitial and one MAX rewarded ad as a single combined ad. Either format being
 * ready makes the whole ad ready, and load listeners hear about it once the other format is no
 * longer loading.
 */
class MaxCombinationLoader(placementId: String) {

    /**
     * This starts empty and only load sets it. The rewarded ad's post-hide reload uses it, and so
     * do showAd's Duptal lookup and bid report.
     */
    var mInterstitialPlacementId = ""
        private set
    /**
     * This starts as the constructor argument and load replaces it. showAd and the interstitial's
     * post-hide reload read it.
     */
    var mRewardPlacementId = placementId
        private set
    /**
     * This is cleared after either ad is hidden, so a listener passed to load hears only about
     * outcomes that happen before the next hide.
     */
    private var loadCallback: CombinationLoadListener? = null
    private val maxRetries = 3
    /**
     * Each side counts its own failures since the last success on either side. A count of
     * maxRetries also marks that side as exhausted when the other side checks whether to report a
     * combined failure.
     */
    private var interstitialRetryCount = 0
    private var rewardRetryCount = 0
    /**
     * A null means there is no instance. An existing instance may still not be ready, for example
     * while it loads or after it fails.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var rewardAd: MaxRewardedAd? = null
    /**
     * These are set in onAdLoaded and cleared on display. showAd compares their revenues to pick a
     * format.
     */
    private var interstitialAdInfo: MaxAd? = null
    private var rewardAdInfo: MaxAd? = null
    /**
     * showAd copies its needReload argument here, and both onAdHidden handlers read it.
     */
    private var needReloadAfterShow = false
    private var showListener: CombinationShowListener? = null
    /**
     * Each flag is true from a request until that side's load succeeds or fails, or its ad is
     * displayed or hidden. While a flag is true, the matching loader returns at once, and the
     * other side treats this format as not settled.
     */
    private var interstitialLoading = false
    private var rewardLoading = false
    /**
     * The Corrfoam.Proage result is passed as the channel argument of every report from this
     * class.
     */
    private val tag = Corrfoam.Proage("mi")

    /**
     * Listeners here are notified on every combined success or failure. They stay until
     * removeLoadListener, and unlike loadCallback they are not cleared when an ad is hidden.
     */
    private val pendingLoadListeners = mutableListOf<CombinationLoadListener>()

    /**
     * When more than 20 listeners are queued, the oldest is dropped before the new one is added,
     * so the list holds at most 21. A listener that arrives while an ad is ready is called at once
     * and never stored.
     */
    fun addLoadListener(listener: CombinationLoadListener) {
        if (pendingLoadListeners.size > 20) {
            pendingLoadListeners.removeAt(0)
        }
        if (isAdReady()) {
            listener.onCombinationAdLoaded()
        } else {
            pendingLoadListeners.add(listener)
        }
    }

    fun removeLoadListener(listener: CombinationLoadListener) {
        pendingLoadListeners.remove(listener)
    }

    /**
     * Both counters are cleared together, so a success on one format also restores the other's
     * retry budget.
     */
    fun resetTry() {
        interstitialRetryCount = 0
        rewardRetryCount = 0
    }

    /**
     * Either format being ready is enough, so a combined ad can be shown with only one side
     * loaded.
     */
    fun isAdReady(): Boolean {
        return (rewardAd?.isReady == true) || (interstitialAd?.isReady == true)
    }

    /**
     * A reload passes no direct listener, so only pending listeners hear its outcome.
     */
    private fun reload(context: Context, interstitialPlacementId: String, rewardPlacementId: String) {
        load(context, interstitialPlacementId, rewardPlacementId, null)
    }

    /**
     * The listeners built below keep this context and reuse it for retries and for post-hide
     * reloads.
     */
    fun load(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?,
    ) {
        // The ids are saved before the guards, so they change even when this call returns early.
        this.mInterstitialPlacementId = interstitialPlacementId
        this.mRewardPlacementId = rewardPlacementId
        // This replaces any earlier callback, so only the latest caller of load is notified
        // directly.
        this.loadCallback = loadListener

        // This returns early only when both formats are loading. If just one is loading, its own
        // loader returns early and the other still starts.
        if (interstitialLoading && rewardLoading) {
            Tableion.Expine(Corrfoam.accurcrack(".gsnTiCdwaloZlf ppToKtWsY.zdCAanxooiZtFamnPiobJmMoLCU LxxatM"))
            return
        }
        // When both formats are already ready, the caller is notified and no load is started.
        if (rewardAd != null && interstitialAd != null && rewardAd?.isReady == true && interstitialAd?.isReady == true) {
            loadListener?.onCombinationAdLoaded()
            return
        }

        // Both calls only start requests. Their results arrive later through the listeners, in
        // either order.
        loadInterstitial(context, interstitialPlacementId)
        loadReward(context, rewardPlacementId)
    }

    /**
     * Retries call this directly, so the guard and the reuse rule apply to them as well.
     */
    private fun loadInterstitial(context: Context, interstitialPlacementId: String) {
        if (interstitialLoading) {
            Tableion.Expine(Corrfoam.accurcrack("MginlifdBaNoblQ hpFodttsV.adaAItxnhIZ./drAanuonimthavnsivbfm.oPCj cxLaSM"))
            return
        }
        // A new instance is built only when none exists or it is not ready, and the old one is
        // destroyed. An existing ready interstitial is kept, and nothing is loaded.
        if (interstitialAd == null || interstitialAd?.isReady == false) {
            interstitialLoading = true
            interstitialAd?.destroy()
            // Every listener method below reports under this call's interstitialPlacementId, not
            // under the field.
            interstitialAd = MaxInterstitialAd(interstitialPlacementId, context).apply {
                setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        resetTry()
                        Tableion.Expine(Corrfoam.accurcrack("xdGecdAawouLPdFAYnboc.CdOAotBnlIQ.udvAlnlovi/tLahnAi/bnmRoWCl oxbaAM"))
                        interstitialLoading = false
                        // This is kept for the revenue comparison in showAd.
                        interstitialAdInfo = ad
                        val usercrid = Collheme.Casuaition(ad.creativeId ?: "", 3)
                        // The ad is recorded under its placement id only when the lookup for its
                        // creative id comes back empty.
                        if (usercrid.isEmpty()) {
                            Collheme.addang(interstitialPlacementId, ad)
                        }
                        // Revenue is scaled by 1000 before it is sent. For example, 0.0025 becomes
                        // "2500.0"? No: 0.0025 × 1000 gives 2.5, sent as "2.5".
                        EventReporter.reportLoaded(
                            interstitialPlacementId, tag, ad.getNetworkPlacement(), ad.getCreativeId().toString(),
                            AdPlatform.getMaxAdSource(ad.getNetworkName()),
                            3,
                            (ad.revenue * 1000f).toString(),
                            ad.revenuePrecision ?: "",
                            usercrid
                        )
                        // The combined load is reported only by whichever format finishes second.
                        // If the rewarded ad has already settled, by success or by exhausting its
                        // retries, this success reports for both.
                        if (rewardAd != null && !rewardLoading) {
                            loadCallback?.onCombinationAdLoaded()
                            // Pending listeners stay in the list after this call, so they are
                            // called again on later loads unless removed.
                            pendingLoadListeners.forEach { it.onCombinationAdLoaded() }
                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        val userid = Collheme.Casuaition(ad.creativeId ?: "", 3)
                        // recordOffer receives the placement, the network details, the Casuaition
                        // result and the scaled revenue. Its Boolean result is sent as "1" or "0"
                        // in the shown report.
                        val isProfit = SceneAdManager.recordOffer(interstitialPlacementId, tag, ad.getNetworkPlacement(), ad.getCreativeId().toString(), AdPlatform.getMaxAdSource(ad.getNetworkName()), 3, userid, (ad.revenue*1000f).toString())
                        Tableion.Expine(Corrfoam.accurcrack(".nooAiysjsoemrbpkmnItdSAUncoW.EdwAettnYIc.gdHAjnRoIiotzaYnDiPbWmdoICe Nxla.M"))
                        // The interstitial loading flag is cleared on display as well as on load
                        // and on hide.
                        interstitialLoading = false
                        EventReporter.reportShown(
                            interstitialPlacementId, tag, ad.getNetworkPlacement(), ad.getCreativeId().toString(), AdPlatform.getMaxAdSource(ad.getNetworkName()),
                            3,
                            (ad.revenue * 1000f).toString(),
                            ad.revenuePrecision ?: "",
                            userid ,
                            if (isProfit) "1" else "0"
                        )
                        Collheme.Illusthisper(interstitialPlacementId, ad.getCreativeId().toString(), 3)
                        showListener?.onAdShow()
                        Tableion.Expine(Corrfoam.accurcrack("IdXr/aSwvebRgdRAwngoE.EdcAetVnyIT.mdyAxnVoXiAtVa/nMixbpmaoqCk uxoaaM"))
                        // An interstitial display also fires onAdReward right after onAdShow, so
                        // listeners get a reward callback for either format. The rewarded path
                        // fires it only from onUserRewarded.
                        showListener?.onAdReward()
                        // Clearing this makes the revenue comparison in showAd read 0 for the
                        // interstitial until it loads again.
                        interstitialAdInfo = null
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        // Plastition receives "null" when the creative id is missing, because
                        // toString is used here.
                        Collheme.Plastition(ad.getCreativeId().toString(), 3)
                        EventReporter.reportClosed(
                            interstitialPlacementId,
                            tag,
                            AdPlatform.getMaxAdSource(ad.getNetworkName()),
                            3
                        )
                        interstitialLoading = false
                        showListener?.onAdClose()
                        // The instance is destroyed and dropped so the next loadInterstitial builds
                        // a fresh one. The callbacks are cleared before the reload, which passes a
                        // null listener anyway.
                        interstitialAd?.destroy()
                        interstitialAd = null
                        showListener = null
                        loadCallback = null
                        // needReloadAfterShow is not cleared here, so it keeps the value from the
                        // last showAd call.
                        if (needReloadAfterShow) {
                            // The reload uses the current rewarded placement id. The rewarded side
                            // builds a new ad only if its own ad is missing or not ready.
                            reload(context, interstitialPlacementId, mRewardPlacementId)
                        }
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        val usercrid = Collheme.Casuaition(ad.creativeId ?: "", 3)
                        // canClick comes from SceneAdManager.isOfferListed applied to the
                        // Casuaition result, and it is reported as "1" or "0". A click changes no
                        // loading state.
                        val canClick = SceneAdManager.isOfferListed(usercrid)
                        EventReporter.reportClicked(
                            interstitialPlacementId,
                            tag,
                            ad.getNetworkPlacement(),
                            AdPlatform.getMaxAdSource(ad.getNetworkName()),
                            3,
                            Collheme.Casuaition(ad.creativeId ?: "", 3),
                            if (canClick) "1" else "0"
                        )
                        showListener?.onAdClick()
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        Tableion.Expine(Corrfoam.accurcrack("edreulZiMaqFudVAxnuot.SdGAZtKnOIs.HdzAInvohiRtWavnyipbrmOodCl vxYaiM") + error.message)
                        // The flag is cleared first so that the immediate retry below passes the
                        // guard in loadInterstitial.
                        interstitialLoading = false
                        // Up to maxRetries (3) immediate retries with no delay, so at most 4
                        // attempts. Any onAdLoaded on either format resets both counters.
                        if (interstitialRetryCount < maxRetries) {
                            interstitialRetryCount++
                            EventReporter.reportLoadRetry(interstitialPlacementId, tag, 3, error.code.toString(), error.message ?: "")
                            // The failed instance is not ready, so loadInterstitial destroys it
                            // and builds a new one.
                            loadInterstitial(context, interstitialPlacementId)
                        } else {
                            EventReporter.reportLoadFailed(interstitialPlacementId, tag, 3, error.code.toString(), error.message ?: "")
                            // After retries run out, success is still reported if the rewarded ad
                            // is ready. Failure is reported only when the rewarded side has also
                            // run out and is idle. Otherwise nothing is sent here, and the
                            // rewarded side reports later.
                            if (rewardAd?.isReady == true && rewardAd != null) {
                                loadCallback?.onCombinationAdLoaded()
                                pendingLoadListeners.forEach { it.onCombinationAdLoaded() }
                            } else if (rewardRetryCount >= maxRetries && !rewardLoading) {
                                // The error passed on is this interstitial error, even when the
                                // rewarded side failed with a different one.
                                loadCallback?.onCombinationAdLoadFail(error.code.toString(), error.message ?: "")
                                pendingLoadListeners.forEach { it.onCombinationAdLoadFail(error.code.toString(), error.message ?: "") }
                            }
                        }
                    }

                    // A display failure starts no reload, leaves interstitialLoading as it is, and
                    // keeps the instance.
                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        Tableion.Expine(Corrfoam.accurcrack("prCoYrMroEXofeEdJiqVRdNANnlov.xdKAttjnFIw.zdLAznCoSiZtoadntiGbsmkoGCO fxtaNM"))
                        EventReporter.reportShowFailed(
                            interstitialPlacementId,
                            tag,
                            3,
                            error.code.toString(),
                            error.message ?: ""
                        )
                        showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                        // Dropping the show listener after a display failure means a later hide or
                        // click on this ad reaches no listener.
                        showListener = null
                    }
                })
            }
            // This sits inside the rebuild branch, so a revenue listener is attached only to a
            // newly built instance.
            interstitialAd?.setRevenueListener { ad ->
                EventReporter.reportImpression(
                    interstitialPlacementId, tag, AdPlatform.getMaxAdSource(ad.getNetworkName()),
                    3,
                    (ad.revenue * 1000f).toString(),
                    ad.revenuePrecision ?: ""
                )
            }
            Tableion.Expine(Corrfoam.accurcrack("RdZa.osl..DtsryaMtysr.idlAqtNnlIt.SdSATnPoXiUtGaqnZiBblmqoyCS uxoa/M"))
            // interstitialAd was assigned just above, so this check always passes.
            if (interstitialAd != null) {
                Tableion.Expine(Corrfoam.accurcrack("RdZa.osl..DtsryaMtysr.idlAqtNnlIt.SdSATnPoXiUtGaqnZiBblmqoyCS uxoa/M"))
                interstitialLoading = true
                // The first attempt is reported through reportRequest, and retries go through
                // reportRetryRequest along with the current retry count.
                if (interstitialRetryCount == 0)
                    EventReporter.reportRequest(interstitialPlacementId, tag, 3)
                else
                    EventReporter.reportRetryRequest(interstitialPlacementId, tag, 3, interstitialRetryCount.toString())
                interstitialAd?.loadAd()
            }
        }
    }

    /**
     * Retries and post-hide reloads also come through this method.
     */
    private fun loadReward(context: Context, rewardPlacementId: String) {
        if (rewardLoading) {
            Tableion.Expine(Corrfoam.accurcrack("ngunpiedCaHoxlv epNoQtGss.zdJAongoFiXtFaXnKibbymAoXCY rxLaEM"))
            return
        }

        // Unlike loadInterstitial, the listener is set and loadAd is called below even when an
        // existing ready instance is kept.
        if (rewardAd == null || rewardAd?.isReady == false) {
            // The previous instance is replaced without calling destroy, unlike on the
            // interstitial side.
            rewardLoading = true
            rewardAd = MaxRewardedAd.getInstance(rewardPlacementId, AppLovinSdk.getInstance(context), context)
        }
        // The listener is replaced on every call and captures this call's rewardPlacementId and
        // context.
        rewardAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("fdrekdaawosLWdZAwnDoY.SdfrAaAwIeZRh.QdVAbnCoDiQtOaFnKirbCmDolCb zxlaeM"))
                rewardLoading = false
                // This is kept for the revenue comparison in showAd.
                rewardAdInfo = ad
                val usercrid = Collheme.Casuaition(ad.creativeId ?: "", 3)
                if (usercrid.isEmpty()) {
                    Collheme.addang(rewardPlacementId, ad)
                }
                EventReporter.reportLoaded(
                    rewardPlacementId, tag, ad.getNetworkPlacement(),
                    ad.getCreativeId().toString(),
                    AdPlatform.getMaxAdSource(ad.getNetworkName()),
                    3,
                    (ad.revenue * 1000f).toString(),
                    ad.revenuePrecision ?: "",
                    usercrid
                )
                // This mirrors the interstitial rule: the combined load is reported only once the
                // interstitial exists and is idle.
                if (interstitialAd != null && !interstitialLoading) {
                    loadCallback?.onCombinationAdLoaded()
                    pendingLoadListeners.forEach { it.onCombinationAdLoaded() }
                }
            }

            // Unlike on the interstitial side, rewardLoading is not cleared on display. onAdHidden
            // clears it.
            override fun onAdDisplayed(ad: MaxAd) {
                val usercrid = Collheme.Casuaition(ad.creativeId ?: "", 3)
                val isProfit = SceneAdManager.recordOffer(rewardPlacementId, tag, ad.getNetworkPlacement(), ad.getCreativeId().toString(), AdPlatform.getMaxAdSource(ad.getNetworkName()), 3, usercrid, (ad.revenue*1000f).toString())
                Tableion.Expine(Corrfoam.accurcrack("XndoriUsPsveprupXmeIsdvASnEoK.FdDrhamwUeZRu.OdNAtnjofiatPawnqizbGmEocCb mxaaPM"))
                EventReporter.reportShown(
                    rewardPlacementId, tag, ad.getNetworkPlacement(), ad.getCreativeId().toString(), AdPlatform.getMaxAdSource(ad.getNetworkName()),
                    3,
                    (ad.revenue * 1000f).toString(),
                    ad.revenuePrecision ?: "",
                    usercrid ,
                    if (isProfit) "1" else "0"
                )
                Collheme.Illusthisper(rewardPlacementId, ad.getCreativeId().toString(), 3)
                showListener?.onAdShow()
                // Clearing this makes the revenue comparison in showAd read 0 for the rewarded ad
                // until it loads again.
                rewardAdInfo = null
            }

            override fun onAdHidden(ad: MaxAd) {
                Collheme.Plastition(ad.getCreativeId().toString(), 3)
                Tableion.Expine(Corrfoam.accurcrack("tdreWsronlSCXdGAGngou.idhrgazwseoRk.OdLAEnTotiTtyaFn/imbMmMolCJ QxzaNM"))
                EventReporter.reportClosed(rewardPlacementId, tag, AdPlatform.getMaxAdSource(ad.getNetworkName()), 3)
                // The rewarded loading flag is cleared on hide, so a reload that follows is not
                // blocked by the guard in loadReward.
                rewardLoading = false
                showListener?.onAdClose()
                // Dropping the instance makes the next loadReward call getInstance again.
                rewardAd = null
                // loadCallback and showListener are cleared only after onAdClose, so the caller
                // still receives the close callback.
                loadCallback = null
                showListener = null
                // The reload takes mInterstitialPlacementId as it stands now, together with this
                // listener's rewardPlacementId.
                if (needReloadAfterShow) {
                    reload(context, mInterstitialPlacementId, rewardPlacementId)
                }
            }

            override fun onAdClicked(ad: MaxAd) {
                val usercrid = Collheme.Casuaition(ad.creativeId ?: "", 3)
                val canClick = SceneAdManager.isOfferListed(usercrid)
                EventReporter.reportClicked(
                    rewardPlacementId,
                    tag,
                    ad.getNetworkPlacement(),
                    AdPlatform.getMaxAdSource(ad.getNetworkName()),
                    3,
                    Collheme.Casuaition(ad.creativeId ?: "", 3),
                    if (canClick) "1" else "0"
                )
                // A click changes no loading state on the rewarded side either.
                showListener?.onAdClick()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Tableion.Expine(Corrfoam.accurcrack("mdwevlMimaeFYdUAenRoE.LdtrOaowgesRU.GdqAWnWoxiMtbaEnFiJbomtolCO kxOaCM") + error.message)
                rewardLoading = false
                if (rewardRetryCount < maxRetries) {
                    rewardRetryCount++
                    EventReporter.reportLoadRetry(rewardPlacementId, tag, 3, error.code.toString(), error.message ?: "")
                    // A failed ad is not ready, so this retry creates the instance again through
                    // getInstance and installs the listeners again.
                    loadReward(context, rewardPlacementId)
                } else {
                    EventReporter.reportLoadFailed(rewardPlacementId, tag, 3, error.code.toString(), error.message ?: "")
                    // This is the same rule seen from the rewarded side: success if the
                    // interstitial is ready, failure only when both sides are exhausted and idle.
                    if (interstitialAd?.isReady == true && interstitialAd != null) {
                        loadCallback?.onCombinationAdLoaded()
                        pendingLoadListeners.forEach { it.onCombinationAdLoaded() }
                    } else if (interstitialRetryCount >= maxRetries && !interstitialLoading) {
                        loadCallback?.onCombinationAdLoadFail(error.code.toString(), error.message ?: "")
                        pendingLoadListeners.forEach { it.onCombinationAdLoadFail(error.code.toString(), error.message ?: "") }
                    }
                }
            }

            // A display failure is handled as on the interstitial side: report it, tell the
            // listener, then drop the show listener. rewardLoading and the instance are left as
            // they are.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Tableion.Expine(Corrfoam.accurcrack("arKoTrLriEIoBeTdYiUVxdxAmneou.mdNrAaywWePRl.Ld/Acn/oKihtraXnFitbBmxouCK uxBalM"))
                EventReporter.reportShowFailed(
                    rewardPlacementId,
                    tag,
                    3,
                    error.code.toString(),
                    error.message ?: ""
                )
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                showListener = null
            }

            // If this arrives after onAdHidden has cleared showListener, no listener is told about
            // the reward.
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                Tableion.Expine(Corrfoam.accurcrack("QdlrXaMwuejRAdsAYndow.LdErdacwZeURK.TdzAInGociythaan.itbNmRoBCJ WxVarM"))
                showListener?.onAdReward()
            }
        })
        // This is set on every loadReward call and replaces the previous revenue listener.
        rewardAd?.setRevenueListener { ad ->
            EventReporter.reportImpression(
                rewardPlacementId, tag, AdPlatform.getMaxAdSource(ad.getNetworkName()),
                3,
                (ad.revenue * 1000f).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        // A ready instance that was kept is still reported as a request or retry request before
        // loadAd.
        if (rewardAd != null) {
            rewardLoading = true
            if (rewardRetryCount == 0)
                EventReporter.reportRequest(rewardPlacementId, tag, 3)
            else
                EventReporter.reportRetryRequest(rewardPlacementId, tag, 3, rewardRetryCount.toString())
            rewardAd?.loadAd()
        }
    }

    /**
     * The reload flag and show listener are stored only when an ad is ready. Otherwise the caller
     * gets onAdShowFail("-1", "no ready") and the stored state is left as it was.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        if (isAdReady()) {
            // Both values stay until an ad is hidden or fails to display, so a second showAd
            // before then replaces them.
            needReloadAfterShow = needReload
            showListener = showAdListener
            // The revenue comparison happens only when the rewarded ad is ready. In every other
            // ready case the interstitial is shown directly.
            if (rewardAd?.isReady == true && rewardAd != null) {
                // Any exception in this block, including a failed cast, ends the call with no ad
                // shown and no listener callback.
                try {
                    // Duptal supplies the stored ads for both placements, cast to MaxAd. They feed
                    // only the two bid reports, while the choice below uses rewardAdInfo and
                    // interstitialAdInfo.
                    val rewardInfo = Collheme.Duptal(mRewardPlacementId, 3) as MaxAd?
                    val interInfo = Collheme.Duptal(mInterstitialPlacementId, 3) as MaxAd?
                    EventReporter.reportCombinationInterstitialBid(
                        mInterstitialPlacementId, tag, interInfo?.getNetworkPlacement() ?: "", AdPlatform.getMaxAdSource(interInfo?.getNetworkName().toString()),
                        (interInfo?.revenue).toString(),
                        interInfo?.revenuePrecision ?: "",
                        Collheme.Casuaition(interInfo?.creativeId ?: "", 3))
                    // Where the interstitial bid report passes the network placement, this report
                    // passes the creative id.
                    EventReporter.reportCombinationRewardBid(
                        mRewardPlacementId,
                        tag, rewardInfo?.getCreativeId() ?: "", AdPlatform.getMaxAdSource(rewardInfo?.getNetworkName().toString()),
                        (rewardInfo?.revenue).toString(),
                        rewardInfo?.revenuePrecision ?: "",
                        Collheme.Casuaition(rewardInfo?.creativeId ?: "", 3)
                    )
                    // The interstitial is shown only when it earns more than 55% of the rewarded ad's revenue.
                    val rewardPromise = rewardAdInfo?.revenue?.toFloat() ?: 0f
                    val inhbdsPromise = interstitialAdInfo?.revenue?.toFloat() ?: 0f
                    // For example, with rewarded revenue 0.02 the limit is 0.011, so an
                    // interstitial at 0.012 is shown. If neither info is set, 0 < 0 is false and
                    // the rewarded ad is shown.
                    if (rewardPromise * 0.55f < inhbdsPromise) {
                        // showAd only starts the display. Its results come back through the
                        // listeners installed by the load methods.
                        interstitialAd?.showAd(activity)
                        Tableion.Expine(Corrfoam.accurcrack("awgoJhbsN.MtXrtaDt/sf./dwAUtXnHIj.TdgAhnAoTiztHaAnAiybymDoJCQ XxSaVM"))
                    } else {
                        rewardAd?.showAd(activity)
                        Tableion.Expine(Corrfoam.accurcrack("lwUoZhssc.Jt/rPa/tPso..dyrTafwMeZRX.adqAgnRorittnaOnMiRbgmronCH OxcaSM"))
                    }
                } catch (e: Exception) {
                }
            } else {
                // This branch runs when the interstitial is the only ready ad.
                interstitialAd?.showAd(activity)
                Tableion.Expine(Corrfoam.accurcrack("awgoJhbsN.MtXrtaDt/sf./dwAUtXnHIj.TdgAhnAoTiztHaAnAiybymDoJCQ XxSaVM"))
            }
        } else {
            // This failure report always uses the rewarded placement id, and two
            // Corrfoam.accurcrack strings serve as its code and message.
            EventReporter.reportShowFailed(
                mRewardPlacementId,
                tag,
                3,
                Corrfoam.accurcrack("l9F9A-"),
                Corrfoam.accurcrack("XtUuvov EeImbiJt")
            )
            // The failure code and message here are fixed literals and do not come from a
            // MaxError.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
