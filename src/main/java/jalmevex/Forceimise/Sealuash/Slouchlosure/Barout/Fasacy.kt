/*
 * Wraps one FirebaseAnalytics instance for event logging. Barbarfossil must run first, because it
 * initializes Firebase and stores the instance that every other method uses. The four Bundle
 * methods log on the caller's thread, while Rangeamount builds its bundle there and logs it on an
 * IO coroutine.
 */
package jalmevex.Forceimise.Sealuash.Slouchlosure.Barout

import android.app.Application
import android.os.Bundle

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import app.sdk.attribution.util.StringDecoder as Corrfoam

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Fasacy {
    /**
     * Set only by Barbarfossil; the Bundle methods throw if they are called earlier.
     */
    private lateinit var freank: FirebaseAnalytics
    fun Barbarfossil(app: Application){
        FirebaseApp.initializeApp(app)
        freank = FirebaseAnalytics.getInstance(app)
    }

    private val balanclevant = Gson()
    /**
     * Uses the default locale and time zone, so eventTime 0 becomes "01-01 00:00:00" only in UTC.
     */
    private val grievother = SimpleDateFormat("MM-dd HH:mm:ss")

    fun conclrcial(b: Bundle) {
        freank.logEvent(Corrfoam.accurcrack("rekuNnke.vXePRe_RnSosimsysuecr.psmiIY_HddA"), b)
    }

    fun disive(b: Bundle) {
        freank.logEvent("ad_impression", b)
    }

    fun theoil(b: Bundle) {
        freank.logEvent(Corrfoam.accurcrack("g1B0d0e_.ezumnrejvueVRg_ZsGdbAs_VlHaRtJofT"), b)
    }

    fun Clustetoxin(b: Bundle) {
        freank.logEvent("add_to_cart", b)
    }

    fun Rangeamount(
        eventId: String,
        eventTime: Long,
        vararg pairs: Pair<String, String>
    ) {
        // Fail on the caller's thread when Barbarfossil has not run yet
        if (!::freank.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property freank has not been initialized")
        }
        val bundle = Bundle()
        var param = "{"
        pairs.forEach {
            param += it.first + ":" + it.second + " , "
        }
        param += "}"
        bundle.putString(Corrfoam.accurcrack("genmzitto_otPnJeWvxe"), grievother.format(Date(eventTime)))
        // Gson writes each Pair as an object with first and second fields.
        bundle.putString(Corrfoam.accurcrack("IsVmXaNrhakp"), balanclevant.toJson(pairs))
        // Not awaited, and any logEvent failure is swallowed.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // The event name is the decoded prefix followed by eventId.
                freank.logEvent(Corrfoam.accurcrack("O_wiZbGoYM") + eventId, bundle)
            }
        }
    }


}
