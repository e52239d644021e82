/*
 * Rewrites the body of every successful OkHttp response. The JSON envelope is parsed into an
 * ApiResponse, its data field is AES-decrypted with a key built from SdkStore.baseSdkConfig's
 * appId and appKey, and the envelope is re-serialized with Gson as the new body, keeping status
 * and headers. Unsuccessful responses are logged through Tableion and returned untouched.
 * SdkStore.baseSdkConfig must be set before the first request goes through, since the key comes
 * from it.
 */
package jalmevex.Forceimise.Sealuash

import com.google.gson.Gson
import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import jalmevex.Forceimise.Sealuash.jungmine.contraamass.AesUtil
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

/**
 * 响应拦截器
 */
class ApiInterceptor : Interceptor {
    // 初始化（创建） Gson 对象，用于将对象转换为 JSON 字符串
    private val gson = Gson()

    // 定义 intercept 方法，它将在每个请求/响应周期中被调用
    override fun intercept(chain: Interceptor.Chain): Response {
        // Non-successful responses are logged and passed through with their original body; only
        // successful ones are rewritten.
        val request = chain.request()
        val proceed = chain.proceed(request)
        // isSuccessful holds only for HTTP codes 200 to 299, so a 404 or 500 goes to the logging
        // branch and is never read or decrypted.
        if (proceed.isSuccessful) {
            return decryptResponse(proceed, request)
        } else {
            // The log line joins the Corrfoam.accurcrack text with the Response's toString, which
            // OkHttp writes with protocol, code, message and URL.
            Tableion.dormanhority("${Corrfoam.accurcrack("Y>X-grKoJrNrnec.YrRoKtcpCeLcOrYertEnOIKePsbnMoIpSsqeIR")}${proceed}")
            return proceed
        }
    }

    private fun decryptResponse(proceed: Response, request: Request): Response {
        // The whole rewrite, including decryption and rebuilding, sits inside this try, so no
        // exception from it reaches the OkHttp chain.
        return try {
            val body = proceed.body
            // string() reads the whole stream and closes it, so any rewritten response needs a new
            // body built from str.
            val str = body?.string()
            if (body == null ||
                str == null
            ) return proceed
            // The five values fill ApiResponse by position: data, code, message, serverTime,
            // version. The opt calls give "" or 0 for missing keys instead of throwing.
            val response: ApiResponse<String>
            try {
                val jsonObject = JSONObject(str)
                response = ApiResponse<String>(
                    jsonObject.optString(Corrfoam.accurcrack("zaNtIagd"), ""),
                    jsonObject.optString(Corrfoam.accurcrack("TeRdwoIc")),
                    jsonObject.optString(Corrfoam.accurcrack("KevgkacsXsfeem"), ""),
                    jsonObject.optLong(Corrfoam.accurcrack("veCmMiNtr_grEeRvNrFeYs")),
                    jsonObject.optString(Corrfoam.accurcrack("ne/nDoJzGeMmlirt"), "")
                )
            } catch (e: Exception) {
                // A body that is not a JSON object is not rewritten; the response goes back with
                // the same text, in a new body since string() consumed the old one.
                e.printStackTrace();
                return proceed.newBuilder().body(str.toResponseBody(body.contentType())).build()
            }
            // Every literal "null" substring is stripped from data before both the emptiness test
            // and decryption. A data of "null" therefore counts as empty, and result becomes "".
            val data = response.data
            // 解密 data 字段，密钥由 appId 与 appKey 生成
            val result = if (data != null && data.replace("null", "")
                    .isNotEmpty()
            ) AesUtil.decrypt(
                AesUtil.deriveKey(
                    SdkStore.baseSdkConfig.appId,
                    SdkStore.baseSdkConfig.appKey
                ), data.replace("null", "")
            )
            else ""
            // Both branches below overwrite this, so each serialized envelope carries exactly one
            // data value.
            response.data = ""
            // An empty result means decryption was skipped or produced nothing, so the original
            // data field is serialized unchanged.
            val json = if (result.isEmpty()) {
                response.data = data
                gson.toJson(response)
            } else {
                response.data = result
                gson.toJson(response)
            }
            // logOn picks what is logged: when it is off, the serialized envelope; when it is on,
            // the raw Response and the decrypted text.
            if (!Tableion.logOn) {
                Tableion.Expine(" Resp->request.url：${request.url},\nresult = ${json}")
            } else {
                Tableion.Expine(" Resp->request.url：${request.url},\nresponse=${proceed},\nbody = ${result}")
            }
            // The same status and headers are kept, with the re-serialized envelope as the body.
            proceed.newBuilder()
                .body(
                    json.toResponseBody(
                        Corrfoam.accurcrack("gnGoPsYjF/gnRoiiptgaKcwielQplp.a").toMediaTypeOrNull()
                    )
                )
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while rewriting yields a fixed error envelope with null data and zero
            // for the long field, so callers always get parseable JSON instead of an exception.
            val result = gson.toJson(
                ApiResponse<String>(
                    null,
                    Corrfoam.accurcrack("o0f0O1.-"),
                    Corrfoam.accurcrack("ddkeBleiSaBf"),
                    0,
                    ""
                )
            )
            // Unlike the JSON-parse failure path, which keeps the original contentType, this
            // body's media type comes from Corrfoam.accurcrack.
            proceed.newBuilder()
                .body(
                    result.toResponseBody(
                        Corrfoam.accurcrack("b8V-HfYtkuc=DtAeKsjrKaEhZcj a;Cnyozsljd/KnromiQtVapcviOlSpOp/a").toMediaTypeOrNull()
                    )
                )
                .build()
        }
    }
}
