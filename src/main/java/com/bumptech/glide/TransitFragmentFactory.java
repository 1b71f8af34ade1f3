package com.bumptech.glide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.banner.BaseFragment;
import app.timer.ui2.SkinHostActivity;
import app.timer.ui2.TimerListFragment;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.DirectionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTopFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.RailDirectionFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.navi.NaviResultConverter;

/**
 * Builds the fragments that Transit shows in its tabs: the root fragment of a tab, and the fragment
 * that a launch intent names with the "key_fragment_id" extra that Transit.handleLaunchIntent and the
 * notifications write.
 */
public final class TransitFragmentFactory {

    private TransitFragmentFactory() {
    }

    /**
     * The fragment for intent's "key_fragment_id" (1 when absent): route search (1, 9) on the
     * home tab, the route pages of a route alarm's notice (2), the route list of the intent's search conditions (3; in the commuter pass's mode with
     * KEY_IS_SYROREX_SETTING), the station page (13), the timetable tab and its screens (14 to 19), operation info (20, 23) and the
     * countdown timers (24). On a launch the home tab reopens the sub-tab saved last time.
     */
    public static BaseFragment a(Intent intent, boolean launch) {
        BaseFragment fragment;
        switch (intent.getIntExtra("key_fragment_id", 1)) {
            case 13:
                // The station link (ytransit://station?code=&name=) names its station: the page looks it up.
                Uri station = intent.getData();
                if (station != null && station.isHierarchical()) {
                    StationData linked = new StationData();
                    linked.setId(station.getQueryParameter("code"));
                    linked.setName(station.getQueryParameter("name"));
                    intent.putExtra("station", linked);
                }
                fragment = new StationInfoFragment();
                break;
            // The timetable links open the screen that their id names, which reads the link's query itself
            // (INTENT_ACTION, INTENT_URI below): a station's directions (15, code), a station's timetable (16),
            // the stations for a name (17, q) and a train's stops (19, code and trainid).
            case 15:
                fragment = new RailDirectionFragment();
                break;
            case 16:
                // The timetable screen takes its station (code) and direction (railcode) as the direction list
                // hands them on.
                Uri timetable = intent.getData();
                if (timetable != null && timetable.isHierarchical()) {
                    StationData at = new StationData();
                    at.setId(timetable.getQueryParameter("code"));
                    DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup toward =
                            new DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup();
                    toward.setGroupId(timetable.getQueryParameter("railcode"));
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), at);
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_direction), toward);
                }
                fragment = new TimeTableDetailFragment();
                break;
            case 17:
                fragment = new StationInfoListFragment();
                break;
            case 19:
                fragment = new TimeTableStationListFragment();
                break;
            case 14:
            case 18:
                fragment = new TimeTableTabFragment();
                break;
            case 20:
            case 23:
                fragment = new MelribexTabFragment();
                break;
            case 24:
                fragment = new TimerListFragment();
                break;
            case 2:
                // The route alarm's notice (AlarmDialog, AlarmUtil): the alarm's route on the route pages, its
                // NaviSearchData turned back into the NaviData they take by NaviResultConverter, on route
                // key_search_result_id. A route that doesn't convert searches its conditions again, as 3 does.
                ConditionData alarmCondition = (ConditionData) intent.getSerializableExtra(
                        ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
                NaviSearchData alarmRoute = (NaviSearchData) intent.getSerializableExtra(
                        ResourceTimeUtils.getStringRes(R.string.key_search_results));
                NaviData alarmData = alarmRoute == null ? null : new NaviResultConverter().parseNaviData(alarmRoute, alarmCondition);
                if (alarmCondition != null && alarmData != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("KEY_SEARCH_CONDITIONS", alarmCondition);
                    args.putSerializable("KEY_CLIENT_CONDITIONS", new ClientSearchCondition());
                    args.putInt("KEY_INDEX", intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_search_result_id), 0));
                    args.putBoolean("KEY_IS_NOTIFICATION", true);
                    SearchResultTabFragment.Companion.setPendingNaviData(alarmData);
                    SearchResultTabFragment tab = new SearchResultTabFragment();
                    tab.setArguments(args);
                    return tab;
                }
            case 3:
                // Transit.handleLaunchIntent's "show the route list directly": the list searches the handed
                // conditions (a link's as from the browser).
                ConditionData condition = (ConditionData) intent.getSerializableExtra(
                        ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
                if (condition != null) {
                    return NaviFragment.FACTORY.newInstance(new ClientSearchCondition(), condition,
                            Intent.ACTION_VIEW.equals(intent.getAction()), intent.getBooleanExtra("KEY_IS_SYROREX_SETTING", false), null);
                }
                // Without conditions the home tab opens as for the others.
            default:
                // The my-route notification names its record with KEY_MYROUTE_DB_TIME: the home tab
                // opens its my-route page with it.
                return HomeTabFragment.newInstance(intent, intent.getLongExtra("KEY_MYROUTE_DB_TIME", 0L), launch);
        }
        // The intent travels as the fragment's arguments: its extras, with its data and action
        // under the keys the fragments read them from.
        Bundle arguments = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        arguments.putParcelable("key_uri", intent.getData());
        arguments.putParcelable("KEY_URI", intent.getData());
        arguments.putString("key_Action", intent.getAction());
        arguments.putParcelable("INTENT_URI", intent.getData());
        arguments.putString("INTENT_ACTION", intent.getAction());
        fragment.setArguments(arguments);
        return fragment;
    }

    /** A new root fragment for the tab of the bottom menu whose id is tabId. */
    public static BaseFragment b(int tabId) {
        if (tabId == R.id.spot) {
            return SpotTopFragment.newInstance();
        }
        if (tabId == R.id.time_table) {
            return new TimeTableTabFragment();
        }
        if (tabId == R.id.melribex) {
            return new MelribexTabFragment();
        }
        if (tabId == R.id.timer) {
            // The timer tab's top, as TimerListFragment's home opens it: the countdown with empty arguments (the
            // defaults); the list opens from its skin menu's list mode.
            SkinHostActivity timer = new SkinHostActivity();
            timer.setArguments(new Bundle());
            return timer;
        }
        return new HomeTabFragment();
    }

    /**
     * The "extra" parameter of a deep link as JSON: the intent's "extra" extra, else the "extra"
     * query parameter of its data URI. Null when neither is there or it is no JSON object.
     */
    public static JSONObject d(Intent intent) {
        String extra = intent.getStringExtra("extra");
        Uri data = intent.getData();
        if (extra == null && data != null && data.isHierarchical()) {
            extra = data.getQueryParameter("extra");
        }
        if (extra == null) {
            return null;
        }
        try {
            return new JSONObject(extra);
        } catch (JSONException e) {
            return null;
        }
    }
}
