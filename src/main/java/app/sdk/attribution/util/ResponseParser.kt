/*
 * Turns a query-style referrer string into an ordered attribution map. buildAttributionMap
 * unescapes the input with unescapeUnicode and splits it with parseQuery. Unless the network value
 * equals "google", it URL-decodes an ad-data entry and parses it as AdData. It then hex-decodes
 * the key, ciphertext and nonce with hexToBytes, decrypts them through AesGcmDecryptor and parses
 * the plaintext as AdDetail. Failures along that chain return a smaller map instead of throwing,
 * and every map key is produced by StringDecoder.accurcrack where it is used.
 */
package app.sdk.attribution.util

import jalmevex.Forceimise.Sealuash.AdData
import jalmevex.Forceimise.Sealuash.AdDetail
import app.sdk.attribution.util.StringDecoder.accurcrack as unscramble
import app.sdk.attribution.util.codec.HexCodec
import com.google.gson.Gson
import java.net.URLDecoder
import java.util.Locale

/**
 * 归因数据解析核心工具类
 */
object ResponseParser {
    private val gson = Gson()
    fun hexToBytes(hexString: String?): ByteArray? {
        if (hexString == null || hexString == "") return null

        // Uppercasing gives HexCodec.charToNibble a single case to handle. Each output byte is the
        // high nibble shifted left 4 OR'd with the low nibble, so "0aff" becomes bytes 0x0A and
        // 0xFF. An odd-length string loses its last character because len rounds down.
        val hex = hexString.uppercase(Locale.getDefault())
        val len = hex.length / 2
        val result = ByteArray(len)
        val achar = hex.toCharArray()
        for (i in 0..<len) {
            val pos = i * 2
            result[i] = (HexCodec.charToNibble(achar[pos]).toInt() shl 4 or HexCodec.charToNibble(
                achar[pos + 1]
            ).toInt()).toByte()
        }
        return result
    }

    fun unescapeUnicode(str: String): String {
        val formatStr = StringBuffer(str.length)
        var i = 0
        val length = str.length
        while (i < length) {
            var cNext = str[i++]
            if (cNext == '\\') {
                cNext = str[i++]
                if (cNext == 'u') {
                    var value = 0
                    for (j in 0..3) {
                        val tmp = str[i++]
                        value = when (tmp) {
                            in '0'..'9' -> (value shl 4) + tmp.code - '0'.code
                            in 'a'..'f' -> (value shl 4) + 10 + tmp.code - 'a'.code
                            in 'A'..'F' -> (value shl 4) + 10 + tmp.code - 'A'.code
                            else -> throw IllegalArgumentException("Malformed   \\uxxxx   encoding.")
                        }
                    }
                    formatStr.append(value.toChar())
                } else {
                    if (cNext == 't') {
                        cNext = '\t'
                    } else if (cNext == 'r') {
                        cNext = '\r'
                    } else if (cNext == 'n') {
                        cNext = '\n'
                    } else if (cNext == 'f') {
                        cNext = '\u000C'
                    }
                    formatStr.append(cNext)
                }
            } else {
                formatStr.append(cNext)
            }
        }
        return formatStr.toString()
    }

    /**
     * 解析参数
     * @param refer 参数字符串
     * @return 参数 map 集合
     */
    fun parseQuery(refer: String): Map<String, String> {
        // Blank input, including whitespace only, returns an empty map straight away.
        if (refer.isBlank()) return emptyMap()

        try {
            val referCopy: MutableMap<String, String> = HashMap<String, String>()
            // Splits on & and then on =, keeping only pieces with exactly one =. For
            // "a=1&b&c=2=3&a=4" the result is just a=4: b and c are dropped, and the later a
            // overwrites the earlier one. "k=" is kept with an empty value.
            val paramsArr = refer.split("&")
            if (paramsArr.isNotEmpty()) {
                for (s in paramsArr) {
                    if (s.isEmpty()) continue
                    val paramArr = s.split("=")
                    if (paramArr.isNotEmpty() && paramArr.size == 2) {
                        referCopy.put(paramArr[0], paramArr[1])
                    }
                }
            }
            return referCopy
        } catch (e: Throwable) {
            return emptyMap()
        }
    }

