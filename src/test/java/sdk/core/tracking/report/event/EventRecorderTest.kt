/*
 * Tests EventRecorder's batching: events recorded while a push is flagged wait in a backlog, a
 * failed push keeps its batch and joins the backlog to it, and a success replaces the batch with
 * the backlog.
 */
package sdk.core.tracking.report.event

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.core.tracking.report.keys.ParamKeys

@RunWith(RobolectricTestRunner::class)
class EventRecorderTest {

    @Before
    fun emptyBatchAndBacklog() {
        EventRecorder.pushing.set(false)
        while (EventRecorder.currentList.isNotEmpty()) EventRecorder.onPushResult(true)
    }

    private fun record(id: String) = EventRecorder.recordEvent(listOf(ParamKeys.EVENT_ID to id), 1L)

    private fun batch() = EventRecorder.currentList.map { it.event_id }.filter { it.startsWith("r-") }

    @Test
    fun eventsDuringAPushWaitAndAFailedPushKeepsTheBatch() {
        record("r-a")
        EventRecorder.pushing.set(true)
        record("r-b")
        assertEquals(listOf("r-a"), batch())

        EventRecorder.onPushResult(false)
        assertEquals(listOf("r-a", "r-b"), batch())

        record("r-c")
        EventRecorder.onPushResult(true)
        assertEquals(listOf("r-c"), batch())
    }

    @Test
    fun backlogKeepsTheNewest500() {
        EventRecorder.pushing.set(true)
        repeat(520) { record("r-$it") }
        EventRecorder.pushing.set(false)

        EventRecorder.onPushResult(true)

        // Of 520, the oldest 20 are dropped, leaving r-20 to r-519, and the success brings in r-20
        // to r-39.
        assertEquals((20 until 40).map { "r-$it" }, batch())
    }
}
