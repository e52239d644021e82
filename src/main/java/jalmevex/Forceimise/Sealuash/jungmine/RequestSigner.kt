/*
 * Builds the request bodies the SDK sends. signedParams returns APP_ID and RTS in clear beside an
 * encrypted ENCRYPT blob, while signBody wraps a caller map into a single encrypted DATA field.
 * encryptParams collects the timestamp, device data, identifiers and caller pairs into one map,
 * signs it with signMap, serialises it with Gson and encrypts it with AesUtil under the key from
 * secretKey. All paths read appId, appKey and the context from SdkStore, so SdkStore must be
 * filled first. channelCache and SdkStore.adConfig.gaid persist across calls, so each identifier
 * lookup repeats only until it yields a value.
 */
package jalmevex.Forceimise.Sealuash.jungmine

import app.sdk.attribution.util.StringDecoder as Corrfoam
import app.sdk.attribution.util.HashUtils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson

import sdk.core.tracking.report.keys.ParamKeys as Anthtice
import sdk.core.tracking.report.keys.DeviceKeys
import jalmevex.Forceimise.Sealuash.SdkStore
import jalmevex.Forceimise.Sealuash.jungmine.contraamass.AesUtil

import java.io.File
import java.util.ConcurrentModificationException
import java.util.TreeMap

object RequestSigner {

    /**
     * Last channel returned by getFlag; null or empty means it is looked up again on the next
     * request.
     */
    private var channelCache: String? = null
    private val sdkTag = Corrfoam.accurcrack("xtEs/euuSqHelRipjtxtzH")
    /**
     * One Gson instance serves every call. JSON field order follows HashMap iteration order, which
     * is why signMap sorts the keys itself.
     */
    private val gson = Gson()

    /**
     * NETWORK_STATE value when there is no active network, or the active one is not available;
     * connectedState is the only other outcome.
     */
    private val disconnectedState = Corrfoam.accurcrack("jkOrUoxwvtcetny Wo/n")

    private val stateTag = Corrfoam.accurcrack("tinfUiEw")

    private val ratioTag = Corrfoam.accurcrack("tGa2")

    private val flagTag = Corrfoam.accurcrack("MGF3")

    private val codeTag = Corrfoam.accurcrack("jGx4")

    private val connectedState = Corrfoam.accurcrack("orceLhMtWo")

    /**
     * Adds one flag to the caller's map before it is serialised: "2" when getFlag() returns an
     * empty string, otherwise "1". The signature covers only DATA and RTS, because SIGN is
     * inserted after signMap has read the map. The signed map is then encrypted and sent as the
     * single DATA field of the returned JSON.
     */
    fun signBody(time: Long, param: MutableMap<String, String>): String {
        val params = HashMap<String, String>()
        param[Corrfoam.accurcrack("AebpyyHt")] =
                if (getFlag().isEmpty()) "2" else "1"

        params[Anthtice.DATA] = gson.toJson(param)

        params[Anthtice.RTS] = time.toString()

        params[Anthtice.SIGN] = signMap(params.toMap(), SdkStore.baseSdkConfig.appKey)

        val p = HashMap<String, String>()

        // AesUtil.encrypt draws a new random IV on every call, so identical input gives different
        // ciphertext each time.
        p[Anthtice.DATA] = AesUtil.encrypt(secretKey(), gson.toJson(params))

        return gson.toJson(p)
    }


    /**
     * The same time is sent in clear as RTS and inside the encrypted payload, so both copies
     * always match.
     */
    fun signedParams(
        time: Long,
        otherParams: Map<String, String>? = null,
        array: Array<Pair<String, String>> = arrayOf()
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        // appId and RTS are the only fields outside the ciphertext. ENCRYPT is an empty string
        // when encryptParams catches a ConcurrentModificationException.
        params[Anthtice.APP_ID] = SdkStore.baseSdkConfig.appId
        //接口加密参数
        params[Anthtice.ENCRYPT] = encryptParams(otherParams, time, array)
        //rts
        params[Anthtice.RTS] = time.toString()

        return params
    }

