/*
 * Keeps start and end times for each latency item; both maps must be assigned before any read.
 */
package ads.measurement

import java.util.LinkedHashMap

import jp.co.weltalin.android.ads.clientmeasurement.LatencyItem

internal class LatencyStore {
    lateinit var startTimes: LinkedHashMap<LatencyItem, Long>
    lateinit var endTimes: LinkedHashMap<LatencyItem, Long>

    /**
     * Returns the stored end time alone, or null when the item has none.
     */
    fun getLatency(item: LatencyItem): Long? = endTimes[item]
}
