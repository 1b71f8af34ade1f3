package jp.co.weltalin.android.apps.transit.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.api.client.CallRegistry;
import app.navi.support.ApiRequest;
import ci.Token2;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.RailDirectionActivity;
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

/**
 * 地点入力画面
 * 入力した駅・地点を呼び出し元へ返す
 */
public class InputSearch extends AppCompatActivity {
    public static final int[] ID_TABLE = new int[0];

    public EditText inputField;
    public InputMethodManager inputMethodManager;
    public final CallRegistry apiCalls = new CallRegistry();
    public ApiRequest pendingRequests;
    public Token2 loginToken;
    public Object loginInfo;
    public Object loginDetail;
    public boolean locationCanceled;
    public boolean isDialogShowing;

    public ConditionData searchConditions;
    public ConditionData conditions;
    public String searchTarget;
    public String historyType;
    public int searchType;
    public boolean regist;
    /** 呼び出し元の画面種別（key_req_code） */
    public int requestCode;

    public StationData selectedStation;
    public StationData currentStation;
    public StationData startStation;
    public StationData goalStation;
    public StationData addressStation;

    public ProgressDialog progressDialog;

    /**
     * 検索中ダイアログの持ち主
     */
    public static final class SearchCallback {
        public final InputSearch owner;

        public SearchCallback(InputSearch owner) {
            this.owner = owner;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_search);

