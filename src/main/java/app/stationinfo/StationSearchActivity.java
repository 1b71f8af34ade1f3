/*
 * Base activity for screens that pick a station through InputSearch and, when needed,
 * StationInfoList. launchInputSearch starts keyword input with this screen's searchType,
 * requestCode and pageTitle. onActivityResult routes the returned station: a station without an ID
 * opens StationInfoList by name, while a station with an ID, or one returned from the list, goes
 * to onStationSelected. A registration result goes to onStationRegistered, and both hooks do
 * nothing here.
 */
package app.stationinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.dialogs.DialogHelper;

import helper.TopHelper;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.timetable.StationInfoList;

public abstract class StationSearchActivity extends BaseToolbarActivity {
    public String pageTitle = "";
    /**
     * Forwarded unchanged under key_req_code. This is separate from the startActivityForResult
     * codes, which come from resources.
     */
    public int requestCode = 0;
    /**
     * Sent to InputSearch and copied into the StationInfoList search bundle; the default is 1.
     */
    public int searchType = 1;

    /**
     * Empty here, so a subclass that does not override it ignores selections.
     */
    public void onStationSelected(StationData station) {

    }

    public void onStationRegistered(StationData station) {

    }

    public final void launchInputSearch() {
        Intent intent = new Intent(this, InputSearch.class);
        intent.putExtra(getString(R.string.key_search_type), searchType);
        // The gps and regist flags are always false when launched from here.
        intent.putExtra(getString(R.string.key_gps), false);
        intent.putExtra(getString(R.string.key_regist), false);
        intent.putExtra(getString(R.string.key_req_code), requestCode);
        intent.putExtra(getString(R.string.key_page_title), pageTitle);
        startActivityForResult(intent,
                getResources().getInteger(R.integer.req_code_for_input_search));
    }

    public TopHelper stationHelper;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // A station chosen in StationInfoList is passed on without the null and name check
            // used for the other two codes.
            if (getResources().getInteger(R.integer.req_code_for_station_info_list) == requestCode) {
                StationData station = (StationData) data.getSerializableExtra(getString(R.string.key_station));
                onStationSelected(station);
            } else if (getResources().getInteger(R.integer.req_code_for_input_search) == requestCode) {
                StationData station = (StationData) data.getSerializableExtra(getString(R.string.key_station));
                // A null station or a blank name ends handling without any message.
                if (station == null || TextUtils.isEmpty(station.getName())) {
                    return;
                }

                // 1. 駅選択画面へ遷移する場合
                if (TextUtils.isEmpty(station.getId())) {
                    // Only a typed name is known, so the name and searchType are bundled for
                    // StationInfoList to resolve. Its result comes back here under
                    // req_code_for_station_info_list and takes the first branch above.
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_station_name), station.getName());
                    bundle.putInt(getString(R.string.key_search_type), searchType);

                    Intent intent = new Intent(this, StationInfoList.class);
                    intent.putExtra(getString(R.string.key_search_conditions), bundle);
                    // Uses the requestCode field, not the parameter, which here holds the
                    // input-search code.
                    intent.putExtra(getString(R.string.key_req_code), this.requestCode);
                    startActivityForResult(intent,
                            getResources().getInteger(R.integer.req_code_for_station_info_list));
                // 2. 駅IDがある場合
                } else {
                    onStationSelected(station);
                }
            } else if (getResources().getInteger(R.integer.req_code_for_station_register) == requestCode) {
                StationData station = (StationData) data.getSerializableExtra(getString(R.string.key_station));
                if (station == null || TextUtils.isEmpty(station.getName())) {
                    return;
                }
                onStationRegistered(station);
            }
        } else {
            // Errors are shown only for the list and register codes, so a cancelled input search
            // is ignored.
            if (getResources().getInteger(R.integer.req_code_for_station_info_list) == requestCode ||
                    getResources().getInteger(R.integer.req_code_for_station_register) == requestCode) {
                // data can be null when the launched activity sets no result intent, which is why
                // it is checked before the extra is read.
                if (data != null && data.hasExtra(getString(R.string.key_msg_error))) {
                    DialogHelper.showMessageDialog(
                            this,
                            data.getStringExtra(getString(R.string.key_msg_error)),
                            getString(R.string.err_msg_title_api),
                            null
                    );
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses that call super.onCreate get the stationinfo_top layout and the keyword
        // title, which launchInputSearch later sends as the page title.
        setContentView(R.layout.stationinfo_top);

        getString(R.string.title_station_regist);
        getString(R.string.title_station_gps);

        // 検索フォームのタイトル
        pageTitle = getString(R.string.title_station_keyword);
    }
}
