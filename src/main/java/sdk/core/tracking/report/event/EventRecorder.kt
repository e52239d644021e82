/*
 * Turns a list of key/value pairs into a TrackEvent, passes a JSON copy to Tableion.pumink and
 * queues the event for batch upload. Queued events go to currentList unless it already holds
 * CURRENT_LIMIT or a push is running; otherwise they go to overflowList, which drops its oldest
 * entry once it is full. onPushResult runs after a push. On success it replaces the sent batch
 * with the next events from overflowList. On failure it keeps the batch and tops it up from
 * overflowList, taking the oldest queued events first.
 */
package sdk.core.tracking.report.event

import com.google.gson.Gson
import sdk.core.tracking.report.keys.ParamKeys
import jalmevex.Forceimise.Sealuash.TrackEvent
import app.sdk.attribution.util.StringDecoder
import jalmevex.Forceimise.Sealuash.jungmine.Tableion
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Buffers events in memory for a push: currentList holds the batch being sent, and overflowList
 * holds a backlog of at most OVERFLOW_LIMIT events. Both lists are guarded by this object's lock:
 * Reelstrian records and starts a push under it, and onPushResult takes it.
 */
object EventRecorder {

    // SDK 托管需要用到的字段
    private const val CURRENT_LIMIT = 20
    /**
     * Backlog cap: once the backlog holds 500 events, each new one evicts the oldest, so the
     * newest 500 are kept.
     */
    private const val OVERFLOW_LIMIT = 500

    /**
     * Decoded once when the object initialises, and used as the first argument of every
     * Tableion.pumink call in recordEvent.
     */
    private val recordKey = StringDecoder.accurcrack("AlqoqolPtg.ovLltSnYevvyE")

    /**
     * Public and mutable. It is cleared only after a successful push, so a failed batch stays to
     * be sent again.
     */
    val currentList: MutableList<TrackEvent> = mutableListOf()

    private val overflowList = mutableListOf<TrackEvent>()

    /**
     * Read only in cacheEvent. While it is true, new events skip currentList so the batch being
     * pushed does not change during the push.
     */
    var pushing = AtomicBoolean(false)

    private val gson = Gson()

    /**
     * Any exception inside runCatching is swallowed and the event is lost, so callers never see a
     * failure.
     */
    fun recordEvent(array: List<Pair<String, String>>, eventTime: Long) {
        if (array.isEmpty()) {
            return
        }
        runCatching {
            val eventMutable = TrackEvent()
            eventMutable.event_time = eventTime
            val params = hashMapOf<String, String>()
            // Known keys fill TrackEvent fields, and if a key repeats the later pair wins.
            // PLATFORM, not AD_PLATFORM, sets ad_platform.
            array.forEach {
                when (it.first) {
                    ParamKeys.AD_TYPE -> eventMutable.ad_type = it.second
                    ParamKeys.UNIT_ID -> eventMutable.unit_id = it.second
                    ParamKeys.EVENT_ID -> eventMutable.event_id = it.second
                    ParamKeys.PLATFORM -> eventMutable.ad_platform = it.second
                    ParamKeys.REFERRER -> eventMutable.referrer = it.second
                    else -> {
                        params[it.first] = it.second
                    }
                }
            }
            // Only unmatched keys are serialised, e.g. pairs (EVENT_ID, x) and (k, v) give params
            // {k:v}. With no extras, params keeps its default.
            if (params.isNotEmpty()) {
                // 事件自己的参数
                var paramsTxt = gson.toJson(params) ?: ""
                if (paramsTxt.isNotBlank()) {
                    eventMutable.params = paramsTxt
                }
            }

            // This record is only logged; the TrackEvent itself is what gets queued.
            val jsonObject = JSONObject().apply {
                put(StringDecoder.accurcrack("GdNiT_/tWnUefvAe"), eventMutable.event_id)
                put(StringDecoder.accurcrack("veJmTiztf_ptbnpevvAe"), eventTime)
                put(StringDecoder.accurcrack("zeipcyetP_.dFa"), eventMutable.ad_type)
                put(StringDecoder.accurcrack("amwrToyfitlaflOpX_Xdpa"), eventMutable.ad_platform)
                put(StringDecoder.accurcrack("UdQiI_HtzisnEu"), eventMutable.unit_id)
                put(StringDecoder.accurcrack("ArzeZr/rXejfdeRr"), eventMutable.referrer)
                put(StringDecoder.accurcrack("AsDmyarreawp"), params)
            }
            val logTxt = jsonObject.toString()
            Tableion.pumink(recordKey, logTxt)

            // 事件存现在托管机制中
            cacheEvent(eventMutable)
        }
    }

