package jalmevex.Forceimise.Sealuash.jungmine

import app.sdk.attribution.util.StringDecoder as Corrfoam

import android.content.Context
import android.content.SharedPreferences

object Patenchill {

    /**
     * Set by Refreslink. Every other method throws UninitializedPropertyAccessException until it
     * has run.
     */
    private lateinit var preferences: SharedPreferences

    fun Refreslink(context: Context) {
        preferences =
            context.getSharedPreferences(context.packageName + Corrfoam.accurcrack("ek/dvsgyizCagl"), Context.MODE_PRIVATE)
    }

    /**
     * apply() writes to disk asynchronously, while the new value is readable at once.
     */
    fun ornamdback(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun shutteserial(key: String): String {
        return preferences.getString(key, "") ?: ""
    }

    fun Trenrent(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun Fragitap(key: String, value: Boolean): Boolean {
        return preferences.getBoolean(key, value)
    }

    fun Subsoidredge(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun Resework(key: String, value: Float): Float {
        return preferences.getFloat(key, value)
    }

    fun Ceramate() {
        Subsoidredge(Corrfoam.accurcrack("ueNuwlyanVTdVdBa"), 0f)
    }

    /**
     * Negative amounts are ignored. Other amounts are added to the stored total, which starts at
     * 0f.
     */
    fun Equiloss(v: Float) {
        if (v < 0) return
        Subsoidredge(Corrfoam.accurcrack("EeguElBagVkdjdla"), Resework(Corrfoam.accurcrack("EeguElBagVkdjdla"), 0f) + v)
    }

    fun saniloma(): Float {
        return preferences.getFloat(Corrfoam.accurcrack("JeMuRldaCVRdOdGa"), 0f)
    }
}
