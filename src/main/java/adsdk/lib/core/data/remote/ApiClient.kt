/*
 * Builds lazily cached Retrofit services for three base URLs and uses them to fetch configuration,
 * post scene id lists and upload recorded events. Each request method launches its own coroutine
 * on Dispatchers.IO. It signs header params with RequestSigner.signedParams for the current time
 * and calls the matching AdApi method. It then stores a successful result in SdkStore or
 * LocalStore and, where a callback exists, calls it from a coroutine on Dispatchers.Main.
 * uploadLog works with EventRecorder through its pushing flag, setting it before the upload and
 * clearing it when the upload finishes.
 */
package adsdk.lib.core.data.remote

import android.content.Context
import android.net.ConnectivityManager

import com.google.gson.Gson
import com.meta.lazysdk.sdk.CallBackRequest

import jalmevex.Forceimise.Sealuash.AdApi
import jalmevex.Forceimise.Sealuash.ApiResponse
import jalmevex.Forceimise.Sealuash.CommonEntity
import adsdk.lib.core.SceneAdConfig
import jalmevex.Forceimise.Sealuash.SdkStore
import sdk.core.tracking.report.event.EventRecorder
import app.sdk.attribution.util.StringDecoder
import jalmevex.Forceimise.Sealuash.jungmine.RequestSigner
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import jalmevex.Forceimise.Sealuash.jungmine.contraamass.AesUtil
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import adsdk.lib.core.CommonInterceptor
import adsdk.lib.core.HttpLogInterceptor
import jalmevex.Forceimise.Sealuash.ApiInterceptor

import java.net.Proxy
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap

object ApiClient {
    /**
     * Each service stays null until its accessor first runs and is never reset here, so the
     * testMode and sdkUrl values read at that first call fix its base URL for the life of the
     * process.
     */
    private var adApiService: AdApi? = null
    private var logApiService: AdApi? = null
    private var configApiService: AdApi? = null

