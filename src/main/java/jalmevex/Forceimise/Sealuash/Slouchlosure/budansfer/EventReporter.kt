/*
 * Turns each ad, launch and attribution event into one or two analytics records.
 * Reelstrian.mereeral and Fasacy.Rangeamount each receive a Gloent event id, a timestamp read once
 * per call, and pairs of ParamKeys to strings. The object holds no state and has no branching:
 * callers decide when to report, and these methods only shape values into strings. Most events go
 * to both sinks with matching pairs; a few go to Reelstrian alone, and GAME_TYPE reaches only one
 * sink.
 */
package jalmevex.Forceimise.Sealuash.Slouchlosure.budansfer

import com.meta.lazysdk.sdk.AdSdk

import jalmevex.Forceimise.Sealuash.Gloent
import jalmevex.Forceimise.Sealuash.Slouchlosure.Barout.Fasacy
import jalmevex.Forceimise.Sealuash.Slouchlosure.Barout.Reelstrian
import sdk.core.tracking.report.keys.ParamKeys as Anthtice
import jalmevex.Forceimise.Sealuash.Trandous.Verbalontier.TradPlusAds

import java.util.Locale

/*
* 埋点统一工具类，包含所有埋点方法，不包含业务逻辑
* */
object EventReporter {


    ///////////////////////////////
    ///  10000-11000 初始化流程   //
    ///////////////////////////////

    // FirstLaunch 安装首次启动调用一次
    fun reportFirstLaunch() {
        // The clock is read once and the same value goes to both sinks, so the Reelstrian and
        // Fasacy records of one event share one timestamp. Every method here follows this rule.
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Sent once per install, per the note above; nothing here stops a second call from
        // recording again.
        Reelstrian.mereeral(Gloent.z_10000, currentTimeMillis)
        // Fasacy is called second, so if the Reelstrian call throws, no Fasacy record is made. The
        // same order holds in every method here.
        Fasacy.Rangeamount(Gloent.z_10000, currentTimeMillis)
    }

    // Launch 可能多次调用
    fun reportLaunch() {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // No de-duplication here: each call records one more launch event.
        Reelstrian.mereeral(Gloent.z_10001, currentTimeMillis)
        Fasacy.Rangeamount(Gloent.z_10001, currentTimeMillis)
    }


    ///////////////////////////////
    ///  merge广告调用流程 //
    ///////////////////////////////

