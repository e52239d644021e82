/*
 * Converts pixels to dp, rounding half up: 301 px at density 2.0 gives 150.5 + 0.5, so 151.
 */
package app.sdk.attribution.util

import android.content.Context

object DimensionUtils {
    fun pxToDp(context: Context, pxValue: Float): Int {
        val dpValue = context.resources.displayMetrics.density
        return (pxValue / dpValue + 0.5f).toInt()
    }
}
