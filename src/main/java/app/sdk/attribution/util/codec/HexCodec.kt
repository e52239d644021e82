/*
 * Turns bytes into lowercase hex characters, and maps single uppercase hex characters back to
 * their values.
 */
package app.sdk.attribution.util.codec

/**
 * 十六进制编解码
 */
object HexCodec {
    private val hexDigits = "0123456789abcdef".toCharArray()

    /**
     * Each byte becomes two lowercase hex characters, high nibble first.
     */
    fun encodeHex(data: ByteArray): CharArray {
        val out = CharArray(data.size * 2)
        for (i in data.indices) {
            // Masking drops the sign, so byte -1 becomes 255 and encodes as ff.
            val v = data[i].toInt() and 0xFF
            out[i * 2] = hexDigits[v ushr 4]
            out[i * 2 + 1] = hexDigits[v and 0x0F]
        }
        return out
    }

    /**
     * Maps one uppercase hex character to its value; a character outside 0-9 and A-F gives -1.
     */
    fun charToNibble(c: Char): Byte {
        // The lookup string is uppercase, so the lowercase letters that encodeHex writes give -1
        // here.
        return "0123456789ABCDEF".indexOf(c).toByte()
    }
}
