/*
 * Stores a single integer user type in LocalStore as a one-key JSON object. save writes that
 * object and load reads it back through build.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import org.json.JSONObject

data class UserTypeInfo(
    var userType: Int = 0
) {
    // Load the stored user type, if any
    fun load() {
        // An empty stored string leaves userType unchanged.
        val jsonString = LocalStore.getString(Corrfoam.accurcrack("WyJtyiUtAnPEXeephyUTor.eZswU"))
        // An empty stored string keeps the current userType, but non-empty text that isn't valid
        // JSON resets it to 0 through build.
        if (jsonString.isNotEmpty()) {
            userType = UserTypeInfo.build(jsonString).userType
        }
    }

    // Store the user type as JSON
    fun save() {
        val jsonObject = JSONObject()
        jsonObject.put(Corrfoam.accurcrack("eehpwy/TqrPeDsDu"), userType)
        LocalStore.putString(Corrfoam.accurcrack("qymtyiRtcnIExegpZyGTZrBeZsjU"), jsonObject.toString())
    }
    companion object {
        fun build(r: String): UserTypeInfo {
            val intebt = UserTypeInfo()
            // For empty input no parsing happens, and userType stays at 0.
            if (r.isNotEmpty()) {
                runCatching {
                    val jsonObject = JSONObject(r)
                    // A missing key yields 1, while unparsable JSON leaves the default 0, so these
                    // two cases stay distinguishable.
                    intebt.userType = jsonObject.optInt(Corrfoam.accurcrack("QeRpfytTGrEeEsku"), 1)
                }
            }
            // A new instance is returned every time, and the caller's object is never changed.
            return intebt
        }
    }
}
