/*
 * Reacts to a LoginState change for one of two owners, chosen by tag: 1 drives a spot list
 * fragment and any other nonzero value drives a timetable detail fragment. Both branches return
 * Unit, and states that are not tested are ignored.
 */
package androidx.work.impl.model

import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView
import jp.co.weltalin.android.apps.transit.util.LoginState


class LoginStateHandler2(val owner: Any, val tag: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            // A query of the DAO; the served WorkSpecDao_Impl runs it in its own private code and
            // never hands this callback out.
            0 -> throw UnsupportedOperationException()
            1 -> {
                val loginState = p1 as LoginState
                // Only LoggedIn and LoggedOut are handled; any other LoginState leaves the list as
                // it is.
                val isLoggedIn = loginState is LoginState.LoggedIn
                val fragment = owner as SpotListFragment
                if (isLoggedIn) {
                    val view = fragment.mBinding.spotList
                    // On login the list is reset first, and then the fragment's back key listener
                    // is set up.
                    view.reset()
                    fragment.setupBackKeyListener()
                } else if (loginState is LoginState.LoggedOut) {
                    val view = fragment.mBinding.spotList
                    // On logout the presenter's listener is told that the Spot input type was
                    // picked, and the view switches to its Info view type.
                    view.presenter.listener.onInputTypeSelected(InputActivity.InputType.Spot)
                    view.showViewType(MySpotListView.ViewType.Info)
                }
                Unit
            }
            else -> {
                val loginState = p1 as LoginState
                if (loginState is LoginState.LoggedIn) {
                    val fragment = owner as TimeTableDetailFragment
                    // Reloads the timetable once after login when only partial data is held.
                    if (fragment.reloadAfterLogin && fragment.timetableData != null && fragment.activity != null) {
                        val timeTableData: TimeTableData? = fragment.timetableData
                        // Because the outer check already needs non-null timetableData, refresh
                        // runs here when the held data reports isEntire().
                        if (timeTableData == null || timeTableData.isEntire()) {
                            fragment.refresh()
                        }
                    }
                    // The flag is cleared on every LoggedIn state, whether or not a refresh ran,
                    // so a later login does nothing until the flag is set again.
                    fragment.reloadAfterLogin = false
                }
                Unit
            }
        }
    }
}