        Intent intent = getIntent();
        searchConditions = (ConditionData) intent.getSerializableExtra(getString(R.string.key_search_conditions));
        conditions = searchConditions != null ? searchConditions : new ConditionData();
        searchTarget = intent.getStringExtra(getString(R.string.key_target));
        historyType = searchTarget != null ? searchTarget : getString(R.string.value_history_type_start);
        searchType = intent.getIntExtra(getString(R.string.key_search_type), 3);
        regist = intent.getBooleanExtra(getString(R.string.key_regist), true);
        requestCode = intent.getIntExtra(getString(R.string.key_req_code), 0);
        String title = intent.getStringExtra(getString(R.string.key_page_title));
        if (title != null) {
            setTitle(title);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputField = findViewById(R.id.input_text);
        inputField.setHint(intent.getStringExtra(getString(R.string.key_search_hint)));
        inputField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(-1, -1);
                return true;
            }
            return false;
        });

        View currentPlace = findViewById(R.id.button_current_place);
        currentPlace.setVisibility(intent.getBooleanExtra(getString(R.string.key_gps), true) ? View.VISIBLE : View.GONE);
        currentPlace.setOnClickListener(new InputSearchButtonClickListener(this));
        findViewById(R.id.location_setting_btn).setOnClickListener(new InputSearchOtherClickListener(this));
        findViewById(R.id.address_search_button).setOnClickListener(new PrefectureListClickListener(this));
        findViewById(R.id.lococlip_button).setOnClickListener(new LococlipClickListener(this));
        findViewById(R.id.login_button).setOnClickListener(new InputSearchViewClickListener(this));
        findViewById(R.id.link_get_newid).setOnClickListener(new InputSearchSecondClickListener(this));
        findViewById(R.id.suggestListItems).setOnTouchListener(new InputSearchTouchListener(this));

        loginToken = YJLoginUtil.getTokenInfo(this);
        if (loginToken == null) {
            showLoggedOutState();
        } else {
            updateLoginState(true);
        }
        CybeVioEventNotifier.INSTANCE.getEventsLiveData().observe(this, new InputSearchStateObserver(this));
    }

    /**
     * ログイン状態の表示（ログイン済みなら登録案内を隠す）
     */
    public final void updateLoginState(boolean loggedIn) {
        findViewById(R.id.login_area).setVisibility(regist && !loggedIn ? View.VISIBLE : View.GONE);
    }

    public final void showLoggedOutState() {
        updateLoginState(false);
    }

    public final void setStationText(String name) {
        inputField.setText(name);
        inputField.setSelection(inputField.length());
    }

    /**
     * 入力された駅名を確定する。駅IDが無ければ駅名で駅を引いてから返す
     */
    public final void search(int x, int y) {
        String name = inputField.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        if (selectedStation != null && name.equals(selectedStation.getName())) {
            currentStation = selectedStation;
            continueSearch(x, y);
            return;
        }
        currentStation = new StationData();
        currentStation.setName(name);
        PoiSearch poiSearch = new PoiSearch();
        retrofit2.Call<PoiSearchData> call = poiSearch.searchStationExact(name);
        apiCalls.calls.add(call);
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnCancelListener(new InputSearchCancelFlagListener(new SearchCallback(this)));
        progressDialog.show();
        isDialogShowing = true;
        call.enqueue(new PoiSearchCallback2(this, poiSearch, searchType));
    }

    /**
     * 選択結果を呼び出し元へ返す
     */
    public final void continueSearch(int x, int y) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            isDialogShowing = false;
        }
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        // 駅設定（カウントダウンの自宅・目的駅）: 駅の方面を選ぶ画面へ。方面を選ぶとその種別の駅として保存される
        if (requestCode == getResources().getInteger(R.integer.req_code_for_setting_station)) {
            jp.co.weltalin.android.apps.transit.timer.api.data.StationData timerStation
                    = new jp.co.weltalin.android.apps.transit.timer.api.data.StationData();
            timerStation.setStationId(currentStation.getId());
            timerStation.setName(currentStation.getName());
            Intent rail = new Intent(this, RailDirectionActivity.class);
            rail.putExtra(getString(R.string.key_target_activity_code), requestCode);
            rail.putExtra(getString(R.string.key_type), Integer.parseInt(searchTarget));
            rail.putExtra(getString(R.string.key_station), timerStation);
            startActivityForResult(rail, getResources().getInteger(R.integer.req_code_for_rail_direction));
            return;
        }
        Intent back = new Intent();
        back.putExtra(getString(R.string.key_target), searchTarget);
        back.putExtra(getString(R.string.key_station), currentStation);
        back.putExtra(getString(R.string.key_user_input), currentStation != selectedStation);
        back.putExtra(getString(R.string.key_search_conditions), conditions);
        back.putExtra(getString(R.string.key_search_type), searchType);
        setResult(RESULT_OK, back);
        finish();
    }

    /**
     * 検索をやめて、検索条件だけを呼び出し元へ返す
     */
    public final void onSearchCanceled() {
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        Intent back = new Intent();
        if (searchConditions != null) {
            back.putExtra(getString(R.string.key_search_conditions), searchConditions);
        }
        setResult(RESULT_CANCELED, back);
        finish();
    }

    @Override
    public void onBackPressed() {
        onSearchCanceled();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // 駅設定では、方面選択画面のキャンセルでこの画面もキャンセルする
        if (requestCode == getResources().getInteger(R.integer.req_code_for_setting_station)) {
            if (resultCode == RESULT_CANCELED) {
                onSearchCanceled();
            }
            return;
        }
        // 都道府県・ロコクリップの選択結果はそのまま呼び出し元へ返す
        if (resultCode == RESULT_OK && data != null
                && (reqCode == getResources().getInteger(R.integer.req_code_for_address)
                || reqCode == getResources().getInteger(R.integer.req_code_for_lococlip))) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiCalls.cancelAll();
    }

    /**
     * 登録住所を地点として設定
     */
    public static void applyAddress(InputSearch activity, StationData station, HashMap<String, String> address) {
        station.setName(address.get("address"));
        station.setAddress(address.get("address"));
        station.setLat(address.get("lat"));
        station.setLon(address.get("lon"));
        station.setNaviType(128);
    }

    /**
     * 音声入力で駅が決まらなかったときは、話した言葉をそのまま入力欄に入れる
     */
    public static void applyAddressFallback(InputSearch activity, String query) {
        activity.setStationText(query);
    }
}
