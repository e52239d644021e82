/*
 * Wraps one AppLovin MAX app-open ad for a placement and turns its callbacks into splash load and
 * show events. load creates or reuses a MaxAppOpenAd, installs a listener that captures that
 * call's arguments, and starts loading. Success, and failure once retries are used up, go to
 * currentLoadListener and then to every stored loadListeners entry. showAd shows only a ready ad
 * and stores the show listener and reload flag. onAdHidden then closes, clears the ad and may
 * start a new load. isLoading, retryCount, appOpenAd and the listener fields are shared by all
 * these paths without any locking.
 */
package jalmevex.Forceimise.Sealuash.Trandous.Melative

import android.content.Context
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

/**
 * The constructor argument only seeds the placementId field. Each load call overwrites it, and the
 * listeners installed by load use the id passed to that load.
 */
class MaxSplashLoader(placementId: String) {
    private var showListener: SplashShowListener? = null
    /**
     * Counts failures since the last success or resetTry. Once it reaches 3, the next failure is
     * final.
     */
    private var retryCount = 0
    private val maxRetries = 3
    private var appOpenAd: MaxAppOpenAd? = null
    private var currentLoadListener: SplashLoadListener? = null
    /**
     * Passed unchanged as the second argument of every EventReporter call in this class.
     */
    private val versionTag = "5"
    private var placementId = placementId
    /**
     * Set just before loadAd. It is cleared on load success or failure, and also in onAdDisplayed
     * and onAdHidden.
     */
    private var isLoading = false
    /**
     * Entries stay after they are notified, so each one hears every later success and every final
     * failure until it is removed or pushed out by the size cap.
     */
    private var loadListeners: MutableList<SplashLoadListener> = mutableListOf()
    /**
     * Written by showAd when a ready ad is shown and read by that ad's onAdHidden.
     */
    private var needReload = false

    fun addLoadListener(listener: SplashLoadListener) {
        // The oldest entry is dropped once more than 20 are held, before any add, so the list
        // stays at 21 entries at most.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }

        // A listener that arrives while an ad is ready is called at once and not stored, so it
        // hears nothing about later loads.
        if (isAdReady()) {
            listener.onSplashAdLoaded()
        } else {
            loadListeners.add(listener)
        }
    }

    /**
     * Called on every successful load, and callers can call it before an explicit load so a new
     * chain gets all three retries again.
     */
    fun resetTry() {
        retryCount = 0
    }
    // 移除加载监听器
    fun removeLoadListener(listener: SplashLoadListener) {
        loadListeners.remove(listener)
    }

    // 检查广告是否就绪
    fun isAdReady(): Boolean {
        // False when no MaxAppOpenAd exists, which is the case before the first load and after
        // onAdHidden.
        return appOpenAd?.isReady ?: false
    }

    // 重新加载广告
    private fun reloadAd(context: Context, placementId: String) {
        // The null listener replaces currentLoadListener, so only the stored loadListeners hear
        // how the reload ends.
        load(context, placementId, null);
    }

