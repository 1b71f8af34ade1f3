/*
 * Wraps a mutable reference to a TimeTableData so that a coroutine can ask MyTimetableRepository
 * whether it contains that timetable. invoke reads the reference's element only when called, so it
 * sees any change made to the reference before then.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import kotlin.jvm.internal.Ref

class TimetableExistenceLambda(private val timeTable: Ref.ObjectRef<TimeTableData>) {

    /**
     * 時刻表の存在確認を行う
     */
    suspend operator fun invoke() = MyTimetableRepository().containsTimetable(timeTable.element)
}
