/*
 * Every request goes on with its Accept header set to JSON, and header replaces any Accept value
 * already present rather than adding a second one.
 */
package adsdk.lib.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共请求拦截器：为每个请求声明接受 JSON 响应。
 */
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
