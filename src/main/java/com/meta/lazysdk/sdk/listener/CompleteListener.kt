/*
 * Has no failure method, so init can report only completion through it.
 */
package com.meta.lazysdk.sdk.listener

/** SDK 初始化完成回调 */
interface CompleteListener {
    fun onComplete()
}
