/*
 * A generic server envelope whose data is mutable, so ApiInterceptor can swap in decrypted text;
 * isSuccess compares code with "200".
 */
package jalmevex.Forceimise.Sealuash

/**
 * 后台接口统一响应信封：data（可空）、code、message、服务器时间与版本。
 */
data class ApiResponse<T>(
    var data: T?,
    val code: String,
    val message: String,
    val serverTime: Long,
    val version: String
) {
    val isSuccess: Boolean
        get() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = "200"
    }
}
