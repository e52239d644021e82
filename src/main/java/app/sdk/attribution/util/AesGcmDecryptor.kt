/*
 * Decrypts AES-GCM ciphertext that carries its authentication tag at the end, using a raw key and
 * a nonce from the caller. decrypt checks the nonce length and wraps the key bytes through
 * makeKey. It then runs one Cipher.doFinal that both decrypts and verifies the tag, so a wrong key
 * or altered data surfaces as an exception, not as garbage output.
 */
package app.sdk.attribution.util

import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM 解密工具
 */
object AesGcmDecryptor {
    /**
     * nonce 大小上限（字节，不含）
     */
    private const val maxNonceSize = 16

    /**
     * @param key AES 解密密钥
     * @param encryptedData 密文，末尾带身份验证 tag
     * @param iv nonce
     * @return Decrypted data - 明文形式的数据
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(key: ByteArray, encryptedData: ByteArray, iv: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(encryptedData)

        // Only nonces of 12 to 15 bytes pass; any other length throws IllegalArgumentException
        // before the cipher is created.
        require(!(iv.size < 12 || iv.size >= maxNonceSize)) {
            "Nonce size is incorrect. Make sure that the incoming data is an AES encrypted file."
        }

        // 创建密钥对象
        val secretKey = makeKey(key, iv)

        // 准备 ByteBuffer
        val bytes = ByteArray(buffer.remaining())
        // Copies all of encryptedData, because wrap leaves the position at zero, so bytes holds
        // the same content as the input.
        buffer.get(bytes)
        // 解密参数
        val decryptedData: ByteArray
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val tLen = 128 // 认证 tag 长度（位）
        val spec = GCMParameterSpec(tLen, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // A failed tag check throws AEADBadTagException, a subclass of BadPaddingException; a key
        // that is not 16, 24 or 32 bytes long fails earlier, in init.
        decryptedData = cipher.doFinal(bytes)
        return decryptedData
    }

    /**
     * 由原始字节构造 AES 密钥，iv 未使用
     */
    fun makeKey(password: ByteArray, iv: ByteArray): SecretKey {
        return SecretKeySpec(password, "AES")
    }
}
