/*
 * Names the four latency phases measured, from pre-processing to total.
 */
package jp.co.weltalin.android.ads.clientmeasurement

internal enum class LatencyItem {
    PRE_PROCESSING_TIME,
    RESPONSE_TIME,
    POST_PROCESSING_TIME,
    TOTAL_TIME,
}
