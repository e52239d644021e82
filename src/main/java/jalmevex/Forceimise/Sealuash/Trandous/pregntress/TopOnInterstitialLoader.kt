/*
 * Keeps one TopOn interstitial for a single placement. load builds or reuses the ATInterstitial,
 * attaches a fresh listener and starts loading, retrying up to three times before reporting
 * failure. Each load result goes to the listener from the latest load call and to every stored
 * listener. showAd shows a ready ad. The close callback drops the instance and clears the
 * listeners, then reloads if the last show asked for it.
 */
package jalmevex.Forceimise.Sealuash.Trandous.pregntress

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

import sdk.ads.core.SceneAdManager
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import jalmevex.Forceimise.Sealuash.Trandous.Intrel.RevenueReporter
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * The constructor id is used until the first load call replaces it.
 */
class TopOnInterstitialLoader(placementId: String){
    var placementId: String = placementId
        private set
    private var interstitial: ATInterstitial? = null
    private var loadListener: InterstitialLoadListener? = null
    private var showListener: InterstitialShowListener? = null
    /**
     * Written only by showAd and read on close. It is never reset, so later closes keep reloading
     * until a show passes false.
     */
    private var needReload: Boolean = false
    /**
     * Counts consecutive failed attempts. Any successful load sets it back to 0 through resetTry,
     * so each new failure run gets three fresh retries.
     */
    private var retryCount: Int = 0
    private val maxRetryCount: Int = 3
    /**
     * True from the start of a load until its loaded, failed or closed callback clears it.
     */
    private var loading: Boolean = false
    private val loadListeners: MutableList<InterstitialLoadListener> = mutableListOf()
    /**
     * Sent as the second argument of every EventReporter and recordOffer call in this class.
     */
    private val adType = "1"
    fun addLoadListener(listener: InterstitialLoadListener){
        // Drops the oldest entry once the list passes 20, so it holds at most 21 listeners.
        if(loadListeners.size>20){
            loadListeners.removeAt(0)
        }
        // A listener added while an ad is ready is called once and never stored.
        if(isAdReady()){
            listener.onInterstitialAdLoaded()
        }else{
            loadListeners.add(listener)
        }
    }

    /**
     * Removal matches with equals. A listener that addLoadListener called at once was never
     * stored, so removing it has no effect.
     */
    fun removeLoadListener(listener: InterstitialLoadListener){
        loadListeners.remove(listener)
    }
    fun resetTry(){
        retryCount = 0
    }

