/*
 * Holds two strings, refer and gaid, which are kept in LocalStore as one JSON object. build parses
 * such text, load fills this instance from the store, and save writes the current values back.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam
import jalmevex.Forceimise.Sealuash.jungmine.LocalStore
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import org.json.JSONObject

class  AdConfig {
    var refer:String = ""
    var gaid:String = ""


    companion object{

        /**
         * Never throws: empty or unparsable input returns an instance with both fields left as
         * empty strings.
         */
        fun build(r:String): AdConfig {
            // Starts with both fields empty, so any field that the JSON lacks stays empty.
            val chiefmpart = AdConfig()
            if(r.isNotEmpty()) {
                try {
                    val json = JSONObject(r)
                    chiefmpart.refer = json.optString(Corrfoam.accurcrack("XraeqfTeWr"))
                    // optString gives an empty string when the key is absent, so a missing field
                    // never becomes null.
                    chiefmpart.gaid = json.optString(Corrfoam.accurcrack("Iddipavg"))
                }catch (t:Throwable){
                    // ignore
                }
            }
            return chiefmpart
        }

    }

    /**
     * Only a non-empty stored value replaces the fields, and then it replaces both, so a stored
     * object without gaid clears a gaid already held.
     */
    fun load(){
        var r = LocalStore.getString(
            Corrfoam.accurcrack("BguiwfJnhoJCLdQA")
        )
        // Fields keep their current values when nothing is read back.
        if(r.isNotEmpty()){
            val chiefmpart :AdConfig = build(r)
            this.refer = chiefmpart.refer
            this.gaid = chiefmpart.gaid
        }
        // Logs through toString whether or not anything was read.
        Tableion.pumink(Corrfoam.accurcrack("epZSGexlWgjouoZG"),toString())

    }

    fun save(){
        // Both fields are always written, empty strings included, so the stored object always has
        // both keys.
        val json = JSONObject()
        json.put(
            Corrfoam.accurcrack("BrweaffeLr"),refer)
        json.put(
            Corrfoam.accurcrack("rdYiraug"),gaid)

        LocalStore.putString(
            Corrfoam.accurcrack("CgNiefcnVouCKdBA"),json.toString())
    }

    override fun toString(): String {
        // Only gaid is included; refer is left out.
        return "${Corrfoam.accurcrack("XgYiQfUnzoxCfdlA")}('$gaid')"
    }
}