    // 托管在这里
    private fun cacheEvent(eventMutable: TrackEvent) {
        // An event with no event_id has already been logged above but is never queued.
        if (eventMutable.event_id.isNullOrEmpty()) {
            return
        }
        // 正在上报，或缓存数量超过限制，添加到超限列表中
        if (pushing.get() || currentList.size >= CURRENT_LIMIT) {
            // The oldest backlog entry is evicted before the add, so overflowList never exceeds
            // OVERFLOW_LIMIT.
            if (overflowList.size >= OVERFLOW_LIMIT) {
                try {
                    overflowList.removeAt(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            overflowList.add(eventMutable)
            return
        }
        // 缓存事件数量未达到阈值，添加到缓存列表中
        currentList.add(eventMutable)
    }

    // 托管在这里
    @Synchronized
    fun onPushResult(pushSuccess: Boolean) {
        // 如果上报成功，删除 currentList 中的元素
        if (pushSuccess) {
            // For example, an overflowList of 35 moves 20 events and keeps 15, and one of 8 moves
            // all 8. An empty one matches neither branch, so currentList stays empty.
            currentList.clear()

            // 如果overflowList 大小在1-CURRENT_LIMIT之间，直接转移列表元素，清空overflowList
            when (overflowList.size) {
                in 1..CURRENT_LIMIT -> {
                    currentList.addAll(overflowList)
                    overflowList.clear()
                }
                // 如果overflowList 大小大于 CURRENT_LIMIT，从 overflowList 中取 CURRENT_LIMIT 数量的数据转移到 currentList 中
                in CURRENT_LIMIT..overflowList.size -> {
                    // Only sizes above CURRENT_LIMIT reach this branch, because a size of exactly
                    // 20 already matched the first one.
                    currentList.addAll(overflowList.subList(0, CURRENT_LIMIT))
                    runCatching {
                        val removeElements =
                            overflowList.subList(0, CURRENT_LIMIT)
                        // removeElements.size is read once, so removeAt(0) runs CURRENT_LIMIT
                        // times and drops exactly the events just copied.
                        repeat(removeElements.size) {
                            overflowList.removeAt(0)
                        }
                    }
                }
            }
        } else {
            // 如果currentList不足CURRENT_LIMIT，从overflowList中取出元素添加到currentList中
            if (currentList.size < CURRENT_LIMIT) {
                // For example, with 12 events in currentList and 30 in overflowList,
                // remainingCount is 8, so 8 events move and 22 stay. With only 5 in overflowList,
                // all 5 would move.
                val remainingCount = CURRENT_LIMIT - currentList.size
                if (overflowList.size <= remainingCount) {
                    // 如果 overflowList 中元素不足，直接全部转移
                    currentList.addAll(overflowList)
                    overflowList.clear()
                } else {
                    // 如果 overflowList 中元素足够，从 overflowList 中取 remainingCount 数量的数据转移到 currentList 中
                    currentList.addAll(overflowList.subList(0, remainingCount))
                    runCatching {
                        val removeElements = overflowList.subList(0, remainingCount)
                        repeat(removeElements.size) {
                            overflowList.removeAt(0)
                        }
                    }
                }
            }
        }
    }
}
