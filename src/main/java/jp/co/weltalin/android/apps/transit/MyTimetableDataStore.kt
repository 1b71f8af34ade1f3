/*
 * Gives every Context access to one shared Preferences DataStore named MY_TIMETABLE_DATA, created
 * lazily on first access.
 */
package jp.co.weltalin.android.apps.transit

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.myTimetableDataStore by preferencesDataStore(name = "MY_TIMETABLE_DATA")
