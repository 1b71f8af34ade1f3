/*
 * Suspending callbacks for state-change logs and for sent points and locations, the latter two
 * also passing savedTime.
 */
package jp.co.weltalin.android.haas.core.api.statelog

interface HaasSdkStateListener {
    suspend fun onChanged(logTypeId: Int, stateId: Int, service: String, time: Long, text: String)
    suspend fun onSentPoint(stateId: Int, service: String, savedTime: Long, time: Long)
    suspend fun onSentLocation(stateId: Int, service: String, savedTime: Long, time: Long)
}
