/*
 * Hosts a spot list view that is created once and returned on every view creation. On resume, a
 * logged-out user gets the input type set to Spot and the Info view. A logged-in user triggers a
 * single load, guarded by the view's loaded flag. A login-completed event, observed for the view's
 * lifecycle, reloads the list.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView
import jp.co.weltalin.android.apps.transit.util.AuthState as CybeVioEvent
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

class MySpotFragment : Fragment() {

    lateinit var mMySpotListView: MySpotListView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        if (!this::mMySpotListView.isInitialized) {
            // Falls back to the application context when the fragment has none.
            mMySpotListView = MySpotListView(context ?: TransitApplication.getContext(), null, 0, false)
        }
        return mMySpotListView
    }

    override fun onResume() {
        super.onResume()
        if (!YJLoginUtil.isLoggedIn()) {
            mMySpotListView.contentHolder.controller.inputType = InputActivity.InputType.Spot
            mMySpotListView.showViewType(MySpotListView.ViewType.Info)
            return
        }

        // The loaded flag keeps later resumes from reloading an already filled list.
        if (!mMySpotListView.loaded) {
            mMySpotListView.load()
            mMySpotListView.loaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the observer is removed together with the view.
        CybeVioEventNotifier.eventsLiveData.observe(viewLifecycleOwner, Observer {
            if (it is CybeVioEvent.LoginCompleted) {
                mMySpotListView.load()
            }
        })
    }
}
