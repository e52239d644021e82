// Stand-in for the SDK's backend, which can't be had here: a small HTTP server speaking the SDK's
// protocol (signed, encrypted request headers and bodies; answers in the envelope ApiInterceptor
// reads, their data encrypted under the app's key). It serves the data it holds and keeps the
// event batches it receives. All field names come from the project's own classes and decoder.
// The SDK connects over TLS, so the server answers HTTPS with the certificate for 127.0.0.1 that
// the build generates (target/backend-tls.p12, or the backend.keystore property); the JVM that
// runs the SDK trusts it through javax.net.ssl.trustStore (see pom.xml).
package standin.backend

import app.sdk.attribution.util.StringDecoder
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import jalmevex.Forceimise.Sealuash.AdConfigItem
import jalmevex.Forceimise.Sealuash.CommonEntity
import jalmevex.Forceimise.Sealuash.ApiResponse
import jalmevex.Forceimise.Sealuash.TrackEvent
import jalmevex.Forceimise.Sealuash.LimitedOffer
import jalmevex.Forceimise.Sealuash.jungmine.RequestSigner
import jalmevex.Forceimise.Sealuash.jungmine.contraamass.AesUtil
import org.json.JSONArray
import org.json.JSONObject
import sdk.core.tracking.report.keys.ParamKeys
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BackendStandIn(port: Int = 0) {
    /** appId -> appKey of the apps this backend knows */
    val apps = ConcurrentHashMap<String, String>()
    @Volatile var commonConfig = CommonEntity()
    val sceneAds = CopyOnWriteArrayList<AdConfigItem>()
    val showList = CopyOnWriteArrayList<LimitedOffer>()
    val packages = CopyOnWriteArrayList<String>()
    /** every event received in an upload batch, decrypted, oldest first */
    val events = CopyOnWriteArrayList<TrackEvent>()

    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        httpsConfigurator = HttpsConfigurator(tlsContext())
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange -> handle(exchange) }
    }

    private fun tlsContext(): SSLContext {
        val password = "standin".toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        File(System.getProperty("backend.keystore", "target/backend-tls.p12")).inputStream().use { store.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    val port: Int get() = server.address.port

    /** The SdkConfig.sdkUrl that points the SDK's base URL at this server */
    val sdkUrl: String get() = "@127.0.0.1:$port/"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val answer = try {
            answer(exchange.requestURI.path, exchange.requestHeaders, body)
        } catch (e: Exception) {
            failure(e.toString())
        }
        val bytes = answer.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, headers: Headers, body: String): String {
        val appId = headers.getFirst(ParamKeys.APP_ID) ?: ""
        val appKey = apps[appId] ?: return failure("unknown app")
        val key = AesUtil.deriveKey(appId, appKey)
        val signedHeader = JSONObject(AesUtil.decrypt(key, headers.getFirst(ParamKeys.ENCRYPT) ?: ""))
        if (!signed(signedHeader, ParamKeys.SIGN, appKey)) return failure("wrong sign")
        val data = when {
            path.endsWith(COMMON) -> JSONObject()
                .put(COUNTRY, commonConfig.country).put(IS_AT, commonConfig.isAt).put(USER_TYPE, commonConfig.userType)
                .toString()
            path.endsWith(AD_CONFIG) -> sceneConfig(signedBody(body, key, appKey) ?: return failure("wrong sign"), SCENE_IDS)
            path.endsWith(AD_CONFIG_V4) -> sceneConfig(signedBody(body, key, appKey) ?: return failure("wrong sign"), SCENE_IDS_V4)
            path.endsWith(SHOW) -> JSONArray(showList.map {
                JSONObject().put(OFFER, it.offer).put(AD_PLATFORM, it.adPlatform)
            }).toString()
            path.endsWith(PACKAGES) -> JSONObject().put(PACKAGE_LIST, JSONArray(packages)).toString()
            path.endsWith(LOG) -> {
                val batch = JSONObject(AesUtil.decrypt(key, JSONObject(body).getString(LOG_DATA)))
                if (!signed(batch, LOG_SIGN, appKey)) return failure("wrong sign")
                val list = JSONArray(batch.getString(LOG_DATA))
                for (i in 0 until list.length()) events.add(TrackEvent.build(list.getJSONObject(i).toString()))
                ""
            }
            path.endsWith(USER_IMAGE) -> {
                signedBody(body, key, appKey) ?: return failure("wrong sign")
                ""
            }
            else -> return failure("unknown path")
        }
        return envelope(ApiResponse.SUCCESS_CODE, "", if (data.isEmpty()) "" else AesUtil.encrypt(key, data))
    }

    /** The scene ad entries for the scene ids the request body names */
    private fun sceneConfig(params: JSONObject, idsKey: String): String {
        val ids = JSONArray(params.getString(idsKey))
        val wanted = (0 until ids.length()).map { ids.getInt(it) }
        return JSONArray(sceneAds.filter { it.sceneId in wanted }.map { JSONObject(it.toJsonString()) }).toString()
    }

    /** Opens a body built by RequestSigner.signBody; null when its sign is wrong */
    private fun signedBody(body: String, key: String, appKey: String): JSONObject? {
        val signedParams = JSONObject(AesUtil.decrypt(key, JSONObject(body).getString(ParamKeys.DATA)))
        if (!signed(signedParams, ParamKeys.SIGN, appKey)) return null
        return JSONObject(signedParams.getString(ParamKeys.DATA))
    }

    private fun signed(json: JSONObject, signKey: String, appKey: String): Boolean {
        val fields = json.keys().asSequence().filter { it != signKey }.associateWith { json.getString(it) }
        return json.optString(signKey) == RequestSigner.signMap(fields, appKey)
    }

    private fun failure(message: String) = envelope(FAILURE_CODE, message, "")

    private fun envelope(code: String, message: String, data: String): String = JSONObject()
        .put(ENVELOPE_DATA, data)
        .put(ENVELOPE_CODE, code)
        .put(ENVELOPE_MESSAGE, message)
        .put(ENVELOPE_TIME, System.currentTimeMillis())
        .put(ENVELOPE_VERSION, "")
        .toString()

    companion object {
        const val FAILURE_CODE = "403"

        // Paths, as AdApi names them
        private val AD_CONFIG = StringDecoder.accurcrack("V3OvM/GtBsBiSlC/Gfcnhoqc.sead/xiMpxa")
        private val AD_CONFIG_V4 = StringDecoder.accurcrack("h4YvU/CtispiGlp/DfgnjoFcAsvai/MitpRa")
        private val LOG = StringDecoder.accurcrack("GsFiAsdyvlwaLnaaA/EptpKa")
        private val COMMON = StringDecoder.accurcrack("/gHiEfqnIoRcg/qnpobmFmzovc")
        private val PACKAGES = StringDecoder.accurcrack("rsGengLa/kncqanpI/jrve.fVfPo")
        private val SHOW = StringDecoder.accurcrack("DwaonhMsj/CtiejgF/NrlePfvfxo")
        private val USER_IMAGE = StringDecoder.accurcrack("J3svZ/StVeigk/UeagGaPmAinrreTsYu")

        // The envelope, as ApiInterceptor reads it
        private val ENVELOPE_DATA = StringDecoder.accurcrack("zaNtIagd")
        private val ENVELOPE_CODE = StringDecoder.accurcrack("TeRdwoIc")
        private val ENVELOPE_MESSAGE = StringDecoder.accurcrack("KevgkacsXsfeem")
        private val ENVELOPE_TIME = StringDecoder.accurcrack("veCmMiNtr_grEeRvNrFeYs")
        private val ENVELOPE_VERSION = StringDecoder.accurcrack("ne/nDoJzGeMmlirt")

        // Request and data fields, as ApiClient, CommonEntity and SceneAdManager write and read them
        private val SCENE_IDS = StringDecoder.accurcrack("isbdVIeerngeIcVSBleancQoul")
        private val SCENE_IDS_V4 = StringDecoder.accurcrack("GssdHISeinFe.cGSzlZapcBopl")
        private val LOG_DATA = StringDecoder.accurcrack("Pabthaed")
        private val LOG_SIGN = StringDecoder.accurcrack("pnUgTiys")
        private val COUNTRY = StringDecoder.accurcrack("jyWrytInVujoQc")
        private val IS_AT = StringDecoder.accurcrack("utOAOssi")
        private val USER_TYPE = StringDecoder.accurcrack("UeRpRyVTvrZeAsDu")
        private val OFFER = StringDecoder.accurcrack("vrWeTfefBo")
        private val AD_PLATFORM = StringDecoder.accurcrack("HmCrcoEfQtoaTlkPVdWa")
        private val PACKAGE_LIST = StringDecoder.accurcrack("meumJagg")
    }
}

/** Runs the backend on its own: port, then optionally an app's id and key. */
fun main(args: Array<String>) {
    val backend = BackendStandIn(args.firstOrNull()?.toInt() ?: 0)
    if (args.size >= 3) backend.apps[args[1]] = args[2]
    backend.start()
    println("backend stand-in listening on 127.0.0.1:${backend.port}")
}
