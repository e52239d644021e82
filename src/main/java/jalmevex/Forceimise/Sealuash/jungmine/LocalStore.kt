/*
 * Wraps one private SharedPreferences file, named from the package name plus a fixed suffix,
 * behind typed put and get calls and three helpers for a revenue float. init must run once before
 * any other call, because every method goes through the same preferences field. Every put is a
 * single-key edit committed with apply.
 */
package jalmevex.Forceimise.Sealuash.jungmine

import app.sdk.attribution.util.StringDecoder as Corrfoam

import android.content.Context
import android.content.SharedPreferences

object LocalStore {

    /**
     * Set by init. Every other method throws UninitializedPropertyAccessException until it
     * has run.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Calling init again swaps the field to the preferences of that context's package; values
     * written before stay in the old file.
     */
    fun init(context: Context) {
        preferences =
            context.getSharedPreferences(context.packageName + Corrfoam.accurcrack("ek/dvsgyizCagl"), Context.MODE_PRIVATE)
    }

    /**
     * apply() writes to disk asynchronously, while the new value is readable at once.
     */
    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String {
        // A missing key and a stored empty string both come back as "", so callers cannot tell
        // them apart.
        return preferences.getString(key, "") ?: ""
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, value: Boolean): Boolean {
        return preferences.getBoolean(key, value)
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String, value: Float): Float {
        return preferences.getFloat(key, value)
    }

    fun resetAccumulatedRevenue() {
        putFloat(Corrfoam.accurcrack("ueNuwlyanVTdVdBa"), 0f)
    }

    /**
     * Negative amounts are ignored. Other amounts are added to the stored total, which starts at
     * 0f.
     */
    fun addAccumulatedRevenue(v: Float) {
        if (v < 0) return
        putFloat(Corrfoam.accurcrack("EeguElBagVkdjdla"), getFloat(Corrfoam.accurcrack("EeguElBagVkdjdla"), 0f) + v)
    }

    fun getAccumulatedRevenue(): Float {
        return preferences.getFloat(Corrfoam.accurcrack("JeMuRldaCVRdOdGa"), 0f)
    }
}
