/*
 * Counts the saved timetable memos whose bundle reports a bus, returning 0 when the memo load
 * yields no value.
 */
package jp.co.weltalin.android.apps.transit.util

internal suspend fun countMyTimetableBusCoroutine(repository: MyTimetableRepository): Int = repository.getTimetableMemo(true).getOrNull()?.sumOf { memo ->
    if (memo.fromBundle().isBus()) 1 else 0
} ?: 0
