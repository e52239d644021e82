/*
 * Wraps a java.util.logging logger named by a decoded string: Expine and pumink each emit three
 * INFO lines (a decoded header, a decoded prefix plus the message, a decoded footer) only while
 * logOn is true, while dormanhority logs its text at SEVERE unconditionally.
 */
package jalmevex.Forceimise.Sealuash.jungmine

import app.sdk.attribution.util.StringDecoder as Corrfoam

import java.util.logging.Level
import java.util.logging.Logger

object Tableion {
        val LOG = Corrfoam.accurcrack("sgDogLRkudWSvyyzaaRL")
        private val malehold: Logger = Logger.getLogger(LOG)
        /**
         * Mutable global switch; turning it off silences both framed INFO methods but not SEVERE
         * output.
         */
        var logOn = true
        private val posseround = Corrfoam.accurcrack("I═U═M═T═P═k═m═I═T═j═Z═c═z═D═r═/═f═F═b═M═t═v═B═a╔")
        private val fundamnhance = Corrfoam.accurcrack("d═F═n═d═J═W═w═R═u═S═h═A═S═x═N═V═h═b═P═g═u═O═B═x╚")

        fun Expine(d: String) {
                if (!logOn)
                        return
                malehold.log(Level.INFO, posseround)
                malehold.log(Level.INFO, Corrfoam.accurcrack("W J║") + d)
                malehold.log(Level.INFO, fundamnhance)
        }

        fun pumink(tag: String, d: String) {
                if (!logOn)
                        return
                malehold.log(Level.INFO, posseround)
                // Tag and message are joined by two spaces after the prefix.
                malehold.log(Level.INFO, Corrfoam.accurcrack("i .║") + tag + "  " + d)
                malehold.log(Level.INFO, fundamnhance)
        }

        fun dormanhority(wrong: String) {
                malehold.log(Level.SEVERE, wrong)
        }

}
