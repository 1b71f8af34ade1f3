/*
 * Runs after a launched activity returns and checks a shared-preference flag. If the my-timetable
 * data is not marked as synced, it asks the memo list fragment to sync with the EDIT appeal
 * origin. The ActivityResult itself is never read.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetableCache
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetable
import jp.co.weltalin.android.apps.transit.db.DbHelper

/**
 * マイ時刻表の同期状態を確認するコールバック
 */
class MyTimetableSyncCallback(private val fragment: TimeTableMemoListFragment) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val application = TransitApplication.appContext
        DbHelper(application)
        RegistrationMyTimetableCache()
        RegistrationMyTimetable()

        // 同期済みかを確認
        val sp = TransitApplication.appContext.getSharedPreferences(TransitApplication.appContext.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        // A missing key reads as false, so a device that has never written the flag is treated as
        // unsynced and triggers the sync.
        val isSynced = sp.getBoolean("has_synced_my_timetable", false)
        // Once the flag is true, every later activity result does nothing here.
        if (!isSynced) {
            fragment.syncTimetables(true, appealFrom = TimeTableMemoAppealFromType.EDIT)
        }
    }
}
