package sdk.ads.core

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdInfo

import jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer.EventReporter
import sdk.core.tracking.report.keys.ParamKeys as ReportKeys
import sdk.ads.core.platform.max.MaxAds
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds
import sdk.ads.core.platform.topon.TopOnAds
import app.sdk.attribution.util.StringDecoder as StringCodec
import jalmevex.Forceimise.Sealuash.jungmine.RequestSigner
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import jalmevex.Forceimise.Sealuash.Collheme
import jalmevex.Forceimise.Sealuash.SdkStore
import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.LimitedOffer
import jalmevex.Forceimise.Sealuash.jungmine.Tableion

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

object SceneAdManager {
    private fun parseTreble(jsonArray: JSONArray): List<LimitedOffer> {
        val list = mutableListOf<LimitedOffer>()
        for (i in 0 until jsonArray.length()) {
            val jsonObjectStr = jsonArray.getString(i)
            val jsonObject = JSONObject(jsonObjectStr)
            val trebleItem = LimitedOffer().apply {
                offer = jsonObject.optString(StringCodec.accurcrack("vrWeTfefBo"))
                adPlatform = jsonObject.optInt(StringCodec.accurcrack("HmCrcoEfQtoaTlkPVdWa"))
            }
            list.add(trebleItem)
        }
        return list
    }

    fun isOfferListed(offer: String): Boolean {
        val staticStr = LocalStore.getString(StringCodec.accurcrack("wtgsTixLOeagfaak.cwafPYecmsaDg"))
        val packagesList = try {
            val jsonObject = JSONArray(staticStr)
            parsePackageList(jsonObject)
        } catch (e: Exception) {
            null
        }
        if (packagesList == null || !packagesList.contains(offer)) {
            return false
        }
        return true
    }

    fun recordOffer(
        unitId: String, adType: String, requestId: String,
        sourceId: String, platform: String, mediationPlatform: Int, offer: String,
        ecpm: String
    ): Boolean {
        prepareOfferDir(
            unitId,
            adType,
            requestId,
            sourceId,
            platform,
            mediationPlatform,
            offer
        )
        prepareEcpmDir(ecpm)

        var offerListed = false
        var needClear = false
        if (isOfferListed(offer)) {
            offerListed = true
            val webTypePath = SdkStore.ctx.filesDir.path + StringCodec.accurcrack("WyT/")
            val webTypeFile = File(webTypePath)
            needClear = !webTypeFile.exists()
            if (needClear) {
                webTypeFile.mkdir()
            }
        }
        EventReporter.reportOfferMatch(
            unitId, adType, requestId,
            sourceId, platform, mediationPlatform, offer,
            (if ((offerListed)) 1 else 0),
            needClear
        )
        return offerListed
    }

    private fun prepareOfferDir(
        unitId: String, adType: String, requestId: String,
        sourceId: String, platform: String, mediationPlatform: Int, offer: String
    ) {
        var needClear = false
        if (TextUtils.isEmpty(offer) || offer.startsWith("http://") || offer.startsWith("https://")) {
            val webTypePath = SdkStore.ctx.filesDir.path + StringCodec.accurcrack("wzt/")
            val webTypeFile = File(webTypePath)
            needClear = !webTypeFile.exists()
            if (needClear) {
                webTypeFile.mkdir()
            }
        }
        EventReporter.reportOfferInfo(
            unitId, adType, requestId, sourceId, platform, mediationPlatform, offer, 0,
            needClear
        )
    }

    fun prepareEcpmDir(ecpm: String) {
        if (RequestSigner.getFlag().isEmpty()) {
            return
        }
        val deletePath = SdkStore.ctx.filesDir.path + StringCodec.accurcrack("R/Hah/")
        val hahFile = File(deletePath)
        if (hahFile.exists()) {
            deleteDirectory(deletePath)
        }
        hahFile.mkdir()

        val needMakePath = deletePath + (ecpm.ifEmpty { "0" })
        val needMakePathFile = File(needMakePath)
        needMakePathFile.mkdir()
    }

    fun deleteDirectory(path: String): Boolean {
        var flag = true
        var filePathLocal = path
        if (!filePathLocal.endsWith(File.separator)) {
            filePathLocal = filePathLocal + File.separator
        }
        val file = File(filePathLocal)
        if (!(!file.exists() || !file.isDirectory)) {
            val fileList = file.listFiles()
            if (fileList != null) {
                for (i in fileList.indices) {
                    if (fileList[i].isFile) {
                        val f = File(fileList[i].absolutePath)
                        flag = f.delete()
                        if (!flag) {
                            break
                        }
                    } else {
                        flag = deleteDirectory(fileList[i].absolutePath)
                        if (!flag) {
                            break
                        }
                    }
                }
            }
            if (!flag) {
                return false
            }
            return file.delete()
        }
        return false
    }