    // 40010手动调用merge广告，被merge过滤器过滤掉
    // unitid， 流量广告位，adType 广告类型interstitial 插页，
    fun reportStartLoad(unitId: String, adType: String) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // TYPE1 is the constant "4" here, not a platform number. Collheme also numbers TradPlus as
        // 4, so TYPE1 alone does not tell this event from a TradPlus one; the event id does.
        Reelstrian.mereeral(
            Gloent.z_40010, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to "4" //过滤掉
        )
        Fasacy.Rangeamount(
            Gloent.z_40010, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to "4"
        )
    }

    // 手动调用merge广告，在merge内部调用广告SDK 传入具体的AUnit_id,也就是广告源SKD会调用这个mereeral，也可能调用多次，最终返回一个
    // unitid， 流量广告位，adType 广告类型interstitial 插页，adplatform 是广告平台 admob，
    fun reportRequest(unitId: String, adType: String, adPlatform: Int) {
        // adPlatform is sent as its decimal text, e.g. 3 becomes "3".
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Both records take TYPE1 from adPlatform.
        Reelstrian.mereeral(
            Gloent.z_40101, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to adPlatform.toString()
        )
        Fasacy.Rangeamount(
            Gloent.z_40101, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to adPlatform.toString()
        )
    }

    // unit加载失败，多次调用，unit由多层的加载对应平台，这个unit不存在你可以不看
    fun reportUnitLoadFailed(unitId: String, adType: String, error_code: String, error_msg: String) {
        // Unlike reportLoadFailed, this event carries no TYPE1, so no platform number is recorded
        // for a unit failure.
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Error code and message are sent as given, with no trimming or length limit, and
        // identically to both sinks.
        Reelstrian.mereeral(
            Gloent.z_40102, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.ERROR_CODE to error_code,
            Anthtice.ERROR_MSG to error_msg
        )
        Fasacy.Rangeamount(
            Gloent.z_40102, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.ERROR_CODE to error_code,
            Anthtice.ERROR_MSG to error_msg
        )
    }

    // 广告展示 unitid， 流量广告位，adType 广告类型interstitial 插页，fill_id 是广告源的源唯一id，source_platform 是广告平台 admob，
    fun reportLoaded(
        unitId: String,
        adType: String,
        requestId: String,
        sourceId: String,
        source_platform: String,// 是广告平台 admob
        mediation_platform: Int,
        ecpm: String,
        currencyType: String,
        offer: String
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // TYPE3 is ecpm parsed as a Float and printed with six decimals, e.g. "0.5" becomes
        // "0.500000" and "12" becomes "12.000000". Locale.ENGLISH keeps the decimal separator a
        // dot even when the device locale uses a comma. An empty or non-numeric ecpm makes
        // toFloat() throw NumberFormatException while these arguments are built, so neither record
        // is sent.
        Reelstrian.mereeral(
            Gloent.z_40201, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to source_platform,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediation_platform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
        // requestId, sourceId and offer are passed through unchanged, so an empty offer is
        // recorded as an empty string. ecpm goes through Float, which keeps about seven
        // significant digits, so for large values the six printed decimals can differ from the
        // input text.
        Fasacy.Rangeamount(
            Gloent.z_40201, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to source_platform,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediation_platform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
    }

    // 广告展示失败

    fun reportLoadFailed(
        unitId: String,
        adType: String,
        mediationPlatform: Int,
        errorCode: String,
        errorMsg: String
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Both records take TYPE1 from mediationPlatform, converted to its decimal string, e.g. 2
        // becomes "2".
        Reelstrian.mereeral(
            Gloent.z_40202, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.ERROR_CODE to errorCode,
            Anthtice.ERROR_MSG to errorMsg,
            Anthtice.TYPE1 to mediationPlatform.toString()
        )
        Fasacy.Rangeamount(
            Gloent.z_40202, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.ERROR_CODE to errorCode,
            Anthtice.ERROR_MSG to errorMsg,
            Anthtice.TYPE1 to mediationPlatform.toString()
        )
    }


    ///////////////////////////////
    ///  merge Impression（广告展示）流程
    ///////////////////////////////


    //merge 展示成功
    fun reportMergeShown(
        unitId: String,
        requestId: String,
        sourceId: String,
        platform: String,
        mediationPlatform: Int,
        ecpm: String,
        currencyType: String,
        offer: String
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // ecpm is formatted to six decimals with a dot separator; a non-numeric ecpm throws before
        // either record is made.
        Reelstrian.mereeral(
            Gloent.z_40203, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType

        )
        // Unlike reportLoaded, this event sends no AD_TYPE pair to either sink.
        Fasacy.Rangeamount(
            Gloent.z_40203, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
    }

    // 广告展示失败
    fun reportMergeShowFailed(
        unitId: String,
        requestId: String,
        platform: String,
        mediationPlatform: Int,
        ecpm: String,
        currencyType: String,
        offerJson: String,
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Same six-decimal ecpm rule; here both records take TYPE1 from mediationPlatform.
        Reelstrian.mereeral(
            Gloent.z_40204, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offerJson,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
        // No SOURCE_ID or AD_TYPE is recorded, and offerJson goes under the same OFFER key that
        // the success events use.
        Fasacy.Rangeamount(
            Gloent.z_40204, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offerJson,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
    }


    // 广告冻结
    fun reportAllLoaded(unitId: String, adType: String, mediationPlatform: Int) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Both records carry the same three pairs; no error code is recorded for this event.
        Reelstrian.mereeral(
            Gloent.z_40205, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to mediationPlatform.toString()
        )
        Fasacy.Rangeamount(
            Gloent.z_40205, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to mediationPlatform.toString()
        )
    }

    // 二次确认上限
    fun reportFilteredOffers(sceneId: String, adType: String, limitList: List<String>) {
        // SCENE_ID is sent only by this event among those here, in place of the UNIT_ID the ad
        // events carry.
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Only Reelstrian records this event. limitList.toString() writes the list in bracket
        // form, e.g. listOf("a", "b") gives "[a, b]" and an empty list gives "[]".
        Reelstrian.mereeral(
            Gloent.z_40209, currentTimeMillis,
            Anthtice.SCENE_ID to sceneId,
            Anthtice.AD_TYPE to adType,
            Anthtice.LIMIT_OFFER to limitList.toString()
        )
    }

    /**
     * Records z_40310 to Reelstrian only. appType is sent as its decimal string and createFile as
     * "true" or "false".
     */
    fun reportOfferInfo(
        unitId: String,
        adType: String,
        requestId: String,
        sourceId: String,
        platform: String,
        mediationPlatform: Int,
        offer: String,
        appType: Int,
        createFile: Boolean
    ) {
        // No ecpm is taken, so unlike the shown events this one has no number parsing that could
        // throw.
        val currentTimeMillis: Long = System.currentTimeMillis()
        Reelstrian.mereeral(
            Gloent.z_40310, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offer,
            Anthtice.APP_TYPE to appType.toString(),
            Anthtice.CREATE_FILE to createFile.toString(),
            Anthtice.TYPE1 to mediationPlatform.toString(),
        )
    }

    /**
     * Same pairs and conversions as reportOfferInfo, under z_40311, also to Reelstrian only.
     */
    fun reportOfferMatch(
        unitId: String,
        adType: String,
        requestId: String,
        sourceId: String,
        platform: String,
        mediationPlatform: Int,
        offer: String,
        appType: Int,
        createFile: Boolean
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        Reelstrian.mereeral(
            Gloent.z_40311, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offer,
            Anthtice.APP_TYPE to appType.toString(),
            Anthtice.CREATE_FILE to createFile.toString(),
            Anthtice.TYPE1 to mediationPlatform.toString(),
        )
    }

    ///////////////////////////////
    ///  单个广告平台 广告调用流程 //
    ///////////////////////////////

    //某个广告平台展示成功
    fun reportShown(
        unitId: String,
        adType: String,
        requestId: String,
        sourceId: String,
        platform: String,
        mediationPlatform: Int,
        ecpm: String,
        currencyType: String,
        offer: String,
        game: String = "0",
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // GAME_TYPE, "0" unless the caller passes one, goes only to Reelstrian; the Fasacy record
        // carries the same pairs without it. SCENE is always empty. ecpm follows the same
        // six-decimal rule as the display-success event, and a non-numeric ecpm throws before
        // anything is recorded.
        Reelstrian.mereeral(
            Gloent.z_40301, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType,
            Anthtice.GAME_TYPE to game,
        )
        // The Fasacy list ends at TYPE4. A pair added to only one of the two calls makes the two
        // records differ, as GAME_TYPE already does.
        Fasacy.Rangeamount(
            Gloent.z_40301, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.SOURCE_ID to sourceId,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
    }

    // 某个广告平台展示失败
    fun reportShowFailed(
        unitId: String,
        adType: String,
        mediationPlatform: Int,
        error_code: String,
        error_msg: String
    ) {
        // The keys and values match reportLoadFailed's, with TYPE1 listed before the error pairs
        // instead of after.
        val currentTimeMillis: Long = System.currentTimeMillis()
        Reelstrian.mereeral(
            Gloent.z_40302, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.ERROR_CODE to error_code,
            Anthtice.ERROR_MSG to error_msg,
        )
        Fasacy.Rangeamount(
            Gloent.z_40302, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.ERROR_CODE to error_code,
            Anthtice.ERROR_MSG to error_msg,
        )
    }

    // onAdShowedFullScreenContent日志
    fun reportImpression(
        unitId: String,
        adType: String,
        platform: String,
        mediationPlatform: Int,
        ecpm: String,
        currencyType: String,
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Same six-decimal ecpm rule; a non-numeric ecpm throws before either record or the call
        // below runs.
        Reelstrian.mereeral(
            Gloent.z_40303, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to platform,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
        // The Fasacy record repeats the Reelstrian pairs exactly, including the formatted ecpm,
        // which is computed a second time from the same text.
        Fasacy.Rangeamount(
            Gloent.z_40303, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to platform,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
        // reportAccumulatedRevenue() runs only after both records are made, and only on this event.
        TradPlusAds.reportAccumulatedRevenue()
    }

    // onAdDismissedFullScreenContent 日志
    fun reportCombinationInterstitialBid(
        unitId: String,
        adType: String,
        requestId: String,
        platform: String,
        ecpm: String,
        currencyType: String,
        offer: String
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // This method takes no mediation platform, so both records read TYPE1 from
        // AdSdk.ad_platform at call time. SCENE is always empty, and ecpm follows the six-decimal
        // rule.
        Reelstrian.mereeral(
            Gloent.z_40304, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to AdSdk.ad_platform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
        Fasacy.Rangeamount(
            Gloent.z_40304, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to AdSdk.ad_platform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
    }


    // onAdImpression revenue日志
    fun reportCombinationRewardBid(
        unitId: String,
        adType: String,
        requestId: String,
        platform: String,
        ecpm: String,
        currencyType: String,
        offer: String
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // As in reportCombinationInterstitialBid, TYPE1 comes from AdSdk.ad_platform for both
        // records and SCENE is empty; a non-numeric ecpm throws before anything is recorded.
        Reelstrian.mereeral(
            Gloent.z_40305, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to AdSdk.ad_platform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
        Fasacy.Rangeamount(
            Gloent.z_40305, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to AdSdk.ad_platform.toString(),
            Anthtice.TYPE3 to String.format(Locale.ENGLISH, "%.6f", ecpm.toFloat()),
            Anthtice.TYPE4 to currencyType
        )
    }


    ///////////////////////////////
    ///  40000-41000 看广告的流程
    ///////////////////////////////

    // 展示广告,merge已请求
    fun reportClicked(
        unitId: String,
        adType: String,
        requestId: String,
        platform: String,
        mediationPlatform: Int,
        offer: String,
        game: String = "0",
    ) {
        // No ecpm is taken here, so a click report cannot fail on number parsing.
        val currentTimeMillis: Long = System.currentTimeMillis()
        // GAME_TYPE, "0" by default, goes only to Reelstrian; the Fasacy record is otherwise the
        // same.
        Reelstrian.mereeral(
            Gloent.z_40401, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.GAME_TYPE to game,
        )
        Fasacy.Rangeamount(
            Gloent.z_40401, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.REQUEST_ID to requestId,
            Anthtice.PLATFORM to platform,
            Anthtice.OFFER to offer,
            Anthtice.TYPE1 to mediationPlatform.toString(),
        )
    }


    //广告看到一半退出
    fun reportClosed(unitId: String, adType: String, platform: String, mediationPlatform: Int) {
        // Only identifiers and the two platform values are sent, with no request id or offer.
        val currentTimeMillis: Long = System.currentTimeMillis()
        Reelstrian.mereeral(
            Gloent.z_40402, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to platform,
            Anthtice.TYPE1 to mediationPlatform.toString(),
        )
        Fasacy.Rangeamount(
            Gloent.z_40402, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to platform,
            Anthtice.TYPE1 to mediationPlatform.toString(),
        )
    }

    //广告重试次数
    fun reportRetryRequest(unitId: String, adType: String, mediationPlatform: Int, number: String) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // number is passed through as given; it is not parsed or checked as a count.
        Reelstrian.mereeral(
            Gloent.z_40405, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.RETRY_NUMBER to number,
        )
        Fasacy.Rangeamount(
            Gloent.z_40405, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.TYPE1 to mediationPlatform.toString(),
            Anthtice.RETRY_NUMBER to number,
        )
    }


    // 广告展示失败，未获取广告内容直接吊起广告的build
    fun reportLoadRetry(
        unitId: String,
        adType: String,
        mediationPlatform: Int,
        errorCode: String,
        errorMsg: String
    ) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Same pairs as the display-failure event, under its own event id, so the two cases can be
        // counted apart.
        Reelstrian.mereeral(
            Gloent.z_40406, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.ERROR_CODE to errorCode,
            Anthtice.ERROR_MSG to errorMsg,
            Anthtice.TYPE1 to mediationPlatform.toString()
        )
        Fasacy.Rangeamount(
            Gloent.z_40406, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.ERROR_CODE to errorCode,
            Anthtice.ERROR_MSG to errorMsg,
            Anthtice.TYPE1 to mediationPlatform.toString()
        )
    }

    // 广告看到一半退出
    fun reportQuitMidway(unitId: String, adType: String, platform: String) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // SCENE is always sent empty, and no mediation platform is recorded for this event.
        Reelstrian.mereeral(
            Gloent.z_40501, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
        )
        Fasacy.Rangeamount(
            Gloent.z_40501, currentTimeMillis,
            Anthtice.UNIT_ID to unitId,
            Anthtice.AD_TYPE to adType,
            Anthtice.PLATFORM to platform,
            Anthtice.SCENE to "",
        )
    }

    ///////////////////////////////
    ///  5*100-***  归因流程      //
    ///////////////////////////////

    // onConversionDataSuccess 成功上报
    fun reportUtmAttribution(map: MutableMap<String, String>) {
        // The map is only read, never changed, though it is typed MutableMap.
        val currentTimeMillis: Long = System.currentTimeMillis()
        // A missing UTM key is sent as an empty string, so all six keys are always present in both
        // records.
        Reelstrian.mereeral(
            Gloent.z_50505, currentTimeMillis,
            Anthtice.UTM_SOURCE to (map[Anthtice.UTM_SOURCE] ?: ""),
            Anthtice.UTM_C_SOURCE to (map[Anthtice.UTM_C_SOURCE] ?: ""),
            Anthtice.UTM_ADGROUP_ID to (map[Anthtice.UTM_ADGROUP_ID] ?: ""),
            Anthtice.UTM_CAMPAIGN_ID to (map[Anthtice.UTM_CAMPAIGN_ID] ?: ""),
            Anthtice.UTM_DATA to (map[Anthtice.UTM_DATA] ?: ""),
            Anthtice.UTM_CREATIVE to (map[Anthtice.UTM_CREATIVE] ?: ""),
        )
        Fasacy.Rangeamount(
            Gloent.z_50505, currentTimeMillis,
            Anthtice.UTM_SOURCE to (map[Anthtice.UTM_SOURCE] ?: ""),
            Anthtice.UTM_C_SOURCE to (map[Anthtice.UTM_C_SOURCE] ?: ""),
            Anthtice.UTM_ADGROUP_ID to (map[Anthtice.UTM_ADGROUP_ID] ?: ""),
            Anthtice.UTM_CAMPAIGN_ID to (map[Anthtice.UTM_CAMPAIGN_ID] ?: ""),
            Anthtice.UTM_DATA to (map[Anthtice.UTM_DATA] ?: ""),
            Anthtice.UTM_CREATIVE to (map[Anthtice.UTM_CREATIVE] ?: ""),
        )
    }

    // onConversionDataFail
    fun reportConversionData(map: MutableMap<String, Any>) {
        // For example, a map holding only AF_STATUS gives the other three pairs the text "null".
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Values go through string templates, so a missing key is recorded as the text "null" and
        // any non-String value as its toString(). Only Reelstrian receives this event.
        Reelstrian.mereeral(
            Gloent.z_50510, currentTimeMillis,
            Anthtice.AF_STATUS to "${map[Anthtice.AF_STATUS]}",
            Anthtice.AF_MESSAGE to "${map[Anthtice.AF_MESSAGE]}",
            Anthtice.INSTALL_TIME to "${map[Anthtice.INSTALL_TIME]}",
            Anthtice.IS_FIRST_LAUNCH to "${map[Anthtice.IS_FIRST_LAUNCH]}"
        )

    }


    //////////////////
    /// 其它       ///
    //////////////////


    //APP QUIT 用户退出
    fun reportAppQuit() {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Carries no pairs, only the event id and the shared timestamp.
        Reelstrian.mereeral(Gloent.z_50200, currentTimeMillis)
        Fasacy.Rangeamount(Gloent.z_50200, currentTimeMillis)

    }

    /// RE LAUNCH
    fun reportRelaunch() {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Like the quit event, only the event id and timestamp are recorded.
        Reelstrian.mereeral(Gloent.z_50201, currentTimeMillis)
        Fasacy.Rangeamount(Gloent.z_50201, currentTimeMillis)


    }
}
