/*
 * Handles two station-related clicks chosen by kind. Kind 0 takes a StationInfoFragment, opens a
 * realtime web search for its station name through a view intent and logs the event. Any other
 * kind takes a TimeTableStationListFragment and opens a StationInfoFragment for its station,
 * passing the station and request code as arguments through a category event.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import app.banner.BaseFragment;

public final class StationClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment target;

    public StationClickListener(int kind, BaseFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                StationInfoFragment fragment = (StationInfoFragment) target;
                // A detached fragment has no context for starting an activity, so the click does
                // nothing.
                if (fragment.getContext() == null) {
                    return;
                }

                // With no station, an empty name is searched. Uri.encode escapes spaces and
                // non-ASCII characters in the name for the query string.
                String stationName = "";
                StationData station = fragment.station;
                if (station != null) {
                    stationName = station.getName();
                }
                String uri = "https://search.example/realtime/search?rkf=1&p=" + Uri.encode(stationName)
                        + "&fr=rts_transit_app_and_stacrowd";
                Uri marketUri = Uri.parse(uri);
                Intent goMarket = new Intent(Intent.ACTION_VIEW);
                goMarket.setData(marketUri);
                fragment.startActivity(goMarket);

                fragment.logEvent("restrct", "realtime", "0");
                return;
            default:
                TimeTableStationListFragment timeTableFragment = (TimeTableStationListFragment) target;

                // This Intent only gathers extras and is never started; its bundle becomes the new
                // fragment's arguments.
                Intent intent = new Intent();
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), timeTableFragment.getStation());
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code), ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info));
                int requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info);
                StationInfoFragment stationFragment = new StationInfoFragment();
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    extras = new Bundle();
                }
                // The intent has no data or action, so key_uri and key_Action are stored as null.
                // REQUEST_CODE repeats the value already put under key_req_code.
                extras.putParcelable("key_uri", intent.getData());
                extras.putString("key_Action", intent.getAction());
                extras.putInt("REQUEST_CODE", requestCode);
                stationFragment.setArguments(extras);
                // The fragment is posted through BaseFragment's static postCategoryEvent rather
                // than through the clicked fragment.
                BaseFragment.postCategoryEvent(stationFragment);
        }
    }
}
