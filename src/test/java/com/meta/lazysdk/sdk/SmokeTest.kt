package com.meta.lazysdk.sdk

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun runs() {
        assertNotNull(RuntimeEnvironment.getApplication())
    }
}
