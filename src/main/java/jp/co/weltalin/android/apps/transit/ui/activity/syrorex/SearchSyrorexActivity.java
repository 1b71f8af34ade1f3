/*
 * Collects a start, a goal, up to three via points, a pass type and an express choice, checks
 * them, and opens the Transit activity with the resulting ConditionData to list commuter-pass
 * routes. When the list comes back with RESULT_OK, this activity returns the chosen name to its
 * caller and finishes. Nearly every method reads or writes the shared conditions object. The views
 * are redrawn from it with refreshViews and updateViaViews. The fields searchType and viaCount
 * carry the current search mode and the number of filled via rows between calls. When the start or
 * goal shows the "here" label, or a saved address is used, a location request is started and the
 * reverse-geocoded address later reaches showAddress, which fills the empty side and runs
 * validateAndSearch.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import analytics.PageTracker;
import androidx.appcompat.app.AlertDialog;
import app.ads.measurement.ScreenLogger;
import app.dialogs.DialogHelper;
import app.navi.support.TransitLocationClient;
import de.greenrobot.event.EventBus;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData;
import jp.co.weltalin.android.apps.transit.event.LoginEvent;
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.util.AppUtil;
import rx.subscriptions.CompositeSubscription;

public class SearchSyrorexActivity extends BaseActivity {

    /**
     * Holds this activity itself, set in onCreate; validateAndSearch uses it as the source of the
     * Transit intent.
     */
    private Context context;

    /**
     * Launching intent, kept in onCreate; its conditions extra and error-message extra seed this
     * screen.
     */
    private Intent intent;

    ScreenLogger analytics;
    TextView startNameView;
    TextView goalNameView;

    private LinearLayout viaLayout1;
    private LinearLayout viaLayout2;
    private LinearLayout viaLayout3;
    /**
     * Holds the three via rows in slot order, so list index i is via slot i + 1; updateViaViews
     * and the listener tags in onCreate rely on this order.
     */
    private ArrayList<LinearLayout> viaLayouts;

    /**
     * Shared search state that nearly every method reads or writes; it is replaced whole by
     * results from other activities and saved in the instance state.
     */
    ConditionData conditions;

    /**
     * Restored from the saved state; onResume consumes it once by clearing it and calling
     * checkFirstRun.
     */
    private boolean showMarket = false;

    /**
     * Current search mode as used here: 1 for typed names, 2 to fill the start from location, 3 to
     * fill the goal from location, and 4 or more for saved-address searches, where 5 and 6 pick
     * the work and other address files.
     */
    int searchType = 2;

    /**
     * Loads a saved address as the goal. Type 5 reads the work file, 6 reads the other file, and
     * any other value reads the home file. Both station codes are cleared, so the goal is
     * described only by its name and coordinates. An empty address opens the no-address dialog;
     * otherwise the type is stored and a location request is started to supply the start.
     */
    private void searchFromSavedAddress(int nSearchType) {
        String table_name = null;
        table_name = getString(R.string.db_name_home_address);
        if (nSearchType == 5) {
            table_name = getString(R.string.db_name_work_address);
        } else if (nSearchType == 6) {
            table_name = getString(R.string.db_name_other_address);
        }
        SharedPreferences prefs = getSharedPreferences(table_name, Context.MODE_PRIVATE);
        // Kept in a field because showAddress passes it as the goal when searchType is 4 or more.
        currentAddress = prefs.getString(getString(R.string.key_current_address), "");
        conditions.goalLon = prefs.getString(getString(R.string.key_current_lon), "");
        conditions.goalLat = prefs.getString(getString(R.string.key_current_lat), "");
        conditions.goalName = this.currentAddress;
        conditions.startCode = null;
        conditions.goalCode = null;
        if ("".equals(this.currentAddress)) {
            PageTracker.trackScreen(Uri.parse("http://tracking.example/smartphone/app/start/android/transit/norikae/gotohome/ng/"), getLocalClassName());
            showNoAddressDialog(nSearchType);
        } else {
            PageTracker.trackScreen(Uri.parse("http://tracking.example/smartphone/app/start/android/transit/norikae/gotohome/ok/"), getLocalClassName());
            searchType = nSearchType;
            conditions.searchType = searchType;
            startSearchRequest();
        }
    }

    private String currentAddress;

    /**
     * Runs the reverse-geocode lookup asynchronously through enqueue; GeoCodeObserver, given this
     * activity, receives the reply.
     */
    void searchNearby(Location location) {
        new ReverseGeoCoder(0).fetchByLocation(location).enqueue(new GeoCodeObserver(this));
    }

    /**
     * Collects the location subscriptions made by startSearchRequest.
     */
    private CompositeSubscription requestManager = new CompositeSubscription();

    /**
     * Checks run in a fixed order: both names empty, start empty, goal empty, identical names,
     * then any via name containing a comma. Each failure shows its own message and returns before
     * conditions change. For example start "A" and goal "A" shows the same-start-goal message. On
     * success the conditions are filled and the route list is opened.
     */
    private void validateAndSearch(String start, String goal) {

        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(goal)) {
            DialogHelper.showMessageDialog(this, getString(R.string.err_msg_no_input_start_goal), null, null);
            return;
        } else if (TextUtils.isEmpty(start)) {
            DialogHelper.showMessageDialog(this, getString(R.string.err_msg_no_input_start), null, null);
            return;
        } else if (TextUtils.isEmpty(goal)) {
            DialogHelper.showMessageDialog(this, getString(R.string.err_msg_no_input_goal), null, null);
            return;
        } else if (start.equals(goal)) {
            DialogHelper.showMessageDialog(this, getString(R.string.err_msg_same_start_goal), null, null);
            return;
        }
        // A single via entry such as "X,Y" is enough to block the search.
        if (conditions.viaName != null && conditions.viaName.size() > 0) {
            boolean ret1 = false;
            for (String string : conditions.viaName) {
                if (string.indexOf(",") != -1) {
                    ret1 = true;
                    break;
                }
            }
            if (ret1) {
                DialogHelper.showMessageDialog(this, getString(R.string.err_msg_via_kanma), null, null);
                return;
            }
        }
        conditions.startName = start;
        conditions.goalName = goal;
        resetSearchFlags();
        // Searches always use today's date; any earlier date in conditions is overwritten.
        setDateToToday();

        // Maps the direct search type onto a sort order. Any value that matches none of the three
        // falls back to the fast sort, the same as an explicit fast choice.
        if (conditions.directSearchType == getResources().getInteger(R.integer.direct_search_type_fast)) {
            conditions.sort = getResources().getInteger(R.integer.pref_sort_fast);
        } else if (conditions.directSearchType == getResources().getInteger(R.integer.direct_search_type_easy)) {
            conditions.sort = getResources().getInteger(R.integer.pref_sort_easy);
        } else if (conditions.directSearchType == getResources().getInteger(R.integer.direct_search_type_cheap)) {
            conditions.sort = getResources().getInteger(R.integer.pref_sort_cheap);
        } else {
            conditions.sort = getResources().getInteger(R.integer.pref_sort_fast);
        }
        // Forces average search and turns off every transport mode except express, which follows
        // the checkbox.
        conditions.type = getResources().getInteger(R.integer.search_type_average);
        conditions.superExpress = false;
        CheckBox exp = (CheckBox) findViewById(R.id.switch_exp);
        conditions.express = exp.isChecked();
        conditions.airplane = false;
        conditions.highwayBus = false;
        conditions.localBus = false;
        conditions.ferry = false;
        conditions.midnightBus = false;
        // When the checked id matches none of the three buttons, for example -1 with nothing
        // checked, passtype keeps its earlier value.
        switch (((RadioGroup) findViewById(R.id.radio_group_syrorex)).getCheckedRadioButtonId()) {
            case R.id.Bussiness:
                conditions.passtype = getString(R.string.value_passtype_bussiness);
                break;
            case R.id.University:
                conditions.passtype = getString(R.string.value_passtype_university);
                break;
            case R.id.HighSchool:
                conditions.passtype = getString(R.string.value_passtype_highschool);
                break;
            default:
                break;
        }
        conditions.userPass = 0;
        conditions.routesection = 1;
        // Fragment id 3 and the setting flag are read by Transit; the answer returns under
        // req_code_for_syrorex_search_list and is handled at the end of onActivityResult.
        Intent intent = new Intent(context, Transit.class);
        intent.putExtra("key_fragment_id", 3);
        intent.putExtra(getString(R.string.key_search_conditions), conditions);
        // The list opens in the commuter pass's mode.
        intent.putExtra("KEY_IS_SYROREX_SETTING", true);
        startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_syrorex_search_list));

    }

    /**
     * Sends a picked station to the start, goal or a via slot depending on writeStatus; null or
     * empty counts as start.
     */
    private void setStationFromResult(String writeStatus, StationData station) {
        String lon = station.getLon();
        String lat = station.getLat();
        // Coordinates are kept only for navi types 128 and 3
        if (station.getnNaviType() != 128 && station.getnNaviType() != 3) {
            lon = null;
            lat = null;
        }
        // The emptiness test runs first, so equals is never called on a null writeStatus.
        if (TextUtils.isEmpty(writeStatus) || writeStatus.equals(getString(R.string.value_history_type_start))) {
            startNameView.setText(station.getName());
            conditions.startName = station.getName();
            conditions.startLon = lon;
            conditions.startLat = lat;
            conditions.startCode = station.getId();
            conditions.startGid = station.getGid();
        } else if (writeStatus.equals(getString(R.string.value_history_type_goal))) {
            goalNameView.setText(station.getName());
            conditions.goalName = station.getName();
            conditions.goalLon = lon;
            conditions.goalLat = lat;
            conditions.goalCode = station.getId();
            conditions.goalGid = station.getGid();
        } else if (writeStatus.startsWith(getString(R.string.value_history_type_via))) {
            // Only the last character is read as the slot: a via target ending in "2" fills slot
            // 2. A non-digit makes parseInt throw, and onActivityResult's catch then restores the
            // earlier conditions.
            setViaStation(station, Integer.parseInt(String.valueOf(writeStatus.charAt(writeStatus.length() - 1))));
        }
    }


    /**
     * Takes the address of the first feature, or an empty string if the reply, its feature list,
     * the first property or its address is missing. It then fills the side chosen by searchType
     * and validates. Mode 2 fills the start and keeps the typed goal, mode 3 fills the goal, and 4
     * or more fills the start and uses currentAddress as the goal. Mode 1 only logs. An empty
     * address ends in one of validateAndSearch's no-input messages.
     */
    void showAddress(ReverseGeoCoderData geoCode) {
        String foundAddress = "";
        if (geoCode != null && geoCode.features != null && geoCode.features.size() >= 1 && geoCode.features.get(0).property != null && !TextUtils.isEmpty(geoCode.features.get(0).property.address)) {
            foundAddress = geoCode.features.get(0).property.address;
        } else {
            Log.e("DEBUG", "dispAddress() no Address");
        }

        if (searchType == 2) {
            startNameView.setText(foundAddress);
            validateAndSearch(foundAddress, goalNameView.getText().toString());
        } else if (searchType == 3) {
            goalNameView.setText(foundAddress);
            validateAndSearch(startNameView.getText().toString(), foundAddress);
        } else if (searchType >= 4) {
            startNameView.setText(foundAddress);
            validateAndSearch(startNameView.getText().toString(), currentAddress);
        }

        // Logs the raw address even when it is empty.
        if (geoCode != null && geoCode.features != null && geoCode.features.size() >= 1 && geoCode.features.get(0).property != null) {
            Log.e("DEBUG", "dispAddress() Address:" + geoCode.features.get(0).property.address);
        }
    }

    /**
     * Uses the same 5/6/other mapping as searchFromSavedAddress to pick the message and the
     * request code that the edit-address listener uses.
     */
    private void showNoAddressDialog(int nSearchType) {
        int reqCode = getResources().getInteger(R.integer.req_code_for_others_adress_home);
        String no_msg = getString(R.string.mypage_onetap_home_no_msg);
        if (nSearchType == 5) {
            reqCode = getResources().getInteger(R.integer.req_code_for_others_adress_work);
            no_msg = getString(R.string.mypage_onetap_office_no_msg);
        } else if (nSearchType == 6) {
            reqCode = getResources().getInteger(R.integer.req_code_for_others_adress_other);
            no_msg = getString(R.string.mypage_onetap_other_no_msg);
        }
        final int fReqCode = reqCode;

        new AlertDialog.Builder(SearchSyrorexActivity.this).setTitle(getString(R.string.err_msg_no_addres_set)).setCancelable(true).
                setPositiveButton(getString(R.string.error_dialog_button_edit_myaddress), new EditAddressClickListener(this, fReqCode)).
                setNegativeButton(getString(R.string.button_close), new CloseDialogClickListener(this)).setMessage(no_msg).
                show();

    }

    /**
     * A stored value of -1, the default when the key was never written, marks a first run. The
     * current version code is written on every call with a synchronous commit, so only the first
     * call ever returns true.
     */
    private boolean checkFirstRun() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        int currentVersion = AppUtil.getVersionCode(this);
        boolean isFirstRun = sp.getInt(getString(R.string.prefs_initsetting_version), -1) == -1;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getString(R.string.prefs_initsetting_version), currentVersion);
        editor.commit();

        return isFirstRun;
    }

    /**
     * Calendar.MONTH counts from zero, so March gives 2, and adding 1 stores 3.
     */
    private void setDateToToday() {
        Calendar calendar = Calendar.getInstance();
        conditions.year = calendar.get(Calendar.YEAR);
        conditions.month = calendar.get(Calendar.MONTH) + 1;
        conditions.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Copies the names from conditions into the views and rebuilds the via rows. Any exception,
     * such as a null conditions, is printed and not rethrown, so callers continue.
     */
    final void refreshViews() {
        try {
            startNameView.setText(conditions.startName);

            goalNameView.setText(conditions.goalName);


            updateViaViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the goal is required here; an empty start passes these checks.
     */
    final void search() {
        if (TextUtils.isEmpty(startNameView.getText().toString()) && TextUtils.isEmpty(goalNameView.getText().toString())) {
            DialogHelper.showMessageDialog(this, getString(R.string.err_msg_no_input_start_goal), null, null);
            return;
        }
        if (TextUtils.isEmpty(goalNameView.getText().toString())) {
            DialogHelper.showMessageDialog(this, getString(R.string.err_msg_no_input_goal), null, null);
            return;
        }

        PageTracker.trackScreen(Uri.parse("http://tracking.example/smartphone/app/start/android/transit/norikae/search/"), getLocalClassName());
        // In saved-address mode a search starts only when the start shows the "here" label and the
        // goal shows the home, work or other label; any other combination does nothing.
        if (conditions.searchType >= 4) {
            if (startNameView.getText().toString().equals(getString(R.string.label_here)) && (goalNameView.getText().toString().equals(getString(R.string.label_home)) || goalNameView.getText().toString().equals(getString(R.string.label_work)) || goalNameView.getText().toString().equals(getString(R.string.label_other)))) {
                searchFromSavedAddress(conditions.searchType);
            }
        } else {
            // A "here" label on either side starts a location request, and showAddress later
            // replaces that side with the found address.
            if (startNameView.getText().toString().equals(getString(R.string.label_here))) {
                searchType = 2;
                startSearchRequest();
                conditions.searchType = searchType;
            } else if (goalNameView.getText().toString().equals(getString(R.string.label_here))) {
                searchType = 3;
                startSearchRequest();
                conditions.searchType = searchType;
            } else {
                String start = startNameView.getText().toString();
                String goal = goalNameView.getText().toString();
                // The field may still hold a saved-address mode of 4 or more from an earlier
                // saved-address search while conditions.searchType is below 4; that value is kept
                // and copied into conditions.
                if (searchType < 4) {
                    searchType = 1;
                }
                conditions.searchType = searchType;
                validateAndSearch(start, goal);
            }
        }
    }

    /**
     * Updates are started before subscribing to the last location. The subscription goes into
     * requestManager, and LocationObserver receives both this activity and the client.
     */
    private void startSearchRequest() {
        TransitLocationClient searchRequest = new TransitLocationClient(1000);
        searchRequest.startUpdates();
        requestManager.add(searchRequest.observeLastLocation().subscribe(new LocationObserver(this, searchRequest)));
    }

    /**
     * Clears the after-final and midnight-bus flags before every validated search.
     */
    private void resetSearchFlags() {
        conditions.afterFinal = false;
        conditions.midnightBus = false;
    }

    /**
     * The hinted argument is sent as the list-type extra. The returned data comes back under
     * req_code_for_input_search, where onActivityResult reads the target extra to decide which
     * field to fill.
     */
    protected void startInputSearch(String historyType, String defaultName, String hintst, int hinted) {
        Intent intent = new Intent(this, InputSearch.class);

        intent.putExtra(getString(R.string.key_target), historyType);
        intent.putExtra(getString(R.string.key_list_type), hinted);
        intent.putExtra(getString(R.string.key_gps), true);

        intent.putExtra(getString(R.string.key_search_conditions), conditions);

        intent.putExtra(getString(R.string.key_default_text), defaultName);

        intent.putExtra(getString(R.string.key_search_hint), hintst);
        intent.putExtra(getString(R.string.key_search_type), 1);
        intent.putExtra(getString(R.string.key_req_code), getResources().getInteger(R.integer.req_code_for_input_search));
        startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_input_search));
    }

    /**
     * The number is a 1-based slot. Both lists are recreated together if either is null. A null or
     * unnamed station removes the slot, but only when both lists are long enough. A named station
     * replaces an existing slot or is appended. For example, with one entry and number 3 it
     * becomes the second entry. Any exception empties both lists, and the rows are always redrawn.
     */
    protected void setViaStation(StationData station, int number) {
        if (conditions.viaName == null || conditions.viaCode == null) {
            conditions.viaName = new ArrayList<>();
            conditions.viaCode = new ArrayList<>();
        }
        try {
            if (station == null || TextUtils.isEmpty(station.getName())) {
                if (conditions.viaName.size() >= number && conditions.viaCode.size() >= number) {
                    conditions.viaName.remove(number - 1);
                    conditions.viaCode.remove(number - 1);
                }
            } else {
                String viaName = "";
                String viaId = "";
                if (station.getName() != null) {
                    viaName = station.getName();
                }
                if (station.getId() != null) {
                    viaId = station.getId();
                }
                if (number <= conditions.viaName.size()) {
                    conditions.viaName.set(number - 1, viaName);
                    conditions.viaCode.set(number - 1, viaId);
                } else {
                    conditions.viaName.add(viaName);
                    conditions.viaCode.add(viaId);
                }
            }
        } catch (Exception ex) {
            conditions.viaName = new ArrayList<>();
            conditions.viaCode = new ArrayList<>();
        }
        updateViaViews();
    }

    /**
     * Count of visible via rows; updateViaViews recomputes it and addVia increments it.
     */
    int viaCount = 0;

    /**
     * At most three rows can be added. With viaCount 0, row 1 is shown, the count becomes 1, and
     * the input screen opens with the via target plus "1" and a hint built around "1".
     */
    public void addVia(View v) {
        analytics.logClick("via", "on", null);

        if (viaCount <= 2) {

            if (viaCount == 0) {
                viaLayout1.setVisibility(View.VISIBLE);
            } else if (viaCount == 1) {
                viaLayout2.setVisibility(View.VISIBLE);

            } else if (viaCount == 2) {
                viaLayout3.setVisibility(View.VISIBLE);

            }

            viaCount++;
            startInputSearch(getString(R.string.value_history_type_via) + Integer.toString(viaCount), null, getString(R.string.hint_input_via_name1) + Integer.toString(viaCount)
                    + getString(R.string.hint_input_via_name2), 5);
        }
    }

    /**
     * Creates default conditions only when none exist yet; the login event uses this.
     */
    protected void ensureConditions() {
        if (conditions == null) {
            initConditions();
        }
    }

    /**
     * Defaults put the "here" label at the start, leave the goal and via lists empty and set
     * currentPage to -1.
     */
    protected void initConditions() {

        conditions = new ConditionData();

        conditions.startName = getResources().getString(R.string.label_here);
        conditions.goalName = null;

        conditions.viaName = null;

        conditions.currentPage = -1;

    }

    /**
     * Hides and clears all three rows, then shows each non-empty via name at its own index. Empty
     * entries leave gaps and are not counted. For example ["A","","C"] shows rows 1 and 3, sets
     * viaCount to 2 and keeps the add button visible; the button hides only at three.
     */
    protected void updateViaViews() {
        viaLayout1.setVisibility(View.GONE);
        ((TextView) viaLayout1.findViewById(R.id.edit_via)).setText("");
        viaLayout2.setVisibility(View.GONE);
        ((TextView) viaLayout2.findViewById(R.id.edit_via)).setText("");
        viaLayout3.setVisibility(View.GONE);
        ((TextView) viaLayout3.findViewById(R.id.edit_via)).setText("");

        viaCount = 0;
        if (conditions.viaName != null && conditions.viaName.size() > 0) {
            for (int i = 0; i < conditions.viaName.size(); i++) {
                if (!TextUtils.isEmpty(conditions.viaName.get(i))) {
                    viaLayouts.get(i).setVisibility(View.VISIBLE);
                    ((TextView) viaLayouts.get(i).findViewById(R.id.edit_via)).setText(conditions.viaName.get(i));
                    viaCount++;
                }
            }
        }

        if (viaCount >= 3) {
            ((ImageView) findViewById(R.id.addVia)).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.addVia)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The current conditions are backed up first; any exception in a branch restores them and
     * redraws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ConditionData bckConditions = conditions;

        try {
            if (getResources().getInteger(R.integer.req_code_for_input_search) == requestCode) {
                ConditionData conditionData = (ConditionData) data.getSerializableExtra(getString(R.string.key_search_conditions));

                StationData stationData = (StationData) data.getSerializableExtra(getString(R.string.key_station));
                String writeStatus = data.getStringExtra(getString(R.string.key_target));

                // An OK result with no station yields a blank station. The start target receives
                // the "here" label, and other targets get an unnamed station, which setViaStation
                // treats as a removal.
                if (resultCode == RESULT_OK && stationData == null) {
                    stationData = new StationData();
                    if (TextUtils.isEmpty(writeStatus) || writeStatus.equals(getString(R.string.value_history_type_start))) {
                        stationData.setName(getString(R.string.label_here));
                    }
                }
                // Conditions sent back by the input screen replace the current ones before the
                // station is applied.
                if (conditionData != null) {
                    this.conditions = conditionData;
                }

                this.setStationFromResult(writeStatus, stationData);
                refreshViews();
            } else if (getResources().getInteger(R.integer.req_code_for_search_result_list) == requestCode || getResources().getInteger(R.integer.req_code_for_search_result) == requestCode) {
                // -1 is the value of Activity.RESULT_OK; only then are the returned conditions and
                // error message used.
                if (-1 == resultCode) {
                    conditions = (ConditionData) data.getSerializableExtra(getString(R.string.key_search_conditions));
                    String errMsg = data.getStringExtra(getString(R.string.key_err_msg_content));
                    if (errMsg != null && errMsg.length() > 0) {
                        DialogHelper.showMessageDialog(this, errMsg, null, null);
                    }
                }
                refreshViews();
            } else if (getResources().getInteger(R.integer.req_code_for_detail_condition) == requestCode) {
                // The detail screen's conditions replace the current ones only when it returns
                // some.
                ConditionData conditionData = (ConditionData) data.getSerializableExtra(getString(R.string.key_search_conditions));
                if (conditionData != null) {
                    this.conditions = conditionData;
                    refreshViews();
                }
            } else if (getResources().getInteger(R.integer.req_code_for_syrorex_search_list) == requestCode) {
                // On success the registration method and the chosen name from the route list are
                // passed back to the caller, and this screen closes; any other result leaves it
                // open.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra(getString(R.string.key_method), getString(R.string.value_regist_post_type_regist));
                    intent.putExtra(getString(R.string.key_search_syrorex_name), data.getStringExtra(getString(R.string.key_search_syrorex_name)));
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
            }
        } catch (Exception e) {
            this.conditions = bckConditions;
            try {
                refreshViews();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        analytics = new ScreenLogger(this, null);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitle(getString(R.string.menu_syrorex_search));

        context = this;
        startNameView = (TextView) findViewById(R.id.start_name);
        goalNameView = (TextView) findViewById(R.id.goal_name);

        // The shared layout's time, detail and total-setting panels are hidden, and the pass-type
        // radio group, express checkbox and title are shown.
        LinearLayout syrorex_ = (LinearLayout) findViewById(R.id.time_detail);
        syrorex_.setVisibility(View.GONE);

        syrorex_ = (LinearLayout) findViewById(R.id.detailLayout);
        syrorex_.setVisibility(View.GONE);

        syrorex_ = (LinearLayout) findViewById(R.id.total_setting);
        syrorex_.setVisibility(View.GONE);

        syrorex_ = (LinearLayout) findViewById(R.id.radio_group_syrorex_layout);
        syrorex_.setVisibility(View.VISIBLE);

        RelativeLayout frameLayout = (RelativeLayout) findViewById(R.id.check_syrorex_exp);
        frameLayout.setVisibility(View.VISIBLE);
        TextView textTitle = (TextView) findViewById(R.id.result_syrorex_search_title);
        textTitle.setVisibility(View.VISIBLE);


        viaLayout1 = (LinearLayout) findViewById(R.id.via_station_layout1);
        viaLayout2 = (LinearLayout) findViewById(R.id.via_station_layout2);
        viaLayout3 = (LinearLayout) findViewById(R.id.via_station_layout3);
        viaLayouts = new ArrayList<>();
        viaLayouts.add(viaLayout1);
        viaLayouts.add(viaLayout2);
        viaLayouts.add(viaLayout3);

        intent = getIntent();
        ConditionData condition = (ConditionData) intent.getSerializableExtra(getString(R.string.key_search_conditions));

        String msg = intent.getStringExtra(getString(R.string.key_err_msg_content));
        if (msg != null && msg.length() > 0) {
            DialogHelper.showMessageDialog(this, msg, null, null);
        }

        // Conditions passed by the caller are used, with a default ticket filled in when missing;
        // otherwise they come from ConditionData.loadSavedData().
        if (condition != null) {
            this.conditions = condition;

            if (conditions.ticket == null) {
                conditions.ticket = getString(R.string.value_ticket_default);
            }
        } else {
            initConditions();

            conditions = ConditionData.loadSavedData();

        }

        this.refreshViews();

        Button search_Button = (Button) findViewById(R.id.button_search);
        search_Button.setText(R.string.label_teiti_search);

        search_Button.setOnClickListener(new SearchButtonClickListener(this));


        // The start field is emptied after refreshViews, so a start name kept in conditions is not
        // shown until it is picked again.
        startNameView.setText("");
        startNameView.setHint(R.string.hint_via_station_bus);
        startNameView.setOnClickListener(new StartNameClickListener(this));

        goalNameView.setHint(R.string.hint_via_station_bus);
        goalNameView.setOnClickListener(new GoalNameClickListener(this));

        ViaClickListener viaClickListener = new ViaClickListener(this);
        ViaDeleteClickListener deleteClickListener = new ViaDeleteClickListener(this);
        // Tags "1" to "3" give the shared edit and delete listeners the 1-based slot of the row
        // that was tapped.
        for (int i = 0; i < viaLayouts.size(); i++) {
            LinearLayout layout = viaLayouts.get(i);
            layout.findViewById(R.id.edit_via).setTag(Integer.toString(i + 1));
            layout.findViewById(R.id.edit_via).setOnClickListener(viaClickListener);
            layout.findViewById(R.id.delete_text).setTag(Integer.toString(i + 1));
            layout.findViewById(R.id.delete_text).setOnClickListener(deleteClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread; only event type 1000 makes sure conditions exist.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.type == 1000) {
            ensureConditions();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Saved conditions replace the current ones only when present, and the views are then
        // redrawn.
        ConditionData condition = (ConditionData) savedInstanceState.getSerializable(getString(R.string.key_search_conditions));
        if (condition != null) {
            this.conditions = condition;
            this.refreshViews();
        }
        showMarket = savedInstanceState.getBoolean("show_market");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page-view logging errors are ignored so that resuming continues.
        try {
            analytics.logPageView();
        } catch (Exception e) {
        }

        if (showMarket) {
            showMarket = false;

            checkFirstRun();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Null conditions are not saved, so the restore step keeps whatever onCreate built.
        if (conditions != null) {
            savedInstanceState.putSerializable(getString(R.string.key_search_conditions), conditions);
        }
        savedInstanceState.putBoolean("show_market", showMarket);
    }

    /**
     * Swaps the name, coordinates, code and gid of start and goal through temporaries. Both via
     * lists are reversed in step, so names stay paired with their codes; for example [A,B] becomes
     * [B,A].
     */
    public void reverseStartGoal(View v) {
        analytics.logClick("chgorder", "on", null);
        PageTracker.trackScreen(Uri.parse("http://tracking.example/smartphone/app/start/android/transit/norikae/exchange/"), getLocalClassName());

        String workFromName = startNameView.getText().toString();
        String workFromLon = conditions.startLon;
        String workFromLat = conditions.startLat;
        String workFromId = conditions.startCode;
        String workFromGid = conditions.startGid;

        startNameView.setText(goalNameView.getText().toString());
        conditions.startName = goalNameView.getText().toString();
        conditions.startLon = conditions.goalLon;
        conditions.startLat = conditions.goalLat;
        conditions.startCode = conditions.goalCode;
        conditions.startGid = conditions.goalGid;

        goalNameView.setText(workFromName);
        conditions.goalName = workFromName;
        conditions.goalLon = workFromLon;
        conditions.goalLat = workFromLat;
        conditions.goalCode = workFromId;
        conditions.goalGid = workFromGid;

        if (conditions.viaName != null && conditions.viaName.size() > 0) {
            Collections.reverse(conditions.viaName);
            Collections.reverse(conditions.viaCode);

            updateViaViews();
        }

    }

}