    /**
     * Each call builds a separate client, so every cached service has its own. CommonInterceptor
     * runs before ApiInterceptor on every request, and all three timeouts are ten seconds.
     */
    private fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.addInterceptor(CommonInterceptor())
        builder.addInterceptor(ApiInterceptor())
        // With logOn the body-level log interceptor is added last, so it sees the request after
        // the other two have changed it. Otherwise the client uses Proxy.NO_PROXY and connects
        // directly, ignoring any system proxy.
        if (Tableion.logOn) {
            val interceptor = HttpLogInterceptor(StringDecoder.accurcrack("jtKsGeJueqHesRHpgtctmH"))
            interceptor.level = HttpLogInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        } else {
            builder.proxy(Proxy.NO_PROXY)
        }
        return builder.build()
    }

    /**
     * Retrofit rejects a baseUrl that does not end in "/", so the chosen base string plus sdkUrl
     * must end with a slash or the service fails to build.
     */
    private fun buildRetrofit(domain: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(domain)
            .client(buildHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Chooses between two base strings by testMode, appends sdkUrl, then caches the created
     * service. configApi and logApi follow the same pattern with their own strings.
     */
    internal fun adApi(): AdApi {
        if (adApiService == null) {
            var domain =
                if (SdkStore.baseSdkConfig.testMode) StringDecoder.accurcrack("o.PnKrWaVeybStm/A/O:RpUtltBh") else StringDecoder.accurcrack("r.nnvrNaxen/v/o:bsYpRtVtJh")
            domain = domain + SdkStore.baseSdkConfig.sdkUrl
            adApiService = buildRetrofit(domain).create(AdApi::class.java)
        }
        return adApiService!!
    }

    internal fun configApi(): AdApi {
        if (configApiService == null) {
            var domain =
                if (SdkStore.baseSdkConfig.testMode) StringDecoder.accurcrack("e.ssTlXoAoHtfbXtU/O/W:upktltzh") else StringDecoder.accurcrack("W.ZsZleoAoxtT/C/K:Asuppt/tJh")
            domain = domain + SdkStore.baseSdkConfig.sdkUrl
            configApiService = buildRetrofit(domain).create(AdApi::class.java)
        }
        return configApiService!!
    }

    /**
     * Private, so it is reached only through postLog.
     */
    private fun logApi(): AdApi {
        Tableion.Expine("getLogApi...............")
        if (logApiService == null) {
            Tableion.Expine("getLogApi url....................")
            var domain =
                if (SdkStore.baseSdkConfig.testMode) StringDecoder.accurcrack("p.lsYprpialbVtU/w/M:UpYtNtGh") else StringDecoder.accurcrack("s.Ws.pdpLam/f/u:TsTpytPtjh")
            domain = domain + SdkStore.baseSdkConfig.sdkUrl
            Tableion.Expine("getLogApi url:$domain")
            logApiService = buildRetrofit(domain).create(AdApi::class.java)
        }
        return logApiService!!
    }


    /**
     * A null active network gives false, the same result as a network that exists but is not
     * connected.
     */
    internal fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }

    /**
     * The listener always runs on the main thread. When offline, on a failure answer or after an
     * exception, it gets a default CommonEntity().
     */
    fun fetchCommonConfig(context: Context, listener: CallBackRequest<CommonEntity>) {
        // There is a single listener call on each path. The offline path returns before any
        // request. A non-success answer sends a default entity. An exception is stored in e and
        // handled after the try block.
        CoroutineScope(Dispatchers.IO).launch {
            if (!isNetworkConnected(context)) {
                CoroutineScope(Dispatchers.Main).launch {
                    listener.run(CommonEntity())
                }
                return@launch
            }
            var e: Throwable? = null
            try {
                val time = System.currentTimeMillis()
                val params =
                    RequestSigner.signedParams(time)
                val response = configApi().getCommonConfig(params = params)
                if (response.isSuccess) {
                    // A null data field becomes "" before building. SdkStore is updated before
                    // save(), so if save() throws, SdkStore already holds the new entity while the
                    // listener still gets a default CommonEntity().
                    val commonEntity = CommonEntity.build(response.data ?: "")
                    SdkStore.commonEntity = commonEntity
                    commonEntity.save()
                    CoroutineScope(Dispatchers.Main).launch {
                        listener.run(commonEntity)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        listener.run(CommonEntity())
                    }
                }
            } catch (throwable: Throwable) {
                e = throwable
            }
            e?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    listener.run(CommonEntity())
                }
            }
        }
    }

    /**
     * The callback receives 0 on success, on a failure answer and after an exception, so it only
     * signals that the request is finished, not how it ended.
     */
    fun postAdConfig(sceneIds: List<Int>, call: CallBackRequest<Int>) {
        CoroutineScope(Dispatchers.IO).launch {
            var e: Throwable? = null
            try {
                val time =
                    System.currentTimeMillis()
                val params =
                    RequestSigner.signedParams(time)
                val bodyMap = LinkedHashMap<String, String>()
                // Gson turns the list into a JSON array, for example listOf(3, 7) becomes "[3,7]",
                // stored as the only body entry.
                bodyMap[StringDecoder.accurcrack("isbdVIeerngeIcVSBleancQoul")] = Gson().toJson(sceneIds)

                // signBody gets the same time as the header params, so body and headers carry one
                // timestamp.
                val body = RequestSigner.signBody(time, bodyMap)
                Tableion.Expine(StringDecoder.accurcrack("E-v-WyXdpoxbc_g TgcibfWncoYCpdiAbtQsHoHp") + body)
                Tableion.Expine(StringDecoder.accurcrack("l-H-UpFaCMkrReHdwaOemhO cgeitfTnQoDCndTATtoszoIp") + params)
                Tableion.Expine(StringDecoder.accurcrack("T-i-XncohsWJeyTdkogbm ogXigfdnHolCTdeAFtOsToHp") + bodyMap)
                // The body is sent with no media type.
                val response = adApi().getAdConfig(requestBody = body.toRequestBody(), params = params)
                Tableion.Expine(StringDecoder.accurcrack("T-k-btclWuFsceJr") + response)
                if (response.isSuccess) {
                    Tableion.Expine(StringDecoder.accurcrack("w-l-FaDtyakd") + response.data)
                    // As with the common config, SdkStore is updated before save(). A throwing
                    // save() jumps to the catch block, and the callback still gets 0 once.
                    val sceneAdConfig = SceneAdConfig.build(response.data ?: "")
                    SdkStore.sceneAdConfig = sceneAdConfig
                    sceneAdConfig.save()
                    CoroutineScope(Dispatchers.Main).launch {
                        call.run(0)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        call.run(0)
                    }
                }
            } catch (throwable: Throwable) {
                e = throwable
                Tableion.Expine("postAdConfig err:${throwable.message}")
            }
            e?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    call.run(0)
                }
            }
        }
    }

    /**
     * Follows postAdConfig step for step, but uses a different body key and calls getAdConfigV4.
     * It also reports 0 on every path.
     */
    fun postAdConfigV4(sceneIds: List<Int>, call: CallBackRequest<Int>) {
        CoroutineScope(Dispatchers.IO).launch {
            var e: Throwable? = null
            try {
                val time =
                    System.currentTimeMillis()
                val params =
                    RequestSigner.signedParams(time)
                val bodyMap = LinkedHashMap<String, String>()
                bodyMap[StringDecoder.accurcrack("GssdHISeinFe.cGSzlZapcBopl")] = Gson().toJson(sceneIds)
                val body = RequestSigner.signBody(time, bodyMap)

                Tableion.Expine(StringDecoder.accurcrack("l-F-VyCdtoWbl_N kgmiyfXnMoACOdCActusQoyp") + body)
                Tableion.Expine(StringDecoder.accurcrack("V-d-XpfaKMFreeAdsaGeJhV mggiWfInjoxCQdJAZtlsToUp") + params)
                Tableion.Expine(StringDecoder.accurcrack("c-s-vnuoQsZJMyVdNoKbT UgligfYnoocCRdFAEtOs/o.p") + bodyMap)
                val response = adApi().getAdConfigV4(
                    requestBody = body.toRequestBody(),
                    params = params
                )
                Tableion.Expine(StringDecoder.accurcrack("o-E-ItolSuRsNeBr") + response)
                if (response.isSuccess) {
                    Tableion.Expine(StringDecoder.accurcrack("l-S-naMtuafd") + response.data)
                    val sceneAdConfig = SceneAdConfig.build(response.data ?: "")
                    SdkStore.sceneAdConfig = sceneAdConfig
                    sceneAdConfig.save()
                    CoroutineScope(Dispatchers.Main).launch {
                        call.run(0)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        call.run(0)
                    }
                }
            } catch (throwable: Throwable) {
                e = throwable
                Tableion.Expine("postAdConfig err:${throwable.message}")
            }
            e?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    call.run(0)
                }
            }
        }
    }

    /**
     * Has no callback. A success answer only writes to LocalStore, and a failure answer or
     * exception leaves the stored value unchanged.
     */
    fun fetchShowConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            var e: Throwable? = null
            try {
                val time =
                    System.currentTimeMillis()
                val params =
                    RequestSigner.signedParams(time)
                val response = configApi().getShowConfig(
                    params = params
                )
                Tableion.Expine(StringDecoder.accurcrack("s-N-Ytjlpucssejrr bgniNfrnqoQCwwjoSh.SVtjsMe/uVqIeJr") + response)
                if (response.isSuccess) {
                    Tableion.Expine(StringDecoder.accurcrack("b-w-AaetiaEdg ugbiTfXnLoMCvwaoChLSwtZsfemupqveZr") + response.data)
                    try {
                        // data must parse as a JSON array. A null data becomes the text "null",
                        // which JSONArray rejects, and the empty catch then skips the write.
                        val jsonArray = JSONArray(response.data.toString())
                        LocalStore.putString(
                            StringDecoder.accurcrack("TtzsRixLqeNgxaik.cWa.PMtTikmTill"),
                            jsonArray.toString()
                        )
                    } catch (e: Exception) {
                    }
                }
            } catch (throwable: Throwable) {
                e = throwable
                Tableion.Expine("postAdConfig err:${throwable.message}")
            }
        }
    }

    /**
     * Like fetchShowConfig, but the answer must be a JSON object. Only the array under one key is
     * stored.
     */
    fun fetchPackagesConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            var e: Throwable? = null
            try {
                val time =
                    System.currentTimeMillis()
                val params =
                    RequestSigner.signedParams(time)
                val response = configApi().getPackagesConfig(
                    params = params
                )
                Tableion.Expine(StringDecoder.accurcrack("e-V-QthlTuPsaedrn cgRitfanroiCzwkoChOSrtMsMebuoqiedr") + response)
                if (response.isSuccess) {
                    Tableion.Expine(StringDecoder.accurcrack("P-e-AaLtKaadK BguiifDnxoCCywAodhlSKtksXeAuhqDeHr") + response.data)
                    try {
                        val jsonArray =
                            JSONObject(response.data.toString()).optJSONArray(StringDecoder.accurcrack("meumJagg"))
                        // optJSONArray gives null when the key is missing or its value is not an
                        // array, and in that case nothing is written.
                        jsonArray?.let {
                            LocalStore.putString(
                                StringDecoder.accurcrack("ftlskiZL.eagjaIkdcJa/PCewmxaxg"),
                                jsonArray.toString()
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (throwable: Throwable) {
                e = throwable
                Tableion.Expine("postAdConfig err:${throwable.message}")
            }
        }
    }

    /**
     * Forwards the prepared body and header map to the log service's logList, creating that
     * service on first use.
     */
    internal suspend fun postLog(
        @Body body: RequestBody,
        @HeaderMap params: HashMap<String, String>
    ): ApiResponse<String> {
        return logApi().logList(params = params, requestBody = body)
    }

    fun uploadLog() {
        // Set synchronously before the payload is built, so EventRecorder can see an upload is in
        // progress as soon as this is called.
        EventRecorder.pushing.set(true)

        val allList = EventRecorder.currentList
        val params = HashMap<String, String>()
        // The whole current list is sent as its toString() text.
        val loglist = allList.toString()
        val currentTimeMillis = System.currentTimeMillis()
        params[StringDecoder.accurcrack("Pabthaed")] = loglist
        params[StringDecoder.accurcrack("OsftIr")] = currentTimeMillis.toString()
        // The signature is computed over a copy holding only the payload and time entries,
        // together with appKey. The sign entry is added afterwards, so it is not part of what it
        // signs.
        params[StringDecoder.accurcrack("pnUgTiys")] = RequestSigner.signMap(params.toMap(), SdkStore.baseSdkConfig.appKey)
        Tableion.Expine(StringDecoder.accurcrack("k-R-infoHsfJHyNdpoib") + loglist)
        // The signed payload is encrypted before it is wrapped into the request body
        val body = HashMap<String, String>()
        // The JSON of all three entries is encrypted and becomes the only value in the outer map,
        // and that map is serialized again to form the request body.
        body[StringDecoder.accurcrack("Pabthaed")] = AesUtil.encrypt(RequestSigner.secretKey(), gson.toJson(params))

        val requestBody = gson.toJson(body).toRequestBody(StringDecoder.accurcrack("N8l-xFrTdUC=dtSersqrVajhWcy;tnkoasCjN/LnHoPiqt.aqcjiClApxpha").toMediaTypeOrNull())

        // Launched on Main. flowOn(Dispatchers.IO) moves only the upstream emit, and so the
        // postLog network call, to IO, while catch, map and collect run on Main.
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                emit(postLog(requestBody, RequestSigner.signedParams(currentTimeMillis)))
            }.flowOn(Dispatchers.IO)
                .catch {
                    Tableion.Expine("logMutable err:${it.message}")
                    it.printStackTrace()
                    EventRecorder.pushing.set(false)
                }
                .map { it.isSuccess }
                .collect {
                    Tableion.Expine("logMutable isSuccess:${it}")
                    // A failure in onPushResult is swallowed so the pushing flag below is still
                    // reset.
                    runCatching {
                        EventRecorder.onPushResult(it)
                    }
                    // After a collected result the flag is cleared here. After a network failure
                    // it is cleared in catch.
                    EventRecorder.pushing.set(false)
                }
        }
    }
    /**
     * Shared instance used by uploadLog for both serialization steps, while the scene posting
     * methods create a new Gson each call.
     */
    private val gson: Gson = Gson()
    private val presetValue = StringDecoder.accurcrack("NtKsYeQuJqLeLRtpwtotxHJ.JgzoeLZkMdHSfyAzwabL")

}
