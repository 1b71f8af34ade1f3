/*
 * Routes the user according to how the countdown screen was opened. A shortcut-creation request
 * returns a shortcut intent to the launcher. A shortcut VIEW launch is redirected to Transit with
 * fragment id 24. Any other launch loads the home and goal stations from StationRepository. If
 * neither station is stored, the user is sent to station setup; if at least one is stored, the
 * activity stays open.
 */
package jp.co.weltalin.android.apps.transit.timer;

import app.shortcut.TimerShortcutHelper;

import android.content.Intent;
import android.os.Bundle;

import app.ads.measurement.ScreenLogger;
import app.timer.ui.BaseTransitActivity;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStationActivity;

public class CountdownActivity extends BaseTransitActivity {

    public StationRepository stationStore = null;
    public StationData homeStation;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            // ホームのショートカットアイコンがメインメニューより選択されたとき
            TimerShortcutHelper shortcutHelper = new TimerShortcutHelper(
                    CountdownActivity.this);
            // The launcher receives the intent built with buildShortcutIntent(false) as the
            // activity result; finish and return keep the station lookup below from running.
            setResult(RESULT_OK, shortcutHelper.buildShortcutIntent(false));
            finish();
            return;
        } else if (Intent.ACTION_VIEW.equals(action) && intent.getBooleanExtra(getString(R.string.key_is_shortcut), false)) {
            // 意図しないショートカットやウィジェットからの起動の場合はTransitを起動する
            Intent in = new Intent(this, Transit.class);
            in.putExtra("key_fragment_id", 24);
            // CLEAR_TOP brings an existing Transit instance forward and drops activities above it,
            // instead of stacking a new copy.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            in.setAction(Intent.ACTION_VIEW);
            startActivity(in);
            ScreenLogger.logWidget(CountdownActivity.this, "2");
            finish();
            return;
        }

        stationStore = new StationRepository(this);
        getIntent().getIntExtra(getString(R.string.key_type), -1);

        // homeStation is kept in a field for later use, while goalStation is only needed for the
        // check below.
        homeStation = stationStore.getStationByType(getResources().getInteger(R.integer.station_type_home));
        StationData goalStation = stationStore.getStationByType(getResources().getInteger(R.integer.station_type_goal));

        // Only the case where both are missing redirects; with one station set, setup is skipped.
        if (homeStation == null && goalStation == null) {
            // 駅が1つも登録されていなければ、駅設定画面に遷移
            Intent nextIntent = new Intent(this, SettingStationActivity.class);
            nextIntent.setAction(Intent.ACTION_VIEW);
            nextIntent.putExtra(getString(R.string.key_req_code), getResources().getInteger(R.integer.req_code_for_setting_station));
            startActivity(nextIntent);
            finish();
            ScreenLogger.logWidget(CountdownActivity.this, "2");
        }
    }
}
