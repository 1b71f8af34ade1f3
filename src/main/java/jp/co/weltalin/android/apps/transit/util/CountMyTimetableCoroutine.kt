/*
 * Counts all saved timetable memos, returning 0 when the memo load yields no value.
 */
package jp.co.weltalin.android.apps.transit.util

internal suspend fun countMyTimetableCoroutine(repository: MyTimetableRepository): Int = repository.getTimetableMemo(true).getOrNull()?.size ?: 0