    /**
     * The id and listener are stored before any early return. A caller arriving mid-load replaces
     * the earlier caller's listener, and only the newer one is told the result.
     */
    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        this.placementId = placementId
        this.loadListener = loadListener
        // skip if a load is already in progress
        if(loading) {
            // The flag alone is not trusted. The call returns only if the SDK also reports the ad
            // as loading. Otherwise it goes on, and a new listener and load are issued.
            val status = interstitial?.checkAdStatus()
            if(status?.isLoading == true){
                return
            }
        }
        // A new object is built only on the first load or after a close. An existing object that
        // is not ready is loaded again under a new listener.
        if (interstitial == null) {
            interstitial = ATInterstitial(context, placementId)
        } else {
            // A ready ad is kept rather than replaced, and the new loadListener is told at once.
            if(isAdReady()){
                loadListener?.onInterstitialAdLoaded()
                return
            }
        }
        // The listener is set again on every load, so callbacks use this call's context and
        // placementId.
        interstitial?.setAdListener(object : ATInterstitialListener{
            override fun onInterstitialAdLoaded() {
                resetTry()
                Tableion.Expine(Corrfoam.accurcrack("Vd.eidRaPoBLvdBAZndot./dmAYtSnCI"))
                loading = false
                // The loaded callback has no argument, so the details come from the ad status. A
                // missing eCPM is sent as "0" and a missing currency as "".
                val adinfo = interstitial?.checkAdStatus()?.getATTopAdInfo()
                val priceAdRefreshStrategy = Collheme.Casuaition(adinfo?.adsourceId.toString(),2)
                if(priceAdRefreshStrategy.isEmpty() && adinfo!=null){
                    Collheme.comprony(placementId,adinfo)
                }
                val price = adinfo?.ecpm?.toString() ?: "0"
                val currency = adinfo?.currency
                // The scenario goes out as an empty string here, while the show event passes the
                // ad's scenarioId.
                EventReporter.reportLoaded(placementId,adType,"",adinfo?.adsourceId.toString(),
                    AdPlatform.getTopOnAdSource(adinfo?.networkFirmId.toString()),2,price, currency?:"",priceAdRefreshStrategy)
                // This reads the field, not the load parameter, so the listener from the most
                // recent load call is the one told.
                this@TopOnInterstitialLoader.loadListener?.onInterstitialAdLoaded()
                // Listeners stay registered after being notified and hear every later load until
                // removed.
                for (sub in loadListeners) {
                    sub.onInterstitialAdLoaded()
                }
            }

            override fun onInterstitialAdLoadFail(p0: AdError?) {
                Tableion.Expine(Corrfoam.accurcrack("o:ndEegljiTafFudbAFnjoq.LdFAgtfnNI") + p0?.desc)
                loading = false
                // retry until maxRetryCount is reached, then report the failure
                if(retryCount <maxRetryCount){
                    // Incremented before the retry so the next load reports it as a retry rather
                    // than a first attempt.
                    retryCount++
                    EventReporter.reportLoadRetry(placementId,adType,2,p0?.code?.toString()?:"",p0?.desc ?: "")
                    // Passes the listener captured from the load call that attached this callback.
                    // That overwrites any listener a later load set, or that a close cleared, in
                    // the meantime.
                    load(context,placementId,loadListener)
                }else{
                    EventReporter.reportLoadFailed(placementId,adType,2,p0?.code?.toString()?:"",p0?.desc ?: "")
                    // The callbacks get "-1" and "null" for a missing code and description, while
                    // the failure event above gets empty strings.
                    this@TopOnInterstitialLoader.loadListener?.onInterstitialAdLoadFail(p0?.code ?: "-1", p0?.desc ?: "null")
                    for (sub in loadListeners) {
                        sub.onInterstitialAdLoadFail(p0?.code ?: "-1", p0?.desc ?: "null")
                    }
                }
            }

            override fun onInterstitialAdClicked(p0: ATAdInfo?) {
                val adStrategy = Collheme.Casuaition(p0?.adsourceId.toString(),2)
                val r = SceneAdManager.isOfferListed(adStrategy)
                EventReporter.reportClicked(placementId,adType,"",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),2,
                    Collheme.Casuaition(p0?.adsourceId.toString(),2),if(r) "1" else "0")
                showListener?.onAdClick()
            }

            override fun onInterstitialAdShow(p0: ATAdInfo?) {
                val adStrategy = Collheme.Casuaition(p0?.adsourceId.toString(),2)
                // The Boolean from recordOffer is sent to reportShown as "1" or "0".
                val show = SceneAdManager.recordOffer(placementId,adType,p0?.scenarioId ?: "",p0?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),2,adStrategy,p0?.ecpm.toString() ?: "0")
                EventReporter.reportShown(placementId,adType,p0?.scenarioId ?: "",p0?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),2,p0?.ecpm.toString(),
                    p0?.ecpmPrecision ?:"",adStrategy,if(show) "1" else "0")
                // The impression event passes an empty string as its third argument, while
                // reportShown gets the network source.
                EventReporter.reportImpression(placementId,adType,"",2,p0?.ecpm.toString(),p0?.ecpmPrecision ?:"")
                Collheme.Illusthisper(placementId,p0?.adsourceId ?:"",2)
                TradPlusAds.accumulateTopOnRevenue(p0)
                TradPlusAds.reportTopOnRevenue(p0)
                RevenueReporter.report(p0)
                showListener?.onAdShow()
            }

            // onAdClose runs before the fields are cleared, so a showListener set from inside it
            // is wiped immediately.
            override fun onInterstitialAdClose(p0: ATAdInfo?) {
                Collheme.Plastition(p0?.adsourceId ?: "",2)
                EventReporter.reportClosed(placementId,adType,"",2)
                loading = false
                showListener?.onAdClose()
                // Dropping the instance after close makes the next load build a new
                // ATInterstitial, because an existing one is only reused while it holds a ready
                // ad.
                interstitial = null
                showListener = null
                this@TopOnInterstitialLoader.loadListener = null
                if(needReload){
                    // The reload passes no load listener, so only the listeners in loadListeners
                    // hear its result.
                    load(context,placementId)
                }
            }

            override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {

            }

            override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {

            }

            // A video error only informs the show listener. The ad object, loading flag and retry
            // count stay unchanged, and no reload happens.
            override fun onInterstitialAdVideoError(p0: AdError?) {
                EventReporter.reportShowFailed(placementId,adType,2,p0?.code ?: "-1",p0?.desc ?: "null")
                showListener?.onAdShowFail(p0?.code ?: "-1",p0?.desc ?: "null")
                // Cleared so later callbacks for this ad no longer reach the failed listener.
                showListener = null

            }

        })
        Tableion.Expine(Corrfoam.accurcrack("rdyamosli.nt.rEaNtcsz.pdSAxtrnLI"))
        // The object is never null at this point, because it was either kept or built above.
        interstitial?.let {
            // Set before load() so a load call made meanwhile sees a load in progress.
            loading = true
            // A count of 0 marks a first attempt. A retry reports its attempt number 1 to 3.
            if(retryCount ==0){
                EventReporter.reportRequest(placementId,adType,2)
            }else{
                EventReporter.reportRetryRequest(placementId,adType,2,retryCount.toString())
            }
            it.load()
        }
    }

    /**
     * Used by the close handler's reload, which has no caller to notify.
     */
    fun load(context: Context,placementId: String) {
        load(context,placementId, null)
    }

    /**
     * A missing object counts as not ready.
     */
    fun isAdReady(): Boolean = interstitial?.isAdReady ?: false

    /**
     * Shows only an ad that is ready. Whether to reload is decided when that ad closes, from the
     * needReload stored here.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: InterstitialShowListener?) {
        if (isAdReady()) {
            // Stored only when an ad is shown. It is read when the ad closes.
            this.needReload = needReload
            this.showListener = showAdListener
            interstitial?.show(activity)
        } else {
            // When no ad is ready, the failure goes only to the listener passed in, and the stored
            // showListener is left unchanged.
            EventReporter.reportShowFailed(placementId,adType,2,"-1","no ready")
            showAdListener?.onAdShowFail("-1","no ready")
        }
    }

}