    /**
     * Decodes %XX escapes and '+' as UTF-8. Null input and a malformed escape both give an empty
     * string, which buildAttributionMap treats as no ad data.
     */
    fun urlDecode(str: String?): String {
        if (str == null) return ""

        return try {
            URLDecoder.decode(str, "UTF-8")
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 构造参数 map
     * @param responseUrl 带参 responseUrl
     * @param fbRfKey fb 的 rfKey
     * @return map对象
     */
    fun buildAttributionMap(responseUrl: String, fbRfKey: String): Map<String, String> {
        // A response that starts with this decoded marker skips all parsing and returns a fixed
        // three-entry map that repeats the marker.
        if (responseUrl.startsWith(unscramble("WdoiKlNcBg"))) {
            val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
            result.put(unscramble("qezcnriuPoIsb_Bmcttu"), unscramble("WdoiKlNcBg"))
            result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), unscramble("WdoiKlNcBg"))
            result.put(unscramble("evr_vmZtzu"), "0")

            return result
        }

        val decodedResponseUrl: String = unescapeUnicode(responseUrl)
        // unescapeUnicode only drops backslashes, so an empty result here means responseUrl itself
        // was empty; "-3" fills four fields to mark input with nothing to parse.
        if (decodedResponseUrl == "") {
            val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
            result.put(unscramble("qezcnriuPoIsb_Bmcttu"), "-3")
            result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), "-3")
            result.put(unscramble("DpMpUap_hmLtdu"), "-3")
            result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), "-3")
            result.put(unscramble("evr_vmZtzu"), "0")

            return result
        }

        val kvMap: Map<String, String> = parseQuery(decodedResponseUrl)
        // Reached when no piece had exactly one =, for example a string with no = at all; the same
        // "-3" map is returned.
        if (kvMap.isEmpty()) {
            val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
            result.put(unscramble("qezcnriuPoIsb_Bmcttu"), "-3")
            result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), "-3")
            result.put(unscramble("DpMpUap_hmLtdu"), "-3")
            result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), "-3")
            result.put(unscramble("evr_vmZtzu"), "0")

            return result
        }

        // Missing keys become empty strings, so later comparisons and map entries never see null.
        val network = kvMap[unscramble("qezcnriuPoIsb_Bmcttu")] ?: ""

        val mediumSource = kvMap[unscramble("qnigLiMahpWmHaKcT_amhtBu")] ?: ""

        val adDataStr = kvMap[unscramble("vtknIeotLnBoJcw_gmntWu")] ?: ""

        // Only a network value other than "google" goes through decryption; "google" takes the
        // else branch and gets the four-entry basic map.
        if (!(network == "google")) {
            val decodedAdDataStr: String = urlDecode(adDataStr)
            if (decodedAdDataStr == "") {
                // This four-entry fallback, with network written under two keys, recurs for every
                // later failure in this branch.
                val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                result.put(unscramble("evr_vmZtzu"), "0")

                return result
            }

            val adDataObj: AdData? = AdData.build(decodedAdDataStr)
            if (adDataObj == null) {
                val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                result.put(unscramble("evr_vmZtzu"), "0")

                return result
            }

            val appUid = adDataObj.app

            val data = adDataObj.source!!.data

            val nonce = adDataObj.source!!.nonce

            // aes 解密广告参数详情
            var decryptData: ByteArray? = null
            // Both data and nonce must be non-empty; if either is empty, nothing is decrypted.
            if (!(data == "" || nonce == "")) {
                try {
                    // Key, ciphertext and nonce are all hex strings. An empty fbRfKey gives null,
                    // and the !! then throws inside the try. That lands in the same catch as a bad
                    // nonce length, a wrong key size or a failed tag check.
                    val decryptKey = hexToBytes(fbRfKey)
                    val encryptedData = hexToBytes(data)
                    val iv = hexToBytes(nonce)
                    if (iv != null) {
                        decryptData = AesGcmDecryptor.decrypt(
                            decryptKey!!,
                            encryptedData!!,
                            iv
                        )
                    }
                } catch (ex: java.lang.Exception) {
                    val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                    result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                    result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                    result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                    result.put(unscramble("evr_vmZtzu"), "0")

                    return result
                }
            } else { // 本身 data 或 nonce 为空，不参与解密
                val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                result.put(unscramble("evr_vmZtzu"), "0")

                return result
            }

            // A plaintext that passed authentication but is empty carries no detail, so the basic
            // map is returned.
            if (decryptData != null && decryptData.isEmpty()) {
                val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                result.put(unscramble("evr_vmZtzu"), "0")

                return result
            }

            val decodedStr = if (decryptData != null) String(decryptData, Charsets.UTF_8) else "null"
            if (decodedStr == "") {
                val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                result.put(unscramble("evr_vmZtzu"), "0")

                return result
            }

            // The plaintext is parsed as AdDetail; a null result or an empty ad_id falls back to
            // the basic map.
            val destObj: AdDetail? = AdDetail.build(decodedStr)

            if (destObj == null || destObj.ad_id == "") {
                val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
                result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
                result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
                result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
                result.put(unscramble("evr_vmZtzu"), "0")

                return result
            }

            // 全量参数
            val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
            result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
            result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
            result.put(unscramble("DpMpUap_hmLtdu"), appUid)
            result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), unscramble("Xbsf"))
            result.put(unscramble("vdeix_vpSuHoIrogldjaW_Wmotcu"), destObj.adgroup_id)
            result.put(unscramble("idziz_BnQgNiVatpQmyafcK_PmxtVu"), destObj.campaign_id)
            result.put(unscramble("xdziK_itAnbuBouckcrah_CmntSu"), destObj.account_id)
            result.put(unscramble("evr_vmZtzu"), "0")

            return result
        } else {
            val result: MutableMap<String, String> = java.util.LinkedHashMap<String, String>()
            result.put(unscramble("qezcnriuPoIsb_Bmcttu"), network)
            result.put(unscramble("qnigLiMahpWmHaKcT_amhtBu"), mediumSource)
            result.put(unscramble("KeFcxrhuPojsx_Gcy_RmNt/u"), network)
            result.put(unscramble("evr_vmZtzu"), "0")

            return result
        }
    }
}
