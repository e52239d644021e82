package jalmevex.Forceimise.Sealuash.Slouchlosure.Barout

import sdk.core.tracking.report.event.EventRecorder
import adsdk.lib.core.data.remote.ApiClient
import sdk.core.tracking.report.keys.ParamKeys as Anthtice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Reelstrian {

    fun mereeral(
        eventId: String,
        eventTime: Long,
        vararg pairs: Pair<String, String>
    ) {
        // Fire and forget: failures in recordEvent or uploadLog are swallowed.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val list = mutableListOf<Pair<String, String>>()
                list.addAll(pairs)
                // The event id goes after the caller's pairs, under Anthtice.EVENT_ID.
                list.add(Pair(Anthtice.EVENT_ID, eventId))
                // Recording and starting a push hold EventRecorder's lock, as onPushResult does,
                // so its lists never change on two threads at once. A push starts only when
                // pushing is false.
                synchronized(EventRecorder) {
                    EventRecorder.recordEvent(list, eventTime)
                    if (!EventRecorder.pushing.get()) {
                        ApiClient.uploadLog()
                    }
                }
            }
        }
    }

}
