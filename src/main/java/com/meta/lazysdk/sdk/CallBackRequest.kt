/*
 * As a fun interface, it can be passed as a Kotlin lambda that takes the result.
 */
package com.meta.lazysdk.sdk

/** 接口请求结果回调 */
fun interface CallBackRequest<T> {
    fun run(t: T)
}