    // 加载广告
    fun load(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        // Stored even when the guard below returns early, so getPlacementId reflects the latest
        // call rather than the load in flight.
        this.placementId = placementId;
        // The listener is replaced before the guard below, so a call made during an in-flight load
        // still receives that load's outcome.
        currentLoadListener = loadListener;

        // Only one load runs at a time, and no load starts while a loaded ad is waiting to be
        // shown; that ad is reported to loadListener at once.
        if (isLoading || isAdReady()) {
            if (isAdReady()) loadListener?.onSplashAdLoaded();
            return;
        }

        if (appOpenAd == null) {
            // The instance is reused across retries; it is only rebuilt after onAdHidden clears
            // it.
            appOpenAd = MaxAppOpenAd(placementId, context);
        }

        // The listener is set again on every load and captures this call's context, placementId
        // and loadListener.
        appOpenAd?.setListener(object : MaxAdListener {
            // Inside this listener, placementId and context refer to the parameters of the load
            // call that installed it, because the parameter shadows the property.
            override fun onAdLoaded(ad: MaxAd) {
                // 重置广告加载状态
                resetTry()
                // Each stage passes a fixed string, decoded at run time by Corrfoam.accurcrack, to
                // Tableion.Expine.
                Tableion.Expine(Corrfoam.accurcrack("FdTetdaaYowLfdBAenEoC.hdxABhIsmasluprS"))
                isLoading = false
                // 提取并存储创意ID
                val creativeId = Collheme.Casuaition(ad.creativeId ?: "", 3)
                // When Casuaition returns an empty string, Collheme.addang receives the placement
                // and the whole ad. The same value is still sent as the last argument of
                // reportLoaded either way.
                if (creativeId.isEmpty()) {
                    Collheme.addang(placementId,ad)
                }
                // 记录广告加载成功事件
                EventReporter.reportLoaded(
                    placementId,
                    versionTag,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    creativeId
                )
                // 通知当前加载监听器
                currentLoadListener?.onSplashAdLoaded()
                // currentLoadListener is called first, then each stored listener, so a listener
                // registered both ways is called twice.
                for (listener in loadListeners) {
                    listener.onSplashAdLoaded()
                }


            }

            override fun onAdDisplayed(p0: MaxAd) {
                Tableion.Expine(
                    Corrfoam.accurcrack("SnvoZiPsTsdeCrKpkmiIDdYAGnAoI.rdKABhksraYlFpfS")
                )
                // Loading is also marked finished when an ad is displayed.
                isLoading = false
                EventReporter.reportShown(
                    placementId,
                    versionTag,
                    p0.networkPlacement,
                    p0.creativeId.toString(),
                    AdPlatform.getMaxAdSource(p0.networkName),
                    3,
                    (p0.revenue * 1000).toString(),
                    p0.revenuePrecision ?: "",
                    Collheme.Casuaition(p0.creativeId ?: "", 3)
                )
                Collheme.Illusthisper(placementId,p0.creativeId.toString(),3)
                showListener?.onAdShow()

            }

            override fun onAdHidden(p0: MaxAd) {
                // Collheme.Plastition runs first, before the close log, report and listener.
                Collheme.Plastition(p0.creativeId.toString(),3)

                Tableion.Expine(
                    Corrfoam.accurcrack("PdzeUsWowlVCIdaAKnyoQ.edGAnhrsUaMlBpmS")
                )
                isLoading = false
                EventReporter.reportClosed(
                    placementId,
                    versionTag,
                    AdPlatform.getMaxAdSource(p0.networkName),
                    3,
                )
                showListener?.onAdClose()
                // Clearing the ad makes isAdReady false, so the next load creates a fresh
                // MaxAppOpenAd.
                appOpenAd = null
                showListener = null
                currentLoadListener = null
                // A reload happens only if the last showAd call asked for one.
                if (needReload) {
                    // reloadAd uses the context and id captured from the load that installed this
                    // listener. needReload is not reset here; it stays set until the next showAd
                    // of a ready ad overwrites it.
                    reloadAd(context, placementId)
                }
            }

            override fun onAdClicked(p0: MaxAd) {
                EventReporter.reportClicked(
                    placementId,
                    versionTag,
                    p0.networkPlacement,
                    AdPlatform.getMaxAdSource(p0.networkName),
                    3,
                    Collheme.Casuaition(p0.creativeId ?: "", 3)
                )
                showListener?.onAdClick()
            }

            // Trace: failures seen with retryCount 0, 1 and 2 each raise it and retry. The fourth
            // failure sees 3 and ends the chain, so one chain makes at most four loadAd calls.
            override fun onAdLoadFailed(p0: String, p1: MaxError) {
                Tableion.Expine(
                    Corrfoam.accurcrack("/:idMeYltifaCFwdcAFnioJ.cdnAahosyaWlKpzS") + p1.message
                )
                // This must be reset before the retry below, or the guard in load would return at
                // once.
                isLoading = false
                // 处理广告加载失败的情况
                if (retryCount < maxRetries) {
                    // Raised before the retry load, so that load takes the retry-request branch
                    // instead of the first-request one.
                    retryCount++
                    EventReporter.reportLoadRetry(
                        placementId,
                        versionTag,
                        3,
                        p1.code.toString(),
                        p1.message ?: ""
                    )
                    // 递归调用以重新尝试加载广告
                    load(context, placementId, loadListener);
                } else {
                    EventReporter.reportLoadFailed(
                        placementId,
                        versionTag,
                        3,
                        p1.code.toString(),
                        p1.message ?: ""
                    )
                    // Listeners hear about failure only after retries run out; loadListeners is
                    // not cleared here.
                    currentLoadListener?.onSplashAdLoadFail(p1.code.toString(), p1.message ?: "")
                    for (listener in loadListeners) {
                        listener.onSplashAdLoadFail(p1.code.toString(), p1.message ?: "")
                    }
                }
            }

            // isLoading is not changed here, and no retry or reload starts after a failed display.
            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
                Tableion.Expine(
                    Corrfoam.accurcrack("MrZoVr/rUEWoyekdDi.VNdBABnioE.udnAShvspaCl.pKS") + p1.message
                )

                EventReporter.reportShowFailed(
                    placementId,
                    versionTag,
                    3,
                    p1.code.toString(),
                    p1.message ?: ""
                )
                showListener?.onAdShowFail(p1.code.toString(), p1.message ?: "")

                // The ad is kept, so it can still be shown later, but this show listener gets no
                // further callbacks.
                showListener = null

            }
        })

