package adsdk.lib.core

import adsdk.lib.core.data.remote.ApiClient
import android.Manifest
import jalmevex.Forceimise.Sealuash.CommonEntity
import jalmevex.Forceimise.Sealuash.ApiInterceptor
import jalmevex.Forceimise.Sealuash.jungmine.RequestSigner
import jalmevex.Forceimise.Sealuash.jungmine.contraamass.AesUtil
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.tracking.report.keys.DeviceKeys
import sdk.core.tracking.report.keys.ParamKeys
import standin.backend.BackendStandIn
import testsupport.TestSdk
import testsupport.TestSdk.backend

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {

    @Test
    fun signedEncryptedRequestGetsADecryptedAnswer() {
        TestSdk.start()
        backend.commonConfig = CommonEntity(country = "JP", isAt = false, userType = 2)

        val response = runBlocking { ApiClient.configApi().getCommonConfig(params = RequestSigner.signedParams(System.currentTimeMillis())) }

        assertTrue(response.isSuccess)
        assertEquals(backend.commonConfig, CommonEntity.build(response.data!!))
    }

    @Test
    fun networkStateIsSentWithTheNetworkPermission() {
        TestSdk.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)

        val params = RequestSigner.signedParams(System.currentTimeMillis())

        val header = JSONObject(AesUtil.decrypt(RequestSigner.secretKey(), params[ParamKeys.ENCRYPT]!!))
        assertTrue(header.getString(DeviceKeys.NETWORK_STATE).isNotEmpty())
    }

    @Test
    fun wrongSignIsRefused() {
        TestSdk.start()
        val params = RequestSigner.signedParams(System.currentTimeMillis())
        val key = RequestSigner.secretKey()
        val header = JSONObject(AesUtil.decrypt(key, params[ParamKeys.ENCRYPT]!!)).put(ParamKeys.SIGN, "0")
        params[ParamKeys.ENCRYPT] = AesUtil.encrypt(key, header.toString())

        val response = runBlocking { ApiClient.configApi().getCommonConfig(params = params) }

        assertFalse(response.isSuccess)
        assertEquals(BackendStandIn.FAILURE_CODE, response.code)
    }

    @Test
    fun answerThatIsNotJsonIsPassedThrough() {
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor())
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("not json".toResponseBody()).build()
            }
            .build()

        val body = client.newCall(Request.Builder().url("http://127.0.0.1/").build()).execute().body!!.string()

        assertEquals("not json", body)
    }
}
