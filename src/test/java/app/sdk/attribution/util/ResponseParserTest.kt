package app.sdk.attribution.util

import app.sdk.attribution.util.StringDecoder.accurcrack as u
import app.sdk.attribution.util.codec.HexCodec
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.core.tracking.report.keys.ParamKeys as K

@RunWith(RobolectricTestRunner::class)
class ResponseParserTest {
    private val key = ByteArray(16) { it.toByte() }
    private val keyHex = hex(key)
    private val nonce = ByteArray(12) { (it + 1).toByte() }
    private val med = u("qnigLiMahpWmHaKcT_amhtBu")
    private val detail = JSONObject().put(u("VdiiC_bdRa"), "ad1").put(u("mdTic_AptuLotrjgpdua"), "g2")
        .put(u("QdyiY_TnLgViQaRpvmxaTc"), "c3").put(u("fdtis_HtinPuzouctcna"), "a4").toString().toByteArray()

    private fun hex(b: ByteArray) = String(HexCodec.encodeHex(b))

    private fun seal(plain: ByteArray, iv: ByteArray): ByteArray = Cipher.getInstance("AES/GCM/NoPadding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        doFinal(plain)
    }

    /** A referrer for network [net] whose URL-encoded ad data carries [sealed] under [nonce]. */
    private fun referrer(net: String, sealed: ByteArray): String {
        val source = JSONObject().put(u("yagtjazd"), hex(sealed)).put(u(".eEcKnhoun"), hex(nonce))
        val adData = JSONObject().put(u("JpUpUa"), "app7").put(u("FetcxrnudoFs"), source.toString())
        return "${K.UTM_SOURCE}=$net&$med=paid&${u("vtknIeotLnBoJcw_gmntWu")}=" +
            URLEncoder.encode(adData.toString(), "UTF-8")
    }

    private fun parse(referrer: String, k: String = keyHex) = ResponseParser.buildAttributionMap(referrer, k)

    @Test
    fun decryptsMetaReferrer() {
        assertEquals(
            mapOf(K.UTM_SOURCE to "fb", med to "paid", K.UTM_APP to "app7", K.UTM_C_SOURCE to u("Xbsf"),
                K.UTM_ADGROUP_ID to "g2", K.UTM_CAMPAIGN_ID to "c3", K.UTM_ACCOUNT_ID to "a4", K.UTM_V to "0"),
            parse(referrer("fb", seal(detail, nonce))),
        )
    }

    @Test
    fun fallbacks() {
        fun net(n: String) = mapOf(K.UTM_SOURCE to n, med to "paid", K.UTM_C_SOURCE to n, K.UTM_V to "0")
        val none = mapOf(K.UTM_SOURCE to "-3", med to "-3", K.UTM_APP to "-3", K.UTM_C_SOURCE to "-3", K.UTM_V to "0")
        val sealed = seal(detail, nonce)
        // google is never decrypted, even with good data and key
        assertEquals(net("google"), parse(referrer("google", sealed)))
        assertEquals(none, parse(""))
        assertEquals(none, parse("flag&a=b=c"))
        assertEquals(net("fb"), parse(referrer("fb", sealed), hex(ByteArray(16))))
        sealed[0] = (sealed[0] + 1).toByte()
        assertEquals(net("fb"), parse(referrer("fb", sealed)))
    }

    @Test
    fun rules() {
        assertArrayEquals(byteArrayOf(0x7F, 0xAB.toByte()), ResponseParser.hexToBytes("7fAb"))
        assertArrayEquals(byteArrayOf(0xAB.toByte()), ResponseParser.hexToBytes("abc"))
        assertNull(ResponseParser.hexToBytes(""))
        // nonces of 12 to 15 bytes decrypt; 11 and 16 are refused before the cipher runs
        val n15 = ByteArray(15)
        assertArrayEquals(detail, AesGcmDecryptor.decrypt(key, seal(detail, n15), n15))
        for (size in intArrayOf(11, 16)) {
            val n = ByteArray(size)
            assertThrows(IllegalArgumentException::class.java) { AesGcmDecryptor.decrypt(key, seal(detail, n), n) }
        }
        assertEquals("a&\u00e9\u00c9\tb", ResponseParser.unescapeUnicode("a\\u0026\\u00e9\\u00C9\\tb"))
        assertThrows(IllegalArgumentException::class.java) { ResponseParser.unescapeUnicode("\\u00zz") }
    }
}
