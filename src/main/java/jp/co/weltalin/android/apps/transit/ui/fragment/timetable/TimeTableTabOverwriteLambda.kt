package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards to overwriteMyTimetable and adds no other step.
 */
suspend inline fun TimeTableTabFragment.overwriteMyTimetableLambda() {
    overwriteMyTimetable()
}

/**
 * The retry of a failed memo sync, launched by ActionRunner in the fragment's view scope; the
 * second argument is not used.
 */
class TimeTableTabOverwriteLambda(
    private val fragment: TimeTableTabFragment,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.overwriteMyTimetableLambda()
    }
}
