/*
 * Encrypts and decrypts request text with AES in CBC mode with PKCS5 padding. A random 16-byte IV
 * is prefixed to the ciphertext, and the whole is Base64-encoded without line breaks. Key text
 * from deriveKey is hashed again by secretKey and cut to 16 bytes, so any key string yields a
 * 128-bit AES key.
 */
package jalmevex.Forceimise.Sealuash.jungmine.contraamass

import android.util.Base64
import app.sdk.attribution.util.HashUtils
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 接口数据加解密：AES/CBC/PKCS5Padding，随机 IV 置于密文之前，整体 Base64 编码。
 */
object AesUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /** 由 appId 与 appKey 派生密钥文本 */
    fun deriveKey(appId: String, appKey: String): String {
        return HashUtils.hashHex(appId + appKey)
    }

    fun encrypt(key: String, text: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    /** 解密失败时返回空字符串 */
    fun decrypt(key: String, text: String): String {
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // Input shorter than IV_SIZE bytes throws here. A wrong key or bad padding throws in
            // doFinal instead.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), IvParameterSpec(bytes, 0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Only the first 16 digest bytes are kept, which sets the key size to 128 bits.
     */
    private fun secretKey(key: String) = SecretKeySpec(HashUtils.digestBytes(key).copyOf(16), "AES")
}
