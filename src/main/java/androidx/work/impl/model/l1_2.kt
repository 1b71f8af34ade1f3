/*
 * Holds two callbacks chosen by a, and mode 0 throws. Mode 1 takes a Boolean and, when it is true,
 * pushes the Transit activity's bottom menu height into its navi search view model. Any higher
 * mode takes a LoginState for the TimeTableMemoListFragment held in b. On LoggedIn it may start a
 * sync, and in every state it ends the refresh spinner and updates the sync button.
 */
package androidx.work.impl.model

import android.content.Context
import android.content.SharedPreferences
import androidx.sqlite.SQLiteConnection
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetableCache
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationMyTimetable
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoListFragment
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NaviSearchAdViewModel
import jp.co.weltalin.android.apps.transit.util.LoginState

/** Callback whose behaviour is selected by [a]. */
public class l1_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    val b = this.b
    return when (a) {
      // A query of the DAO by work id; the served WorkSpecDao_Impl runs it in its own private code
      // and never hands this callback out.
      0 -> throw UnsupportedOperationException()
      1 -> {
        // A false value leaves bottomMenuHeight untouched.
        if (o as Boolean) {
          val transit = b as Transit
          val model: NaviSearchAdViewModel = transit.naviSearchViewModel
          val height = transit.getBottomMenuHeight()
          model.bottomMenuHeight.setValue(height)
        }
        Unit
      }
      else -> {
        val state = o as LoginState
        val fragment = b as TimeTableMemoListFragment
        // Any state other than LoggedIn goes straight to the refresh reset below.
        if (state is LoginState.LoggedIn) {
          val application = TransitApplication.ApplicationHolder.getInstance()
          // Created and discarded; only their construction runs.
          DbHelper(application)
          RegistrationMyTimetableCache()
          RegistrationMyTimetable()
          val sharedPreferences: SharedPreferences = TransitApplication.ApplicationHolder.getInstance()
            .getSharedPreferences(TransitApplication.ApplicationHolder.getInstance()
              .getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
          // A sync is requested only when the flag has been stored as true; a missing key reads as
          // false. The returned job is kept in syncJob.
          if (sharedPreferences.getBoolean("has_synced_my_timetable", false)) {
            fragment.syncJob = TimeTableMemoListFragment.requestSync(fragment, true, null, 6)
          }
        }
        // The !! throws NullPointerException if the fragment's binding is already null.
        fragment.binding!!.refreshLayout.setRefreshing(false)
        fragment.updateSyncButtonState()
        Unit
      }
    }
  }
}
