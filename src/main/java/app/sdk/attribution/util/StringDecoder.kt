/*
 * Reverses a simple scramble: each decoder keeps only the characters at odd indices and returns
 * them reversed, and Proage also maps each kept letter to a digit.
 */
package app.sdk.attribution.util

/**
 * 加密字符串解码器
 */
object StringDecoder {
    // 字符映射表
    private const val letters: String = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val digits: String = "0123456789"

    /**
     * 解码, 思路: 取下标为 1, 3, 5... 的奇数位 -> 翻转
     */
    fun accurcrack(w: String): String {
        var result = ""
        var i = 0
        for (c in w.toCharArray()) {
            // For "xaybzc", indices 1, 3 and 5 give "abc", which is returned as "cba".
            if (i++ % 2 == 1) {
                // 取下标为 1, 3, 5... 的奇数位
                result += c
            }
        }
        val unscrambledResult = result.reversed()
        return unscrambledResult
    }

    /**
     * 映射函数，用于将字符映射回数字
     *
     * 思路: 取下标为 1, 3, 5... 的奇数位 -> 以该字符在字母表中的下标取对应数字 -> 翻转
     */
    fun Proage(w: String): String {
        var result = ""
        var i = 0
        for (c in w.toCharArray()) {
            if (i++ % 2 == 1) { // 取下标为 1, 3, 5... 的奇数位
                // Only a to j map to 0 to 9; any other character gives an index past the end of
                // digits, or -1, and throws.
                val index = letters.indexOf(c)
                result += digits[index]
            }
        }
        return result.reversed()
    }

    /**
     * 透传
     */
    fun passThrough(w: String): String {
        return w
    }
}
