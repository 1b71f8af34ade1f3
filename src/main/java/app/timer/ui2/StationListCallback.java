/*
 * Receives the results of a station lookup for a TimerListFragment. API errors and network errors
 * both show the given message under the API error title. Loaded results either open
 * StationListActivity with the station list, or show the err_msg_no_around_station message when
 * the list is missing or empty. Each branch does nothing once the fragment is detached from its
 * activity.
 */
package app.timer.ui2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.StationListActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.dialogs.DialogHelper;
import app.api.ApiService;

public final class StationListCallback implements ApiService.ApiCallback {
    public final TimerListFragment fragment;

    public StationListCallback(TimerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onApiError(String tag, String message) {
        Fragment self = fragment;
        // A null activity means the fragment is detached, so no dialog can be shown.
        if (self.getActivity() == null) {
            return;
        }
        String title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_api);
        DialogHelper.showMessageDialog(self.getActivity(), message, title, null);
    }

    @Override
    public final void onNetworkError(String tag, String message) {
        Fragment self = fragment;
        if (self.getActivity() == null) {
            return;
        }
        String title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_api);
        DialogHelper.showMessageDialog(self.getActivity(), message, title, null);
    }

    @Override
    public final void onStationsLoaded(Bundle data, String tag) {
        // The list is read from the key_station_list entry, and a missing Bundle and an empty one
        // both lead to the error branch.
        Bundle stationList = data.getBundle(ResourceTimeUtils.getStringRes(R.string.key_station_list));
        Fragment self = fragment;
        if (stationList != null && stationList.size() >= 1) {
            if (self.getActivity() == null) {
                return;
            }
            Intent nextIntent = new Intent(self.getActivity(), StationListActivity.class);
            nextIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station_list), stationList);
            // The list goes under its own key, together with the around station type and the
            // countdown request code as target. The result returns under the
            // req_code_for_station_info_list code.
            nextIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_type), ResourceTimeUtils.getInteger2(R.integer.station_type_around));
            nextIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_target_activity_code), ResourceTimeUtils.getInteger2(R.integer.req_code_for_countdown));
            self.startActivityForResult(nextIntent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info_list));
        } else {
            if (self.getActivity() == null) {
                return;
            }
            String message = ResourceTimeUtils.getStringRes(R.string.err_msg_no_around_station);
            String title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_api);
            DialogHelper.showMessageDialog(self.getActivity(), message, title, null);
        }
    }
}