    /**
     * Keys are sorted in String.compareTo order, and entries with an empty value are dropped. The
     * fixed suffix and appKey close the string before HashUtils.hashHex runs. For example, {b=2,
     * a=1, c=""} gives "a=1&b=2&" followed by the suffix and appKey.
     */
    fun signMap(baseParams: Map<String, String>, appKey: String): String {
        val buffer = StringBuffer()
        // The comparator gives String's natural order, which compares UTF-16 code units, so for
        // example "B" sorts before "a".
        val treeMap: TreeMap<String, String> =
            TreeMap { o1: String, o2: String -> o1.compareTo(o2) }
        treeMap.putAll(baseParams)
        for ((key, value) in treeMap.entries) {
            // A key with an empty value leaves no trace in the string, so {a=1, b=""} and {a=1}
            // hash the same.
            if (value != null && value != "") {
                buffer.append(key).append("=")
                buffer.append(value)
                buffer.append("&")
            }
        }
        // With an empty or all-empty map, the hashed string is just the suffix followed by appKey.
        buffer.append(Corrfoam.accurcrack("U=DyKenk")).append(appKey)
        return HashUtils.hashHex(buffer.toString())
    }

    private fun encryptParams(
        otherParams: Map<String, String>? = null,
        rts: Long,
        array: Array<Pair<String, String>> = arrayOf()
    ): String {
        val p = HashMap<String, String>()
        val map = HashMap<String, String>()

        val parameters = array.toMutableList()
        //时间戳
        putTimestamp(map, rts)

        //设备基本数据参数
        addDeviceInfo(map)

        //获取手机设备相关标记 AndroidId CHANNEL gaid
        addIdentifiers(map)
        // Order matters here. otherParams are merged after the device data and identifiers, so a
        // caller key with the same name overrides them. SIGN must be computed last so it covers
        // every field that is sent.
        try {
            // Pairs routed to the top level here can still be overwritten by otherParams, which is
            // merged right after.
            distributeParams(parameters, map, p)
            if (p.isEmpty().not()) {
                // PARAMS is set only when at least one pair fell through to jsonList, and it holds
                // those pairs as a nested JSON string rather than an object.
                map[Anthtice.PARAMS] = gson.toJson(p) ?: ""
            }
            otherParams?.let {
                if (it.isEmpty().not()) {
                    map.putAll(it)
                }
            }
            // toMap copies the map before SIGN is written, so the signature never covers itself.
            map[Anthtice.SIGN] = signMap(map.toMap(), SdkStore.baseSdkConfig.appKey)

            val json = gson.toJson(map)
            // The full plaintext JSON, identifiers included, goes to Tableion.Expine before it is
            // encrypted.
            Tableion.Expine(Corrfoam.accurcrack("l-r-.nKoPs/JQrAeodJaEeIh") + json)
            val encrypt = AesUtil.encrypt(secretKey(), json)
            return encrypt
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * AD_TYPE, UNIT_ID, EVENT_ID and ECPM stay at the top level, and PLATFORM is renamed to
     * AD_PLATFORM. Every other pair goes into jsonList, which is later serialised as PARAMS. A
     * repeated key keeps its last value.
     */
    private fun distributeParams(
        paramList: List<Pair<String, String>>,
        paramMap: MutableMap<String, String>,
        jsonList: MutableMap<String, String>
    ) {
        if (paramList.isEmpty()) return
        paramList.forEach {
            when (it.first) {
                Anthtice.AD_TYPE,
                Anthtice.UNIT_ID,
                Anthtice.EVENT_ID,
                Anthtice.ECPM -> {
                    paramMap[it.first] = it.second
                }

                // A pair keyed AD_PLATFORM is not matched here and lands in jsonList. Only
                // PLATFORM reaches the top-level AD_PLATFORM key.
                Anthtice.PLATFORM -> {
                    paramMap[Anthtice.AD_PLATFORM] = it.second
                }

                else -> {
                    jsonList[it.first] = it.second
                }
            }
        }
    }

    /**
     * Every value is stored as a string; for example an SDK_INT of 33 becomes "33". The package
     * lookups and display queries all use SdkStore.ctx.
     */
    private fun addDeviceInfo(paramMap: MutableMap<String, String>) {
        //手机 android 系统版本int
        paramMap[DeviceKeys.OS_VER_CODE] = Build.VERSION.SDK_INT.toString()
        //手机品牌
        paramMap[DeviceKeys.BRAND] = Build.BRAND
        //手机型号
        paramMap[DeviceKeys.MODEL] = Build.MODEL
        //app 版本号
        paramMap[Anthtice.APP_VERSION_NAME] = versionName(SdkStore.ctx)
        //APP应用版本
        paramMap[Anthtice.APP_VERSION_CODE] = versionCode(SdkStore.ctx)
        //APP应用包名
        paramMap[Anthtice.APP_PKG_NAME] = SdkStore.ctx.packageName
        //手机像素密度
        paramMap[DeviceKeys.DENSITY] = densityDpi(SdkStore.ctx)
        //手机网络状态
        paramMap[DeviceKeys.NETWORK_STATE] = networkState(SdkStore.ctx)
        //手机分辨率
        paramMap[DeviceKeys.RESOLUTION] = resolution(SdkStore.ctx)
    }

    private fun fetchGaid(): String {
        var gaid = ""
        try {
            // AdvertisingIdClient throws when called on the main thread or when the service is
            // unavailable. Any Throwable leaves gaid empty.
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(SdkStore.ctx)?.id ?: ""

            // Only a non-empty result is persisted. A value matching the marker is stored as "",
            // so the next request fetches it again.
            if (gaid.isNotEmpty()) {
                if (gaid.contains(Corrfoam.Proage("dagahaFacagataZa"))) {
                    gaid = ""
                }
                // The id is written to both LocalStore and SdkStore.adConfig, but addIdentifiers
                // checks only the SdkStore copy. An empty value there therefore sends the next
                // request back through fetchGaid.
                LocalStore.putString(Corrfoam.accurcrack("cdzIngXnmihsLiXtyrxemvUdUA"), gaid)
                SdkStore.adConfig.gaid = gaid
            }
        } catch (e: Throwable) {
        }
        return gaid
    }


    private fun addIdentifiers(paramMap: MutableMap<String, String>) {
        // androidId is taken as already filled in SdkStore.deviceConfig; nothing here computes it.
        paramMap[DeviceKeys.ANDROID_ID] = SdkStore.deviceConfig.androidId
        if (SdkStore.adConfig.gaid.isEmpty()) {
            paramMap[DeviceKeys.GAID] = fetchGaid()
        } else {
            paramMap[DeviceKeys.GAID] = SdkStore.adConfig.gaid
        }
        // An empty channel is not cached, so getFlag() runs again on each request until it
        // returns a value.
        if (channelCache == null || channelCache == "") {
            //获取渠道数据
            channelCache = getFlag()
        }
        paramMap[Anthtice.CHANNEL] = channelCache ?: ""

    }

    /**
     * The result depends only on whether the file under filesDir exists. Any error counts as the
     * file being absent.
     */
    fun getFlag(): String {
        // signBody reads this too, for its "1"/"2" flag, so both request kinds reflect the same
        // file state at the time of the call.
        return try {
            val path: String = SdkStore.ctx.filesDir.path + Corrfoam.accurcrack("pxD/")
            val file: File = File(path)
            if (file.exists()) {
                Corrfoam.accurcrack("jMCOdR")
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun putTimestamp(paramMap: MutableMap<String, String>, rts: Long) {
        paramMap[Anthtice.RTS] = rts.toString()
    }

    fun secretKey(): String {
        // The key is derived again on every call, so a change to appId or appKey in SdkStore takes
        // effect on the next request.
        return AesUtil.deriveKey(SdkStore.baseSdkConfig.appId, SdkStore.baseSdkConfig.appKey)
    }

    private fun networkState(context: Context?): String {
        if (context == null) return ""
        // If the permission check itself throws, the trace is printed and ConnectivityManager is
        // queried anyway.
        try {
            // Without this permission the network state is sent as an empty string.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_NETWORK_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // A null network info counts as disconnected, and so does one that exists but is not
        // available.
        val info = connectivityManager.activeNetworkInfo
        return if (info != null && info.isAvailable) connectedState else disconnectedState
    }

    private fun versionCode(context: Context): String {
        // Reads the app's own package info; the int versionCode is turned into text, for example
        // 42 becomes "42".
        return context.applicationContext
            .packageManager
            .getPackageInfo(context.applicationContext.packageName, 0).versionCode.toString()
    }


    private fun versionName(context: Context): String {
        return context.applicationContext
            .packageManager
            .getPackageInfo(context.applicationContext.packageName, 0).versionName ?: ""

    }

    private fun resolution(context: Context): String {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val graphicsDisplay: Display = (windowManager).defaultDisplay
        graphicsDisplay.getMetrics(dm)
        // Formatted as width*height, for example "1080*2340".
        return dm.widthPixels.toString() + "*" + dm.heightPixels
    }

    private fun densityDpi(context: Context): String {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val graphicsDisplay: Display = (windowManager).defaultDisplay
        graphicsDisplay.getMetrics(dm)
        // If the field cannot be found or read, the trace is printed and the fixed string "160" is
        // returned.
        return try {
            // density field of the filled metrics, read reflectively
            val field = dm.javaClass.getField(Corrfoam.accurcrack("RiSpGDayMtTiasTnmeqd"))
            val dpi = field.getInt(dm)
            dpi.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            "160"
        }
    }

}
