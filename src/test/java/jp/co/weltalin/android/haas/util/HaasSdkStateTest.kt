package jp.co.weltalin.android.haas.util

import jp.co.weltalin.android.haas.core.api.statelog.HaasSaveStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkStateListener
import jp.co.weltalin.android.haas.core.api.statelog.SvSendPointStatusType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/**
 * The state log that every HAAS worker reports through: each status goes to the listener with its
 * id, the run's state id and the service name; a store-visit send that ends without one sent point
 * also reports DataNoGroup.
 */
class HaasSdkStateTest {
    private val events = mutableListOf<String>()

    private val listener = object : HaasSdkStateListener {
        override suspend fun onChanged(logTypeId: Int, stateId: Int, service: String, time: Long, text: String) {
            events += "$logTypeId $service $text"
        }

        override suspend fun onSentPoint(stateId: Int, service: String, savedTime: Long, time: Long) {
            events += "point $service $savedTime"
        }

        override suspend fun onSentLocation(stateId: Int, service: String, savedTime: Long, time: Long) {
            events += "location $service $savedTime"
        }
    }

    @Test
    fun sendPointRunWithoutASentEventReportsDataNoGroup() = runBlocking {
        val state = HaasSdkState(ServiceType.SendPointWorker, listener)
        state.changeStatus(SvSendPointStatusType.EventStarted)
        state.changeStatus(SvSendPointStatusType.EventFinished)

        val noGroup = SvSendPointStatusType.DataNoGroup
        val finished = SvSendPointStatusType.EventFinished
        assertEquals("${noGroup.id} SendPointWorker ${noGroup.value}", events[1])
        assertEquals("${finished.id} SendPointWorker ${finished.value}", events[2])
    }

    @Test
    fun sentPointAndHaasStatusesGoToTheListener() = runBlocking {
        val state = HaasSdkState(ServiceType.SendPointWorker, listener)
        state.changeStatus(SvSendPointStatusType.EventSent)
        state.sendPoint(Date(1234L))
        state.changeStatus(SvSendPointStatusType.EventFinished)
        state.changeStatus(HaasSaveStatusType.EventSaved)

        assertEquals(4, events.size)
        assertEquals("point SendPointWorker 1234", events[1])
        assertEquals("${HaasSaveStatusType.EventSaved.id} SendPointWorker HaasSaveEventSaved", events[3])
        assert(state.stateId in 1000..9998)
    }
}
