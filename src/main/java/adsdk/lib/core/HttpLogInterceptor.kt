/*
 * Wraps okhttp's logging interceptor so that a caller picks between no logging and full bodies,
 * with each log line passed to Tableion under the given tag.
 */
package adsdk.lib.core

import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 网络日志拦截器：交给 okhttp 的 HttpLoggingInterceptor，日志经 Tableion 以 tag 输出。
 */
class HttpLogInterceptor(tag: String) : Interceptor {
    enum class Level { NONE, BODY }

    private val delegate = HttpLoggingInterceptor { Tableion.pumink(tag, it) }

    var level: Level = Level.NONE
        set(value) {
            field = value
            // valueOf matches by name, so each Level constant here must have a same-named constant
            // in okhttp's Level.
            delegate.level = HttpLoggingInterceptor.Level.valueOf(value.name)
        }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