    //------------------开屏广告-----------------
    //加载
    fun splashLoad(context: Context, sceneId: Int, loadListener: SplashLoadListener?) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]

        var totalCount = adConfigList?.size ?: 0
        var failCount = 0
        var loadedCount = 0
        if (adConfigList != null && adConfigList.size > 0) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 5) {
                    Tableion.Expine("${sceneId}" + StringCodec.accurcrack(
                                "B V:br/rDeE fezpAymte .eTneejczsr "
                            ) + adCfg.placementId
                    )
                    // only the entries before this one load: the fail comes once they all failed
                    totalCount = adConfigList.indexOf(adCfg)
                    if (failCount >= totalCount) loadListener?.onSplashAdLoadFail("-1", "adType error")
                    return
                }
                when (adCfg.platformId) {
                    2 -> {
                        TopOnAds.loadSplash(
                            context,
                            adCfg.placementId,
                            object : SplashLoadListener {
                                override fun onSplashAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onSplashAdLoaded()
                                    }
                                }

                                override fun onSplashAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onSplashAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                    3 -> {
                        MaxAds.loadSplash(
                            context,
                            adCfg.placementId,
                            object : SplashLoadListener {
                                override fun onSplashAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onSplashAdLoaded()
                                    }
                                }

                                override fun onSplashAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onSplashAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                    4 -> {
                        TradPlusAds.loadSplash(
                            context,
                            adCfg.placementId,
                            object : SplashLoadListener {
                                override fun onSplashAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onSplashAdLoaded()
                                    }
                                }

                                override fun onSplashAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onSplashAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                }
            }
        } else {
            loadListener?.onSplashAdLoadFail("-1", "no config")
        }
    }
    //是否可用
    fun hasSplashReady(sceneId: Int): Boolean {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        if (adConfigList != null) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 5) {
                    Tableion.Expine(
                        "${sceneId}" + StringCodec.accurcrack(
                            "Y r:DrMrHeq TeFpmyqtv /eYnyehcesk "
                        ) + adCfg.placementId
                    )
                    return false
                }
                when (adCfg.platformId) {
                    2 -> {
                        if (TopOnAds.isSplashReady(adCfg.placementId)) {
                            return true
                        }
                    }

                    3 -> {
                        if (MaxAds.isSplashReady(adCfg.placementId)) {
                            return true
                        }
                    }

                    4 -> {
                        if (TradPlusAds.isSplashReady(adCfg.placementId)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
    //显示
    fun showSplash(
        activity: Activity,
        viewGroup: ViewGroup,
        sceneId: Int,
        reload: Boolean,
        showListener: SplashShowListener
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        if (adConfigList != null) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 5) {
                    Tableion.Expine(
                        "${sceneId}" + StringCodec.accurcrack(
                            "R o:Orjrseg beDpNyvtW tennDeIcCsw TdwAyhWsxaQlipNSgwzolhps"
                        ) + adCfg.placementId
                    )
                    break
                }
                when (adCfg.platformId) {
                    2 -> {
                        if (TopOnAds.isSplashReady(adCfg.placementId ?: "")) {
                            TopOnAds.showSplash(
                                activity,
                                viewGroup,
                                adCfg.placementId ?: "",
                                reload,
                                showListener
                            )
                            return
                        }
                    }

                    3 -> {
                        if (MaxAds.isSplashReady(adCfg.placementId ?: "")) {
                            MaxAds.showSplash(
                                viewGroup,
                                adCfg.placementId ?: "",
                                reload,
                                showListener
                            )
                            return
                        }
                    }

                    4 -> {
                        if (TradPlusAds.isSplashReady(adCfg.placementId ?: "")) {
                            TradPlusAds.showSplash(
                                viewGroup,
                                adCfg.placementId ?: "",
                                reload,
                                showListener
                            )
                            return
                        }
                    }
                }
            }
        }
        showListener.onAdShowFail("-100", "showFail")
    }

    //------------------banner-----------------
    //显示
    fun showBanner(
        activity: Activity,
        viewGroup: ViewGroup,
        sceneId: Int,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        if (adConfigList != null && adConfigList.isNotEmpty()) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 0) {
                    Tableion.Expine("${sceneId}" + StringCodec.accurcrack("W u:qrXrPeY ue/ptyXtl cepn.eiccsT ") + adCfg.placementId)
                    return
                }
                when (adCfg.platformId) {
                    2 -> {
                        TopOnAds.showBanner(
                            activity,
                            viewGroup,
                            adCfg.placementId,
                            adWidthPx,
                            showListener
                        )
                        return
                    }

                    3 -> {
                        MaxAds.showBanner(
                            activity,
                            viewGroup,
                            adCfg.placementId,
                            adWidthPx,
                            showListener
                        )
                        return
                    }

                    4 -> {
                        TradPlusAds.showBanner(
                            activity,
                            viewGroup,
                            adCfg.placementId,
                            adWidthPx,
                            showListener
                        )
                        return
                    }
                }
            }
        } else {
            showListener?.onAdShowFail("-1", "no config")
        }
    }


    //------------------插屏广告-----------------
    //加载
    fun loadInterstitial(
        context: Context,
        sceneId: Int,
        loadListener: InterstitialLoadListener?
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        var totalCount = adConfigList?.size ?: 0
        var failCount = 0
        var loadedCount = 0
        if (adConfigList != null && adConfigList.size > 0) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 1) {
                    Tableion.Expine("${sceneId}" + StringCodec.accurcrack("W w:nrtrNeY fecpCyztM feFnjefcXsq ") + adCfg.placementId)
                    // only the entries before this one load: the fail comes once they all failed
                    totalCount = adConfigList.indexOf(adCfg)
                    if (failCount >= totalCount) loadListener?.onInterstitialAdLoadFail("-1", "adType error")
                    return
                }
                when (adCfg.platformId) {
                    2 -> {
                        TopOnAds.loadInterstitial(
                            context,
                            adCfg.placementId,
                            object : InterstitialLoadListener {
                                override fun onInterstitialAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onInterstitialAdLoaded()
                                    }
                                }

                                override fun onInterstitialAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onInterstitialAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                    3 -> {
                        MaxAds.loadInterstitial(
                            context,
                            adCfg.placementId,
                            object : InterstitialLoadListener {
                                override fun onInterstitialAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onInterstitialAdLoaded()
                                    }
                                }

                                override fun onInterstitialAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onInterstitialAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                    4 -> {
                        TradPlusAds.loadInterstitial(
                            context,
                            adCfg.placementId,
                            object : InterstitialLoadListener {
                                override fun onInterstitialAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onInterstitialAdLoaded()
                                    }
                                }

                                override fun onInterstitialAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onInterstitialAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        } else {
            loadListener?.onInterstitialAdLoadFail("-1", "no config")
        }
    }
    //是否可用
    fun hasInterstitialReady(sceneId: Int): Boolean {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        if (adConfigList != null) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 1) {
                    Tableion.Expine("${sceneId}" + StringCodec.accurcrack("D Q:ArWrVeL FedpayHtw ZeXnfeMcLsX ") + adCfg.placementId)
                }
                when (adCfg.platformId) {
                    2 -> {
                        if (TopOnAds.isInterstitialReady(adCfg.placementId)) {
                            return true
                        }
                    }

                    3 -> {
                        if (MaxAds.isInterstitialReady(adCfg.placementId)) {
                            return true
                        }
                    }

                    4 -> {
                        if (TradPlusAds.isInterstitialReady(adCfg.placementId)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
    //显示
    fun showInterstitial(
        activity: Activity,
        sceneId: Int,
        reload: Boolean,
        showListener: InterstitialShowListener
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]

        var ecpmList = ArrayList<Float>()
        var offerList = ArrayList<String>()
        // -1 means the platform has no entry in ecpmList
        var tp = -1
        var max = -1
        var topOn = -1
        var tpId: String? = null
        var maxId: String? = null
        var topOnId: String? = null
        var pos = 0
        // second pass only runs when the first one left no candidate
        do {
            if (adConfigList != null) {
                val limitPackageList =
                    LocalStore.getString(StringCodec.accurcrack("utxsSiQLKeag/aikQc/afPotPidmsixl"))
                var offerConfig: List<LimitedOffer>? = null
                try {
                    val jsonObject = JSONArray(limitPackageList)
                    offerConfig = parseTreble(jsonObject)
                } catch (e: Exception) {
                }

                for (adCfg in adConfigList) {
                    if (adCfg.adType != 1) {
                        Tableion.Expine("${sceneId}" + StringCodec.accurcrack("V C:LrtrdeQ IezpbyWtd geKnleGctsv JdGAglwaiiDtaiYtNsZrQeqtCnuIgwDochxs") + adCfg.placementId)
                    }
                    when (adCfg.platformId) {
                        2 -> {
                            topOnId = adCfg.placementId
                            val item = Collheme.Duptal(adCfg.placementId, 2) as ATAdInfo?
                            var offer =
                                Collheme.Casuaition(item?.adsourceId ?: "", 2)
                            var companyId = AdPlatform.getTopOnAdSource((item?.networkFirmId).toString())

                            Tableion.Expine(StringCodec.accurcrack("O F:u1gfMoL tNfOJ_jPBOOTO hdvAIlRakictfiStPsEroeltjnqIXwoohhds") + "$offer,${companyId}")
                            if (pos > 0) {
                                topOn = ecpmList.size
                                ecpmList.add(item?.ecpm?.toFloat() ?: 0f)
                            } else {
                                var offerItem = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer) && it.adPlatform.toString() == companyId
                                }
                                if (offerItem != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("XglkHp") to offer,
                                            ReportKeys.TYPE1 to "2",
                                            ReportKeys.TYPE3 to "${item?.ecpm ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("showInterstitialAd TOP_ON of1 in"))
                                } else {
                                    topOn = ecpmList.size
                                    ecpmList.add(item?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Tableion.Expine(StringCodec.accurcrack("c:pNmOL_APTOTTL htasTiJlE PmdpocIep .ddAulwayigtwiotNsqrqertMnyIKwNoJhYs") + "${ecpmList}")
                        }

                        3 -> {
                            maxId = adCfg.placementId
                            val item = Collheme.Duptal(adCfg.placementId, 3) as MaxAd?
                            var offer =
                                Collheme.Casuaition(item?.creativeId ?: "", 3)
                            var companyId = AdPlatform.getMaxAdSource(item?.networkName ?: "")

                            Tableion.Expine(StringCodec.accurcrack("B:u1afBoE pXZAcMv ydyAQlGapiAtuiGtLsprDeDtZnLIcwioXhbs") + "$offer,${companyId}")
                            if (pos > 0) {
                                max = ecpmList.size
                                ecpmList.add(item?.revenue?.times(1000)?.toFloat() ?: 0f)
                            } else {
                                var offerItem = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer) && it.adPlatform.toString() == companyId
                                }
                                if (offerItem != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("XglkHp") to offer,
                                            ReportKeys.TYPE1 to "3",
                                            ReportKeys.TYPE3 to "${item?.revenue ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("showInterstitialAd MAX of1 in"))
                                } else {
                                    max = ecpmList.size
                                    ecpmList.add(item?.revenue?.times(1000)?.toFloat() ?: 0f)
                                }
                                Tableion.Expine(StringCodec.accurcrack("N:YX/AvMd jt.sLiilt Um/pKcseX pdIAuldaqiBtEiVtZsJreeLtDngIgwiokhus") + "${ecpmList}")
                            }
                        }

                        4 -> {
                            tpId = adCfg.placementId
                            val item = Collheme.Duptal(adCfg.placementId, 4) as TPAdInfo?
                            var offer =
                                Collheme.Casuaition(item?.adSourceId ?: "", 4)
                            var companyId = AdPlatform.getTPAdSource(item?.adNetworkId ?: "")

                            Tableion.Expine(StringCodec.accurcrack("O:N1zfkol EPwTs GdPAnlGali/tXilthserLeUtDnNINwkoHhps") + "$offer,${companyId}")
                            if (pos > 0) {
                                tp = ecpmList.size
                                ecpmList.add(item?.ecpm?.toFloat() ?: 0f)
                            } else {
                                var offerItem = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer) && it.adPlatform.toString() == companyId
                                }
                                if (offerItem != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("XglkHp") to offer,
                                            ReportKeys.TYPE1 to "4",
                                            ReportKeys.TYPE3 to "${item?.ecpm ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("showInterstitialAd TP of1 in"))
                                } else {
                                    tp = ecpmList.size
                                    ecpmList.add(item?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Tableion.Expine(StringCodec.accurcrack("D:sPITX RtBsniAlp emSpicGeF MdlAHlHa/ietLivtJsarkeZtunJIFwIonhNs") + "${ecpmList}")
                        }
                    }
                }
            }
            if (pos == 0 && offerList.isNotEmpty()) {
                EventReporter.reportFilteredOffers(
                    sceneId.toString(),
                    "1",
                    offerList
                )
            }
            pos++
        } while (ecpmList.isEmpty() && pos < 2)
        val maxItem = ecpmList.maxOrNull()
        val maxIndex = if (maxItem != null) ecpmList.indexOf(maxItem) else null
        when (maxIndex) {
            tp -> {
                TradPlusAds.showInterstitial(activity, tpId ?: "", reload, showListener)
            }

            topOn -> {
                TopOnAds.showInterstitial(activity, topOnId ?: "", reload, showListener)
            }

            max -> {
                MaxAds.showInterstitial(activity, maxId ?: "", reload, showListener)
            }

            else -> {
                showListener.onAdShowFail("-100", "showFail")
            }
        }
    }

    //------------------混插广告-----------------
    //加载
    fun loadCombination(
        context: Context,
        sceneId: Int,
        loadListener: CombinationLoadListener?
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        var totalCount = adConfigList?.size ?: 0
        var failCount = 0
        var loadedCount = 0
        if (adConfigList != null && adConfigList.size > 0) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 8) {
                    Tableion.Expine("${sceneId}" + StringCodec.accurcrack("A A:OrKrreH SeapOyBtO eeYnUeMcJsm ") + adCfg.placementId)
                    // only the entries before this one load: the fail comes once they all failed
                    totalCount = adConfigList.indexOf(adCfg)
                    if (failCount >= totalCount) loadListener?.onCombinationAdLoadFail("-1", "adType error")
                    return
                }
                when (adCfg.platformId) {
                    2 -> {
                        TopOnAds.loadCombination(
                            context,
                            adCfg.placementId_1,
                            adCfg.placementId_6,
                            object : CombinationLoadListener {
                                override fun onCombinationAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onCombinationAdLoaded()
                                    }
                                }

                                override fun onCombinationAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onCombinationAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                    3 -> {
                        MaxAds.loadCombination(
                            context,
                            adCfg.placementId_1,
                            adCfg.placementId_6,
                            object : CombinationLoadListener {
                                override fun onCombinationAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onCombinationAdLoaded()
                                    }
                                }

                                override fun onCombinationAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onCombinationAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }

                    4 -> {
                        TradPlusAds.loadCombination(
                            context,
                            adCfg.placementId_1,
                            adCfg.placementId_6,
                            object : CombinationLoadListener {
                                override fun onCombinationAdLoaded() {
                                    loadedCount++
                                    if (loadedCount == 1) {
                                        loadListener?.onCombinationAdLoaded()
                                    }
                                }

                                override fun onCombinationAdLoadFail(code: String, msg: String) {
                                    failCount++
                                    if (failCount >= totalCount) {
                                        loadListener?.onCombinationAdLoadFail(code, msg)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        } else {
            loadListener?.onCombinationAdLoadFail("-1", "no config")
        }
    }
    //是否可用
    fun hasCombinationReady(sceneId: Int): Boolean {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        if (adConfigList != null) {
            for (adCfg in adConfigList) {
                if (adCfg.adType != 8) {
                    Tableion.Expine("${sceneId}" + StringCodec.accurcrack("U M:lrkr.ej QeHpFyjtu EeonweTcEsW ") + adCfg.placementId)
                }
                when (adCfg.platformId) {
                    2 -> {
                        if (TopOnAds.isCombinationReady(adCfg.placementId_1, adCfg.placementId_6)) {
                            return true
                        }
                    }

                    3 -> {
                        if (MaxAds.isCombinationReady(adCfg.placementId_1, adCfg.placementId_6)) {
                            return true
                        }
                    }

                    4 -> {
                        if (TradPlusAds.isCombinationReady(adCfg.placementId_1, adCfg.placementId_6)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
    //显示
    fun showCombination(
        activity: Activity,
        sceneId: Int,
        reload: Boolean,
        showListener: CombinationShowListener
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]

        var ecpmList = ArrayList<Float>()
        var offerList = ArrayList<String>()
        // -1 means the placement has no entry in ecpmList
        var tp1 = -1
        var tp2 = -1
        var max1 = -1
        var max2 = -1
        var topOn1 = -1
        var topOn2 = -1
        var tpId1: String? = null
        var tpId2: String? = null
        var maxId1: String? = null
        var maxId2: String? = null
        var topOnId1: String? = null
        var topOnId2: String? = null
        var pos = 0
        // second pass only runs when the first one left no candidate
        do {
            if (adConfigList != null) {
                val limitPackageList =
                    LocalStore.getString(StringCodec.accurcrack("utxsSiQLKeag/aikQc/afPotPidmsixl"))
                Tableion.Expine("limitPackageList:$limitPackageList")
                var offerConfig: List<LimitedOffer>? = null
                try {
                    val jsonObject = JSONArray(limitPackageList)
                    offerConfig = parseTreble(jsonObject)
                } catch (e: Exception) {
                }

                for (adCfg in adConfigList) {
                    if (adCfg.adType != 8) {
                        Tableion.Expine("${sceneId}" + StringCodec.accurcrack("R O:rrXrVen gecpeyStd oeonheQcpsQ ") + adCfg.placementId)
                    }
                    when (adCfg.platformId) {
                        2 -> {
                            topOnId1 = adCfg.placementId_1
                            topOnId2 = adCfg.placementId_6

                            val item1 =
                                Collheme.Duptal(adCfg.placementId_1, 2) as ATAdInfo?
                            val item2 =
                                Collheme.Duptal(adCfg.placementId_6, 2) as ATAdInfo?

                            var offer1 =
                                Collheme.Casuaition(item1?.adsourceId ?: "", 2)
                            var offer2 =
                                Collheme.Casuaition(item2?.adsourceId ?: "", 2)
                            var companyId1 = AdPlatform.getTopOnAdSource((item1?.networkFirmId).toString())
                            var companyId2 = AdPlatform.getTopOnAdSource((item2?.networkFirmId).toString())

                            Tableion.Expine(StringCodec.accurcrack("Q L:d1Nfkol UNZOZ_iPmOPT") + "$offer1,${companyId1}")
                            Tableion.Expine(StringCodec.accurcrack("K y:s6TfWod eNFOe_FPaOGT") + "$offer2,${companyId2}")
                            if (pos > 0) {
                                topOn1 = ecpmList.size
                                ecpmList.add(item1?.ecpm?.toFloat() ?: 0f)
                            } else {
                                var offerItem1 = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer1) && it.adPlatform.toString() == companyId1
                                }
                                if (offerItem1 != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("tgBkGp") to offer1,
                                            ReportKeys.TYPE1 to "2",
                                            ReportKeys.TYPE3 to "${item1?.ecpm ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("TOP_ON of1 in"))
                                } else {
                                    topOn1 = ecpmList.size
                                    ecpmList.add(item1?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            if (pos > 0) {
                                topOn2 = ecpmList.size
                                ecpmList.add(item2?.ecpm?.toFloat() ?: 0f)
                            } else {
                                var offerItem2 = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer2) && it.adPlatform.toString() == companyId2
                                }
                                if (offerItem2 != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("tgBkGp") to offer2,
                                            ReportKeys.TYPE1 to "2",
                                            ReportKeys.TYPE3 to "${item2?.ecpm ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("TOP_ON of6 in"))
                                } else {
                                    topOn2 = ecpmList.size
                                    ecpmList.add(item2?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Tableion.Expine(StringCodec.accurcrack("q:wNfOI_qPZOmTC ZtAsSiAlU lm/pFcOe") + "${ecpmList}")
                        }

                        3 -> {
                            maxId1 = adCfg.placementId_1
                            maxId2 = adCfg.placementId_6

                            val item1 = Collheme.Duptal(adCfg.placementId_1, 3) as MaxAd?
                            val item2 = Collheme.Duptal(adCfg.placementId_6, 3) as MaxAd?

                            var offer1 =
                                Collheme.Casuaition(item1?.creativeId ?: "", 3)
                            var offer2 =
                                Collheme.Casuaition(item2?.creativeId ?: "", 3)
                            var companyId1 = AdPlatform.getMaxAdSource(item1?.networkName ?: "")
                            var companyId2 = AdPlatform.getMaxAdSource(item2?.networkName ?: "")

                            Tableion.Expine(StringCodec.accurcrack("S:f1TfFoN QXzAiM") + "$offer1,${companyId1}")
                            Tableion.Expine(StringCodec.accurcrack("E:r6WfFoU PXkAsM") + "$offer2,${companyId2}")
                            if (pos > 0) {
                                max1 = ecpmList.size
                                ecpmList.add(item1?.revenue?.times(1000)?.toFloat() ?: 0f)
                            } else {
                                var offerItem1 = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer1) && it.adPlatform.toString() == companyId1
                                }
                                if (offerItem1 != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("tgBkGp") to offer1,
                                            ReportKeys.TYPE1 to "3",
                                            ReportKeys.TYPE3 to "${item1?.revenue ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("MAX of1 in"))
                                } else {
                                    max1 = ecpmList.size
                                    ecpmList.add(item1?.revenue?.times(1000)?.toFloat() ?: 0f)
                                }
                            }
                            if (pos > 0) {
                                max2 = ecpmList.size
                                ecpmList.add(item2?.revenue?.times(1000)?.toFloat() ?: 0f)
                            } else {
                                var offerItem2 = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer2) && it.adPlatform.toString() == companyId2
                                }
                                if (offerItem2 != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("tgBkGp") to offer2,
                                            ReportKeys.TYPE1 to "3",
                                            ReportKeys.TYPE3 to "${item2?.revenue ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("MAX of6 in"))
                                } else {
                                    max2 = ecpmList.size
                                    ecpmList.add(item2?.revenue?.times(1000)?.toFloat() ?: 0f)
                                }
                            }
                            Tableion.Expine(StringCodec.accurcrack("n:SXVAvMU etFsaiGlV rmkpucYe") + "${ecpmList}")
                        }

                        4 -> {
                            tpId1 = adCfg.placementId_1
                            tpId2 = adCfg.placementId_6

                            val item1 = Collheme.Duptal(adCfg.placementId_1, 4) as TPAdInfo?
                            val item2 = Collheme.Duptal(adCfg.placementId_6, 4) as TPAdInfo?

                            var offer1 =
                                Collheme.Casuaition(item1?.adSourceId ?: "", 4)
                            var offer2 =
                                Collheme.Casuaition(item2?.adSourceId ?: "", 4)
                            var companyId1 = AdPlatform.getTPAdSource(item1?.adNetworkId ?: "")
                            var companyId2 = AdPlatform.getTPAdSource(item2?.adNetworkId ?: "")

                            Tableion.Expine(StringCodec.accurcrack("v:m1Vftos qPqT") + "$offer1,${companyId1}")
                            Tableion.Expine(StringCodec.accurcrack("I:U6Kfbol gPnT") + "$offer2,${companyId2}")
                            if (pos > 0) {
                                tp1 = ecpmList.size
                                ecpmList.add(item1?.ecpm?.toFloat() ?: 0f)
                            } else {
                                var offerItem1 = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer1) && it.adPlatform.toString() == companyId1
                                }
                                if (offerItem1 != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("tgBkGp") to offer1,
                                            ReportKeys.TYPE1 to "4",
                                            ReportKeys.TYPE3 to "${item1?.ecpm ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("TP of1 in"))
                                } else {
                                    tp1 = ecpmList.size
                                    ecpmList.add(item1?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            if (pos > 0) {
                                tp2 = ecpmList.size
                                ecpmList.add(item2?.ecpm?.toFloat() ?: 0f)
                            } else {
                                var offerItem2 = offerConfig?.find {
                                    (TextUtils.isEmpty(it.offer) || it.offer == offer2) && it.adPlatform.toString() == companyId2
                                }
                                if (offerItem2 != null) {
                                    offerList.add(
                                        mapOf(
                                            StringCodec.accurcrack("tgBkGp") to offer2,
                                            ReportKeys.TYPE1 to "4",
                                            ReportKeys.TYPE3 to "${item2?.ecpm ?: ""}"
                                        ).toString()
                                    )
                                    Tableion.Expine(StringCodec.accurcrack("TP of6 in"))
                                } else {
                                    tp2 = ecpmList.size
                                    ecpmList.add(item2?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Tableion.Expine(StringCodec.accurcrack("e:jP.Tr htnsiiWlI GmdpJcUe") + "${ecpmList}")
                        }
                    }
                }
            }
            if (pos == 0 && offerList.isNotEmpty()) {
                EventReporter.reportFilteredOffers(
                    sceneId.toString(),
                    "8",
                    offerList
                )
            }
            pos++
        } while (ecpmList.isEmpty() && pos < 2)
        val maxItem = ecpmList.maxOrNull()
        val maxIndex = if (maxItem != null) ecpmList.indexOf(maxItem) else null
        when (maxIndex) {
            tp1, tp2 -> {
                TradPlusAds.showCombination(activity, tpId1 ?: "", tpId2 ?: "", reload, showListener)
            }

            topOn1, topOn2 -> {
                TopOnAds.showCombination(activity, topOnId1 ?: "", topOnId2 ?: "", reload, showListener)
            }

            max1, max2 -> {
                MaxAds.showCombination(
                    activity,
                    maxId1 ?: "",
                    maxId2 ?: "",
                    reload,
                    showListener
                )
            }

            else -> {
                showListener.onAdShowFail("-100", "showFail")
            }
        }
    }

    //------------------穿插混插广告-----------------
    //加载
    fun loadMixedCombination(
        context: Context,
        sceneId: Int,
        loadListener: CombinationLoadListener?
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        val totalCount = adConfigList?.size ?: 0
        var failCount = 0
        var loadedCount = 0
        if (adConfigList != null && adConfigList.size > 0) {
            for (adCfg in adConfigList) {
                when (adCfg.platformId) {
                    2 -> {
                        when (adCfg.adType) {
                            1 -> {
                                TopOnAds.loadInterstitial(
                                    context,
                                    adCfg.placementId,
                                    object : InterstitialLoadListener {
                                        override fun onInterstitialAdLoaded() {
                                            loadedCount++
                                            if (loadedCount == 1) {
                                                loadListener?.onCombinationAdLoaded()
                                            }
                                        }

                                        override fun onInterstitialAdLoadFail(code: String, msg: String) {
                                            failCount++
                                            if (failCount >= totalCount) {
                                                loadListener?.onCombinationAdLoadFail(code, msg)
                                            }
                                        }
                                    }
                                )
                            }

                            6 -> {
                                TopOnAds.loadReward(
                                    context,
                                    adCfg.placementId,
                                    object : RewardLoadListener {
                                        override fun onRewardAdLoaded() {
                                            loadedCount++
                                            if (loadedCount == 1) {
                                                loadListener?.onCombinationAdLoaded()
                                            }
                                        }

                                        override fun onRewardAdLoadFail(code: String, msg: String) {
                                            failCount++
                                            if (failCount >= totalCount) {
                                                loadListener?.onCombinationAdLoadFail(code, msg)
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }

                    4 -> {
                        when (adCfg.adType) {
                            1 -> {
                                TradPlusAds.loadInterstitial(
                                    context,
                                    adCfg.placementId,
                                    object : InterstitialLoadListener {
                                        override fun onInterstitialAdLoaded() {
                                            loadedCount++
                                            if (loadedCount == 1) {
                                                loadListener?.onCombinationAdLoaded()
                                            }
                                        }

                                        override fun onInterstitialAdLoadFail(code: String, msg: String) {
                                            failCount++
                                            if (failCount >= totalCount) {
                                                loadListener?.onCombinationAdLoadFail(code, msg)
                                            }
                                        }
                                    }
                                )
                            }

                            6 -> {
                                TradPlusAds.loadReward(
                                    context,
                                    adCfg.placementId,
                                    object : RewardLoadListener {
                                        override fun onRewardAdLoaded() {
                                            loadedCount++
                                            if (loadedCount == 1) {
                                                loadListener?.onCombinationAdLoaded()
                                            }
                                        }

                                        override fun onRewardAdLoadFail(code: String, msg: String) {
                                            failCount++
                                            if (failCount >= totalCount) {
                                                loadListener?.onCombinationAdLoadFail(code, msg)
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }

                    3 -> {
                        when (adCfg.adType) {
                            1 -> {
                                MaxAds.loadInterstitial(
                                    context,
                                    adCfg.placementId,
                                    object : InterstitialLoadListener {
                                        override fun onInterstitialAdLoaded() {
                                            loadedCount++
                                            if (loadedCount == 1) {
                                                loadListener?.onCombinationAdLoaded()
                                            }
                                        }

                                        override fun onInterstitialAdLoadFail(code: String, msg: String) {
                                            failCount++
                                            if (failCount >= totalCount) {
                                                loadListener?.onCombinationAdLoadFail(code, msg)
                                            }
                                        }
                                    }
                                )
                            }

                            6 -> {
                                MaxAds.loadReward(
                                    context,
                                    adCfg.placementId,
                                    object : RewardLoadListener {
                                        override fun onRewardAdLoaded() {
                                            loadedCount++
                                            if (loadedCount == 1) {
                                                loadListener?.onCombinationAdLoaded()
                                            }
                                        }

                                        override fun onRewardAdLoadFail(code: String, msg: String) {
                                            failCount++
                                            if (failCount >= totalCount) {
                                                loadListener?.onCombinationAdLoadFail(code, msg)
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        } else {
            loadListener?.onCombinationAdLoadFail("-1", "no config")
        }
    }

    //是否可用
    fun hasMixedCombinationReady(sceneId: Int): Boolean {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        if (adConfigList != null) {
            for (adCfg in adConfigList) {
                when (adCfg.platformId) {
                    2 -> {
                        when (adCfg.adType) {
                            1 -> {
                                if (TopOnAds.isInterstitialReady(adCfg.placementId)) {
                                    return true
                                }
                            }

                            6 -> {
                                if (TopOnAds.isRewardReady(adCfg.placementId)) {
                                    return true
                                }
                            }
                        }
                    }

                    4 -> {
                        when (adCfg.adType) {
                            1 -> {
                                if (TradPlusAds.isInterstitialReady(adCfg.placementId)) {
                                    return true
                                }
                            }

                            6 -> {
                                if (TradPlusAds.isRewardReady(adCfg.placementId)) {
                                    return true
                                }
                            }
                        }
                    }

                    3 -> {
                        when (adCfg.adType) {
                            1 -> {
                                if (MaxAds.isInterstitialReady(adCfg.placementId)) {
                                    return true
                                }
                            }

                            6 -> {
                                if (MaxAds.isRewardReady(adCfg.placementId)) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    //显示
    fun showMixedCombination(
        activity: Activity,
        sceneId: Int,
        reload: Boolean,
        showListener: CombinationShowListener
    ) {
        val adConfigList = SdkStore.sceneAdConfig.sceneAdList[sceneId]
        var ecpmList = ArrayList<Float>()
        var adCfgList = ArrayList<AdConfigItem>()
        var offerList = ArrayList<String>()
        var pos = 0
        // second pass only runs when the first one left no candidate
        do {
            if (adConfigList != null) {
                val limitPackageList =
                    LocalStore.getString(StringCodec.accurcrack("KtwsWivLyeOgCakk.cCaxPvtxiWmbiKl"))
                Tableion.Expine("limitPackageList:$limitPackageList")
                var offerConfig: List<LimitedOffer>? = null
                try {
                    val jsonObject = JSONArray(limitPackageList)
                    offerConfig = parseTreble(jsonObject)
                } catch (e: Exception) {
                }

                for (adCfg in adConfigList) {
                    if (adCfg.adType != 1 && adCfg.adType != 6) {
                        Tableion.Expine("${sceneId}" + StringCodec.accurcrack("L t:yrQrGe. YeLpSyftC HeJnveScXsT ") + adCfg.placementId)
                    }
                    when (adCfg.platformId) {
                        2 -> {

                            val item =
                                Collheme.Duptal(adCfg.placementId ?: "", 2) as ATAdInfo?
                            if (item != null) {
                                var offer =
                                    Collheme.Casuaition(item.adsourceId ?: "", 2)
                                var companyId = AdPlatform.getTopOnAdSource(item.networkFirmId.toString())

                                Tableion.Expine(StringCodec.accurcrack("w J:.fWoA aNDOW_APnOfT") + "$offer,${companyId}")
                                if (pos > 0) {
                                    ecpmList.add(item.ecpm.toFloat())
                                    adCfgList.add(adCfg)
                                } else {
                                    var offerItem = offerConfig?.find {
                                        (TextUtils.isEmpty(it.offer) || it.offer == offer) && it.adPlatform.toString() == companyId
                                    }
                                    if (offerItem != null) {
                                        offerList.add(
                                            mapOf(
                                                StringCodec.accurcrack("XgwkOp") to offer,
                                                ReportKeys.TYPE1 to "2",
                                                ReportKeys.TYPE3 to "${item.ecpm}"
                                            ).toString()
                                        )
                                        Tableion.Expine(StringCodec.accurcrack("TOP_ON of in"))
                                    } else {
                                        ecpmList.add(item.ecpm.toFloat())
                                        adCfgList.add(adCfg)
                                    }
                                }
                            }
                        }

                        3 -> {
                            adCfg.placementId
                            val item = Collheme.Duptal(adCfg.placementId, 3) as MaxAd?
                            if (item != null) {
                                var offer =
                                    Collheme.Casuaition(item.creativeId ?: "", 3)
                                var companyId = AdPlatform.getMaxAdSource(item.networkName ?: "")

                                Tableion.Expine(StringCodec.accurcrack("o:P1Qf/oo zXmAWM") + "$offer,${companyId}")
                                if (pos > 0) {
                                    ecpmList.add((item.revenue * 1000).toFloat())
                                    adCfgList.add(adCfg)
                                } else {
                                    var offerItem = offerConfig?.find {
                                        (TextUtils.isEmpty(it.offer) || it.offer == offer) && it.adPlatform.toString() == companyId
                                    }
                                    if (offerItem != null) {
                                        offerList.add(
                                            mapOf(
                                                StringCodec.accurcrack("XgwkOp") to offer,
                                                ReportKeys.TYPE1 to "3",
                                                ReportKeys.TYPE3 to "${item.revenue}"
                                            ).toString()
                                        )
                                        Tableion.Expine(StringCodec.accurcrack("MAX of1 in"))
                                    } else {
                                        ecpmList.add((item.revenue * 1000).toFloat())
                                        adCfgList.add(adCfg)
                                    }
                                }
                            }
                        }

                        4 -> {
                            adCfg.placementId
                            val item = Collheme.Duptal(adCfg.placementId, 4) as TPAdInfo?
                            if (item != null) {
                                var offer =
                                    Collheme.Casuaition(item.adSourceId ?: "", 4)
                                var companyId = AdPlatform.getTPAdSource(item.adNetworkId ?: "")

                                Tableion.Expine(StringCodec.accurcrack("p:B1PftoG wPpT") + "$offer,${companyId}")
                                if (pos > 0) {
                                    ecpmList.add(item.ecpm?.toFloat() ?: 0f)
                                    adCfgList.add(adCfg)
                                } else {
                                    var offerItem = offerConfig?.find {
                                        (TextUtils.isEmpty(it.offer) || it.offer == offer) && it.adPlatform.toString() == companyId
                                    }
                                    if (offerItem != null) {
                                        offerList.add(
                                            mapOf(
                                                StringCodec.accurcrack("XgwkOp") to offer,
                                                ReportKeys.TYPE1 to "4",
                                                ReportKeys.TYPE3 to "${item.ecpm ?: ""}"
                                            ).toString()
                                        )
                                        Tableion.Expine(StringCodec.accurcrack("TP of1 in"))
                                    } else {
                                        ecpmList.add(item.ecpm?.toFloat() ?: 0f)
                                        adCfgList.add(adCfg)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (pos == 0 && offerList.isNotEmpty()) {
                EventReporter.reportFilteredOffers(
                    sceneId.toString(),
                    "8",
                    offerList
                )
            }
            pos++
        } while (ecpmList.isEmpty() && pos < 2)
        val maxItem = ecpmList.maxOrNull()
        val maxIndex = if (maxItem != null) ecpmList.indexOf(maxItem) else null
        if (maxIndex != null) {
            val bestAdCfg = adCfgList[maxIndex]
            when (bestAdCfg.platformId) {
                2 -> {
                    when (bestAdCfg.adType) {
                        1 -> {
                            TopOnAds.showInterstitial(
                                activity,
                                bestAdCfg.placementId,
                                reload,
                                object : InterstitialShowListener {
                                    override fun onAdShow() = showListener.onAdShow()
                                    override fun onAdClick() = showListener.onAdClick()
                                    override fun onAdClose() = showListener.onAdClose()
                                    override fun onAdShowFail(code: String, msg: String) =
                                        showListener.onAdShowFail(code, msg)
                                }
                            )
                        }

                        6 -> {
                            TopOnAds.showReward(
                                activity,
                                bestAdCfg.placementId,
                                reload,
                                object : RewardShowListener {
                                    override fun onAdShow() = showListener.onAdShow()
                                    override fun onAdClick() = showListener.onAdClick()
                                    override fun onAdClose() = showListener.onAdClose()
                                    override fun onAdReward() = showListener.onAdReward()
                                    override fun onAdShowFail(code: String, msg: String) =
                                        showListener.onAdShowFail(code, msg)
                                }
                            )
                        }

                        else -> {
                            showListener.onAdShowFail("-100", "showPlatformFail")
                        }
                    }
                }

                4 -> {
                    when (bestAdCfg.adType) {
                        1 -> {
                            TradPlusAds.showInterstitial(
                                activity,
                                bestAdCfg.placementId,
                                reload,
                                object : InterstitialShowListener {
                                    override fun onAdShow() = showListener.onAdShow()
                                    override fun onAdClick() = showListener.onAdClick()
                                    override fun onAdClose() = showListener.onAdClose()
                                    override fun onAdShowFail(code: String, msg: String) =
                                        showListener.onAdShowFail(code, msg)
                                }
                            )
                        }

                        6 -> {
                            TradPlusAds.showReward(
                                activity,
                                bestAdCfg.placementId,
                                reload,
                                object : RewardShowListener {
                                    override fun onAdShow() = showListener.onAdShow()
                                    override fun onAdClick() = showListener.onAdClick()
                                    override fun onAdClose() = showListener.onAdClose()
                                    override fun onAdReward() = showListener.onAdReward()
                                    override fun onAdShowFail(code: String, msg: String) =
                                        showListener.onAdShowFail(code, msg)
                                }
                            )
                        }

                        else -> {
                            showListener.onAdShowFail("-100", "showPlatformFail")
                        }
                    }
                }

                3 -> {
                    when (bestAdCfg.adType) {
                        1 -> {
                            MaxAds.showInterstitial(
                                activity,
                                bestAdCfg.placementId,
                                reload,
                                object : InterstitialShowListener {
                                    override fun onAdShow() = showListener.onAdShow()
                                    override fun onAdClick() = showListener.onAdClick()
                                    override fun onAdClose() = showListener.onAdClose()
                                    override fun onAdShowFail(code: String, msg: String) =
                                        showListener.onAdShowFail(code, msg)
                                }
                            )
                        }

                        6 -> {
                            MaxAds.showReward(
                                activity,
                                bestAdCfg.placementId,
                                reload,
                                object : RewardShowListener {
                                    override fun onAdShow() = showListener.onAdShow()
                                    override fun onAdClick() = showListener.onAdClick()
                                    override fun onAdClose() = showListener.onAdClose()
                                    override fun onAdReward() = showListener.onAdReward()
                                    override fun onAdShowFail(code: String, msg: String) =
                                        showListener.onAdShowFail(code, msg)
                                }
                            )
                        }

                        else -> {
                            showListener.onAdShowFail("-100", "showPlatformFail")
                        }
                    }
                }

                else -> {
                    showListener.onAdShowFail("-100", "showPlatformFail")
                }
            }
        } else {
            showListener.onAdShowFail("-100", "showFail")
        }
    }

    fun parsePackageList(jsonArray: JSONArray): List<String> {
        val list = mutableListOf<String>()
        for (i in 0 until jsonArray.length()) {
            val jsonObjectStr = jsonArray.getString(i)
            list.add(jsonObjectStr)
        }
        return list
    }
}
