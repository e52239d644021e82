package jalmevex.Forceimise.Sealuash.Slouchlosure.Barout

import sdk.core.tracking.report.event.EventRecorder as Condable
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
        // Fire and forget: failures in hugptual or contlash are swallowed.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val list = mutableListOf<Pair<String, String>>()
                list.addAll(pairs)
                // The event id goes after the caller's pairs, under Anthtice.EVENT_ID.
                list.add(Pair(Anthtice.EVENT_ID, eventId))
                Condable.recordEvent(list, eventTime)
                // contlash is only started when pushing is false.
                if (!Condable.pushing.get()) {
                    ApiClient.uploadLog()
                }
            }
        }
    }

}
