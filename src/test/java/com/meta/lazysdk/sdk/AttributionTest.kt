package com.meta.lazysdk.sdk

import jalmevex.Forceimise.Sealuash.Gloent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.core.tracking.report.keys.ParamKeys
import testsupport.TestSdk
import testsupport.TestSdk.backend

@RunWith(RobolectricTestRunner::class)
class AttributionTest {

    private fun conversions() = backend.events.filter { it.event_id == Gloent.z_50510 }.map { JSONObject(it.params) }

    @Test
    fun appsFlyerConversionIsReportedOnlyWithAKey() {
        val before = conversions().size
        TestSdk.start(TestSdk.config(appsFlyerKey = "af-key"))

        TestSdk.await("conversion reported") { conversions().size > before }
        val conversion = conversions().last()
        assertEquals("Organic", conversion.getString(ParamKeys.AF_STATUS))
        assertEquals("organic install", conversion.getString(ParamKeys.AF_MESSAGE))
        assertEquals(true, conversion.getString(ParamKeys.INSTALL_TIME).isNotEmpty())
        assertEquals("true", conversion.getString(ParamKeys.IS_FIRST_LAUNCH))

        // Without a key AppsFlyer is not started: start-up completes and no conversion follows.
        val reported = conversions().size
        TestSdk.start(TestSdk.config())
        TestSdk.quiet()
        AdSdk.logEvent("attribution_marker")
        TestSdk.await("later event uploaded") { backend.events.any { it.event_id == "attribution_marker" } }
        assertEquals(reported, conversions().size)
    }
}
