/*
 * Holds the device's androidId and persists it through LocalStore as a one-field JSON object. load
 * reads the stored text and parses it with build, keeping the current androidId unless the parsed
 * one is non-empty, then logs the outcome through Tableion using toString. save writes the current
 * value back. build swallows parse errors and returns an instance whose androidId is empty.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import org.json.JSONObject

/**
 * 设备标识实体类
 */
class DeviceConfig {
    /**
     * Starts empty; only load or a direct assignment changes it.
     */
    var androidId:String = ""
    fun load() {
        // The stored value is only applied when it is non-empty and parses to a non-empty
        // androidId; otherwise the current value is kept.
        val identity = LocalStore.getString(Corrfoam.accurcrack("sgOiOfNnGodCVencFiBvveAD"))
        if (identity.isNotEmpty()) {
            val build = build(identity)
            if (build.androidId.isNotEmpty()) {
                this.androidId = build.androidId
            }
        }

        // The result is always logged, whether or not a stored value was found.
        Tableion.pumink(
            Corrfoam.accurcrack("Wp/SaeVlxgwoeokG"),
            this.toString()
        )
    }

    fun save() {
        val jsonObject = JSONObject()

        // Saved as a JSON object so load() can read it back through build().
        jsonObject.put(Corrfoam.accurcrack("zdHIYdiiColrVdCnxa"), androidId)
        LocalStore.putString(
            Corrfoam.accurcrack("LgvipfbnkooCveIcHiCvfebD"),
            jsonObject.toString()
        )
    }

    override fun toString(): String {
        // The output is the Corrfoam.accurcrack text followed by the id in parentheses and single
        // quotes, e.g. an id of abc ends in ('abc').
        return "${Corrfoam.accurcrack("pgHiJfunHoMCiezcIiKvMeRD")}('${androidId}')"
    }

    companion object {
        fun build(r: String): DeviceConfig {
            return DeviceConfig().apply {
                if (r.isNotEmpty()) {
                    // Malformed JSON is swallowed here, giving an instance with an empty
                    // androidId; a missing key also yields "".
                    runCatching {
                        val json = JSONObject(r)
                        val androidid = json.optString(Corrfoam.accurcrack("jdlIldHikonrFdnnda"))

                        // runCatching here is the non-receiver form, so this apply still acts on
                        // the DeviceConfig being built.
                        apply {
                            androidId = androidid
                        }
                    }
                }
            }
        }
    }
}
