/*
 * Hashes a string's UTF-8 bytes with a MessageDigest whose algorithm name is decoded by
 * StringDecoder.accurcrack at each call.
 */
package app.sdk.attribution.util

import app.sdk.attribution.util.StringDecoder.accurcrack as unscramble
import app.sdk.attribution.util.codec.HexCodec
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 哈希工具
 */
object HashUtils {
    fun hashHex(content: String): String {
        try {
            val messageDigest = MessageDigest.getInstance(unscramble("F5gDtM"))
            val hashBytes = messageDigest.digest(content.toByteArray(StandardCharsets.UTF_8))
            return String(HexCodec.encodeHex(hashBytes))
        } catch (ex: NoSuchAlgorithmException) {
            // A missing algorithm yields a decoded constant string instead of a hash, so callers
            // get no exception from this method.
            return unscramble("rdYaSb")
        }
    }

    fun digestBytes(src: String): ByteArray {
        try {
            return MessageDigest.getInstance(unscramble("T5nDWM"))
                .digest(src.toByteArray(StandardCharsets.UTF_8))
        } catch (e: NoSuchAlgorithmException) {
            // Unlike hashHex, a missing algorithm here is rethrown as an unchecked exception.
            throw RuntimeException(e)
        }
    }
}