        // Replaced on every load. Each paid impression is reported with revenue times 1000 as
        // text, so a revenue of 0.5 is sent as "500.0".
        appOpenAd?.setRevenueListener { ad ->
            EventReporter.reportImpression(
                placementId,
                versionTag,
                AdPlatform.getMaxAdSource(ad.networkName),
                3,
                (ad.revenue * 1000).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        appOpenAd?.let {
            // This is set before loadAd so that overlapping load calls return early.
            isLoading = true
            // The first attempt and the retries are reported separately; retries carry their
            // number, from 1 to 3.
            if (retryCount==0){
                EventReporter.reportRequest(placementId,versionTag,3)
            }else{
                EventReporter.reportRetryRequest(placementId,versionTag,3,retryCount.toString())
            }
            Tableion.Expine(
                Corrfoam.accurcrack("YdZacoAle.WtjriaFtLse.HdHAAhgsQallbpcS")
            )
            // The outcome arrives later through the listener set above.
            it.loadAd();
        }
    }

    fun getPlacementId(): String {
        return placementId
    }

    // 显示广告
    fun showAd(adContainer: ViewGroup, needReload: Boolean, showAdListener: SplashShowListener?) {
        if (isAdReady()) {
            // This is stored only when an ad is actually shown, and onAdHidden reads it.
            this.needReload = needReload
            showListener = showAdListener;
            // Display, click, hide or display failure then come back through the listener
            // installed by the last load.
            appOpenAd?.showAd();
            Tableion.Expine(
                Corrfoam.accurcrack("HwAouhrsb.ptcrnaytKsd.zdMANhNsYaolnpkS")
            )
        } else {

            // The report gets strings decoded by accurcrack, while the caller's listener gets the
            // literal "-1" and "no ready".
            EventReporter.reportShowFailed(
                placementId,
                versionTag,
                3,
                Corrfoam.accurcrack("B9y9k-"),
                Corrfoam.accurcrack("ctcuWoO XenmviCt")
            )
            // A show that is not ready fails at once and does not start a load.
            showAdListener?.onAdShowFail("-1", "no ready");
        }
    }
}
