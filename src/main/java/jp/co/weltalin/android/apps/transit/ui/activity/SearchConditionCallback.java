/*
 * Turns a resolved current location into a route search. It rebuilds the saved search conditions,
 * sets the current address as start and the selected station as goal, stamps the present date and
 * time, and opens Transit for a result. Both failure paths only show the API message in a dialog
 * titled with the API error string, so no search starts. Saved conditions are read as one string
 * from the private condition preferences, and defaults are used when that string is absent or
 * empty.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Calendar;

import app.navi.support.ApiRequest;
import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * 探索情報結果取得
 * 探索情報から検索条件を作成して、次のアクテビティに渡す
 */
public final class SearchConditionCallback implements ApiRequest.ApiResponseListener {
    public final InputSearch inputSearch;

    public SearchConditionCallback(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public void onApiFailure(final String key, final String message) {
        DialogHelper.showMessageDialog(inputSearch, message, inputSearch.getString(R.string.err_msg_title_api), null);
    }

    @Override
    public void onApiError(final String code, final String message) {
        DialogHelper.showMessageDialog(inputSearch, message, inputSearch.getString(R.string.err_msg_title_api), null);
    }

    @Override
    public void onCurrentLocation(final Bundle address, final String udate) {
        final SharedPreferences pref = inputSearch.getSharedPreferences("condition", Context.MODE_PRIVATE);
        final String conditions = pref.getString("condition_key", null);

        // 前回条件が存在していれば条件を復元
        ConditionData condition = null;
        if (conditions != null && !conditions.equals("")) {
            condition = new ConditionData();

            // Entries are split on &, then each entry on = with limit -1. That way an empty value
            // stays as an empty second element instead of being dropped.
            final String[] cset = conditions.split("&");
            if (cset.length >= 1) {
                for (final String element : cset) {
                    final String[] idv = element.split("=", -1);
                    if (idv.length >= 1) {
                        // Keys are compared with string resources, so renaming a resource string
                        // stops conditions saved under the old key from being read. Unknown keys
                        // are skipped.
                        if (idv[0].equals(inputSearch.getString(R.string.key_condition_use_toll_express))) { // 有料特急
                            // parseBoolean gives true only for "true" in any letter case, so any
                            // other value, empty included, reads as false.
                            condition.superExpress = Boolean.parseBoolean(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_use_bullet_train))) { // 新幹線と特急
                            condition.express = Boolean.parseBoolean(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_use_airplane))) { // 航空機
                            condition.airplane = Boolean.parseBoolean(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_use_expressway_bus))) { // 高速バス
                            condition.highwayBus = Boolean.parseBoolean(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_use_route_bus))) { // 路線バス
                            condition.localBus = Boolean.parseBoolean(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_use_ferry))) { // フェリー
                            condition.ferry = Boolean.parseBoolean(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_walk_speed))) { // 歩く速度
                            // The general walk speed also sets totalNaviWalkSpeed, so entry order
                            // matters. A total-navi entry that comes later overrides it, while one
                            // that comes earlier is overwritten here.
                            condition.walkSpeed = Integer.parseInt(idv[1]);
                            condition.totalNaviWalkSpeed = Integer.parseInt(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_total_navi_walk_speed))) { // 徒歩速度
                            condition.totalNaviWalkSpeed = Integer.parseInt(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_seat_kind))) { // 座席指定・自由席
                            // Integer values must be plain decimal text such as 2, because
                            // Integer.parseInt throws NumberFormatException otherwise and nothing
                            // here catches it.
                            condition.seatKind = Integer.parseInt(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_ticket))) { // 割引きっぷ
                            // The ticket is kept as raw text, an empty string included.
                            condition.ticket = idv[1];
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_direct_search))) { // 対抗馬含む
                            condition.directSearchType = Integer.parseInt(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_userpass))) { // 定期券利用
                            condition.userPass = Integer.parseInt(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_express_ticket_jrc))) { // JRC
                            condition.jrcTicketType = Integer.parseInt(idv[1]);
                        } else if (idv[0].equals(inputSearch.getString(R.string.key_condition_express_ticket_jre))) { // JRE
                            condition.jreTicketType = Integer.parseInt(idv[1]);
                        }
                    }
                }
            }
        }

        // Missing or empty saved conditions leave every option at the ConditionData defaults.
        if (condition == null) {
            condition = new ConditionData();
        }

        // Start name, latitude and longitude are read from the location bundle as strings, and
        // each is null if its key is absent.
        condition.startName = address.getString(inputSearch.getString(R.string.key_current_address));
        condition.startLat = address.getString(inputSearch.getString(R.string.key_current_lat));
        condition.startLon = address.getString(inputSearch.getString(R.string.key_current_lon));

        // goalCode is only overwritten when the station has an id. A station without one keeps the
        // default code, while its name is still used.
        if (inputSearch.selectedStation.getId() != null) {
            condition.goalCode = inputSearch.selectedStation.getId();
        }

        condition.goalName = inputSearch.selectedStation.getName();
        condition.afterFinal = false;

        final Calendar cal = Calendar.getInstance();
        condition.year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so adding 1 stores January as 1 and December as 12.
        condition.month = cal.get(Calendar.MONTH) + 1;
        condition.day = cal.get(Calendar.DATE);
        // HOUR_OF_DAY is the 24-hour value, so 3 p.m. is stored as 15.
        condition.hour = cal.get(Calendar.HOUR_OF_DAY);
        condition.minite = cal.get(Calendar.MINUTE);

        final Class<?> activity = Transit.class;
        final Intent intent = new Intent(inputSearch, activity);

        intent.putExtra(inputSearch.getString(R.string.key_search_conditions), condition);
        intent.putExtra("key_fragment_id", 3);

        // The result comes back to InputSearch under the search-result-list request code.
        inputSearch.startActivityForResult(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_search_result_list));
    }
}
