/*
 * Runs a Mapbox map screen where a start and a goal for a route search are chosen, and where
 * nearby stations or bus stops can be shown as pins. The start, goal and spot are held in fields.
 * setRouteStation updates them, the two header labels and the button visibility, and once both
 * ends are set it copies them into searchConditions through setSearchConditions. Nearby searches
 * go out through PoiSearch and are tracked in callManager. Their results replace stationList or
 * busStopList, while stationPins and busStopPins hold the pin layer ids at matching indexes. The
 * start and goal survive recreation through the saved-state bundle, and pending searches are
 * cancelled in onStop and onDestroy.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.mapbox.geojson.Point;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenBox;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.databinding.RailmapBinding;
import app.dialogs.CustomTitleDialogBuilder;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;
import location.LocationHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 路線図
 * 駅の選択や路線案内へのインターフェースとして表示される
 */
public class RailmapActivity extends BaseToolbarActivity implements LocationListener {

    /** 画面のビュー */
    public RailmapBinding binding;

    /** 現在地の座標 */
    public Point currentLocation;

    /** 長押しした地点 */
    public Point selectedPoint;

    /** 出発駅 */
    StationData startStation;

    /** 目的地の駅 */
    StationData goalStation;

    /** スポット */
    public StationData selectedSpot;

    /** 経路表示フラグ */
    public boolean routeDisplayed = false;

    /** 出発地・目的地の両方が決まり、検索条件がそろっているか */
    public boolean hasSearchConditions = false;

    /** 検索条件 */
    public ConditionData searchConditions;

    /** 検索条件の日時をそのまま使うかのフラグ */
    private boolean keepConditionTime = false;

    /** 現在地取得 */
    public LocationHelper locationHelper;

    /** 位置情報の権限の確認結果（0 で利用可） */
    public int permissionResult;

    /** 権限がそろえば現在地を表示する */
    public boolean pendingLocationRequest = false;

    /** 通信中のリクエスト */
    public final CallRegistry callManager = new CallRegistry();

    /**
     * 周辺の駅・バス停と、そのピンのレイヤ id（同じ添字）
     */
    public List<StationData> stationList = new ArrayList<>();
    /**
     * addPin appends an id only if it is absent, so each id is stored once. removePins empties
     * this list together with stationList.
     */
    public final ArrayList<String> stationPins = new ArrayList<>();
    public List<StationData> busStopList = new ArrayList<>();
    /**
     * Same pairing as stationPins, but for bus stops. removePins clears it together with
     * busStopList when its type is "bus-stop-pin".
     */
    public final ArrayList<String> busStopPins = new ArrayList<>();

    /** 出発駅と目的駅のラベルに駅名をセットする */
    private void updateLabel(int type, boolean isSet, String stationName) {
        // Type 0 writes the start label (titleText) and type 1 the goal label (infoText). Any
        // other type changes nothing.
        if (type == 0) {
            binding.titleText.setText(stationName);
        } else if (type == 1) {
            binding.infoText.setText(stationName);
        }
    }

    public StationData getStartData() {
        return startStation;
    }

    public StationData getGoalData() {
        return goalStation;
    }

    public StationData getSpotData() {
        return selectedSpot;
    }

    /**
     * Returns the live field, not a copy, so a caller sees it cleared and refilled by each nearby
     * search.
     */
    public List<StationData> getPrimaryStations() {
        return stationList;
    }

    public List<StationData> getSecondaryStations() {
        return busStopList;
    }

    /** 駅の座標 */
    private static Point toPoint(StationData station) {
        // Latitude and longitude arrive as strings. A non-numeric value throws
        // NumberFormatException.
        return Point.fromLngLat(Double.parseDouble(station.getLon()), Double.parseDouble(station.getLat()));
    }

    /**
     * 出発地 or 目的地のピンを表示する
     *
     * @param station    選択された駅
     * @param type       1 == 出発地 , 2 == 目的地, else == 選択解除
     * @param search     true の場合は条件決定ボタンを表示する
     * @param moveCamera true の場合は地図をその駅へ動かす（guess）
     */
    public void setRouteStation(StationData station, int type, boolean search, boolean moveCamera) {
        // station must be non-null for every type, because each branch reads its name or calls its
        // equals. Setting a start or goal does not draw its pin; refreshView does that.
        if (type == 1) { // 出発地
            startStation = station;
            updateLabel(0, true, station.getName());
            binding.titleText.setEnabled(true);
        } else if (type == 2) { // 目的地
            goalStation = station;
            updateLabel(1, true, station.getName());
            binding.infoText.setEnabled(true);
        } else { // 未選択 -> ピン表示を消す
            // A deselect is matched with equals against the current start, then the goal.
            if (station.equals(startStation)) {
                // Example: deselecting a station equal to neither start nor goal changes no field,
                // but the camera move and the button updates below still run.
                updateLabel(0, false, getString(R.string.label_preference_notset));
                binding.mapView.removeLayer("start-pin");
                startStation = null;
                binding.titleText.setEnabled(false);
            } else if (station.equals(goalStation)) {
                updateLabel(1, false, getString(R.string.label_preference_notset));
                binding.mapView.removeLayer("goal-pin");
                goalStation = null;
                binding.infoText.setEnabled(false);
            }
        }
        // toPoint parses the station's coordinate strings, so the camera only moves if they are
        // numeric.
        if (moveCamera) {
            binding.mapView.moveCamera(toPoint(station), true);
        }

        /* 状況に応じてボタン群の表示を制御 */
        hasSearchConditions = false;
        // Three cases follow. With neither end set, the header and both buttons hide. With one end
        // set, only the header shows. With both set, the search conditions are filled and the
        // buttons depend on search.
        if (startStation == null && goalStation == null) { // なし ヘッダ・経路表示ボタン・条件設定ボタン
            binding.controlsLayout.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.GONE);
        } else if (startStation == null || goalStation == null) { // 片方 ヘッダ
            binding.controlsLayout.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.GONE);
        } else { // 両方 経路表示ボタン
            setSearchConditions();
            // With search true only the settings button shows. With false, the header and close
            // button show and routeDisplayed is reset.
            if (search) {
                binding.controlsLayout.setVisibility(View.GONE);
                binding.closeButton.setVisibility(View.GONE);
                binding.settingsButton.setVisibility(View.VISIBLE);
            } else {
                binding.controlsLayout.setVisibility(View.VISIBLE);
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.settingsButton.setVisibility(View.GONE);
                routeDisplayed = false;
            }
        }
    }

    /** 長押しした地点をスポットにする */
    public void setSpotStation(StationData station) {
        // The old spot layer is removed before the field is replaced. The new spot pin appears
        // only when refreshView runs, as onActivityResult does right after.
        binding.mapView.removeLayer("spot-pin");
        selectedSpot = station;
    }

    /** 出発地・目的地・スポットのピンを描き直す */
    public void refreshView() {
        // Uses fixed layer ids, the same names setRouteStation and setSpotStation remove. A null
        // field draws nothing here but also removes nothing.
        if (startStation != null) {
            binding.mapView.addPin("start-pin", "start-pin", toPoint(startStation));
        }
        if (goalStation != null) {
            binding.mapView.addPin("goal-pin", "goal-pin", toPoint(goalStation));
        }
        if (selectedSpot != null) {
            binding.mapView.addPin("spot-pin", "spot-pin", toPoint(selectedSpot));
        }
    }

    /** 駅・バス停のピンを index 番目として置き、そのレイヤ id を覚える */
    public void addPin(StationData station, int index, String type, boolean isBusStop) {
        // Example: type "station-pin" and index 3 give the id "station-pin3". type is also passed
        // as the pin image name.
        String pinId = type + index;
        binding.mapView.addPin(pinId, type, toPoint(station));
        // The contains check keeps a repeated index from storing the same id twice.
        ArrayList<String> pins = isBusStop ? busStopPins : stationPins;
        if (!pins.contains(pinId)) {
            pins.add(pinId);
        }
    }

    /** 駅・バス停のピンをすべて消す（type はピン画像の名前） */
    public static void removePins(RailmapActivity activity, ArrayList<String> pins, String type) {
        // Every recorded layer is removed first, then the id list is emptied so the next search
        // indexes from zero.
        for (String pinId : pins) {
            activity.binding.mapView.removeLayer(pinId);
        }
        pins.clear();
        // The station lists keep their index in step with the pin ids.
        if ("bus-stop-pin".equals(type)) {
            activity.busStopList.clear();
        } else {
            activity.stationList.clear();
        }
    }

    /**
     * 出発地・目的地のピンを押したときに、その地点を消すメニューを表示する
     */
    public void selectPoint(StationData station) {
        // A pin that is drawn but no longer selected opens no menu.
        if (station == null) {
            return;
        }
        /* ダイアログ生成 */
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this);
        // A chosen item goes to RailmapConfirmListener with this station and 0. Cancel only closes
        // the dialog.
        builder.setTitleText(station.getName());
        builder.setItems(getResources().getTextArray(R.array.start_stop_delete), new RailmapConfirmListener(this, station, 0))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * 指定した駅情報に応じた（出発地・目的地）を
     * ユーザに提示するダイアログを表示する
     *
     * @param pinId   押されたピンのレイヤ id
     * @param station 現在選択されている駅
     */
    public void selectStation(String pinId, StationData station) {
        // A null station opens no dialog, as in selectPoint.
        if (station == null) {
            return;
        }
        /* ダイアログ生成 */
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this);
        builder.setTitleText(station.getName());
        // The pressed pin's layer id is passed along with the station to
        // RailmapStationDialogListener.
        builder.setItems(getResources().getTextArray(R.array.start_stop_choice), new RailmapStationDialogListener(this, pinId, station))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * 周辺の駅・バス停を検索してピンを表示する
     *
     * @param type 2 == バス停, else == 駅
     */
    public void showPins(int type) {
        // Searches around the current camera center, not around the device location.
        Point center = binding.mapView.getMapView().getMapboxMap().getCameraState().getCenter();
        searchStations(center, type);
    }

    /**
     * 周辺の駅・バス停を検索する
     *
     * @param type 2 == バス停, else == 駅
     */
    protected void searchStations(Point center, int type) {
        // Each asks for the 20 nearest, sorted by distance, and any type other than 2 searches
        // stations.
        PoiSearch poiSearch = new PoiSearch();
        Call<PoiSearchData> call;
        if (type == 2) { // バス停
            // The result count is passed as the string "20". Only type 2 uses
            // searchNearbyWithResults.
            call = poiSearch.searchNearbyWithResults(center.latitude(), center.longitude(), "20");
        } else { // 駅
            call = poiSearch.searchNearbyByResults(center.latitude(), center.longitude(), "20");
        }
        // The call is recorded in callManager so that cancelAll in onStop or onDestroy can cancel
        // it while pending.
        call.enqueue(new CallbackWrapper<PoiSearchData>(new NearbyPinCallback(this, type == 2)));
        callManager.calls.add(call);
    }

    /** 周辺検索の結果をピンにする */
    static final class NearbyPinCallback implements Callback<PoiSearchData> {
        final RailmapActivity activity;
        final boolean busStop;

        NearbyPinCallback(RailmapActivity activity, boolean busStop) {
            this.activity = activity;
            this.busStop = busStop;
        }

        @Override
        public void onResponse(Call<PoiSearchData> call, Response<PoiSearchData> response) {
            // Returns with no change when the body or its features are null or the screen is
            // finishing, so the existing pins stay.
            PoiSearchData data = response.body();
            if (data == null || data.features == null || activity.isFinishing()) {
                return;
            }
            // The old pins go first, so the index of each pin id matches its list entry.
            removePins(activity, busStop ? activity.busStopPins : activity.stationPins,
                    busStop ? "bus-stop-pin" : "station-pin");
            // Appends one StationData per feature in response order, so the list index follows the
            // feature order.
            List<StationData> list = busStop ? activity.busStopList : activity.stationList;
            for (Feature feature : data.features) {
                list.add(PoiSearch.Companion.toStationData(feature));
            }
            // Drawing the new pins is handed to RailmapPinRefresher, which receives the activity
            // with the refilled list.
            new RailmapPinRefresher(activity).invoke();
        }

        /**
         * Nothing is removed on failure, so the pins from the previous successful search remain.
         */
        @Override
        public void onFailure(Call<PoiSearchData> call, Throwable t) {
        }
    }

    /** 地図の位置を変えたとき、チェックされた周辺情報を検索し直す（guess: 路線図の住所 = 周辺のピン） */
    public void updateAddress(Point point) {
        // trafficCheckBox starts the bus stop search (type 2) and busCheckBox the station search
        // (type 1). Both can run for one call.
        if (binding.trafficCheckBox.isChecked()) {
            searchStations(point, 2);
        }
        if (binding.busCheckBox.isChecked()) {
            searchStations(point, 1);
        }
    }

    /** 出発地・目的地の選択ヘッダを出す・隠す */
    public void updateSelectMode(boolean selecting) {
        // The header and the bottom bar share one flag, so they always show or hide together.
        binding.controlsLayout.setVisibility(selecting ? View.VISIBLE : View.GONE);
        binding.bottomLayout.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    /**
     * 選択された出発地・目的地を検索条件にする
     */
    protected void setSearchConditions() {
        // If a station is null, its fields in searchConditions keep whatever they held before.
        if (startStation != null) {
            // Any type other than 3 sends name and id, and the coordinate fields keep their
            // earlier values. Type 3 sends name and coordinates and nulls the code.
            if (startStation.getType() != 3) {
                searchConditions.startName = startStation.getName();
                searchConditions.startCode = startStation.getId();
            } else {
                /* 駅以外の地点は座標で指定する */
                searchConditions.startCode = null;
                searchConditions.startName = startStation.getName();
                searchConditions.startLat = startStation.getLat();
                searchConditions.startLon = startStation.getLon();
            }
        }
        if (goalStation != null) {
            // Same rule as the start: type 3 is sent by coordinates with a null code.
            if (goalStation.getType() != 3) {
                searchConditions.goalName = goalStation.getName();
                searchConditions.goalCode = goalStation.getId();
            } else {
                searchConditions.goalCode = null;
                searchConditions.goalName = goalStation.getName();
                searchConditions.goalLat = goalStation.getLat();
                searchConditions.goalLon = goalStation.getLon();
            }
        }
        /* 日時の指定がない場合は現在時刻で検索する */
        if (!keepConditionTime || searchConditions.year == -1) {
            searchConditions.type = getResources().getInteger(R.integer.search_type_average);
            Calendar now = Calendar.getInstance();
            searchConditions.year = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
            searchConditions.month = now.get(Calendar.MONTH) + 1;
            searchConditions.day = now.get(Calendar.DAY_OF_MONTH);
            searchConditions.hour = now.get(Calendar.HOUR_OF_DAY);
            searchConditions.minite = now.get(Calendar.MINUTE);
        }
        hasSearchConditions = true;
        // keepConditionTime is cleared after its first use, so any later call takes the current
        // time.
        keepConditionTime = false;
    }

    /** 現在地の取得結果を受け取る */
    @Override
    public void onLocationChanged(Location location) {
        // binding is null after onDestroy, so a location result arriving later is ignored.
        if (binding != null) {
            // Point.fromLngLat takes longitude first, the reverse of the usual latitude and
            // longitude order.
            currentLocation = Point.fromLngLat(location.getLongitude(), location.getLatitude());
            // The location is shown only while the GPS button is selected, but the map is
            // recentred on every result.
            if (findViewById(R.id.btn_gps).isSelected()) {
                /* 現在地を地図上に表示 */
                binding.mapView.showLocationComponent();
            }
            binding.mapView.moveCamera(currentLocation, true);
        }
    }

    /**
     * 他画面から戻ってきたときの処理を記述する
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The request and result codes are not checked. Any returned intent with a station extra
        // sets the spot.
        if (intent == null) {
            return;
        }

        /* スポットをセットする */
        StationData station =
                (StationData) intent.getSerializableExtra(getString(R.string.key_station));
        if (station != null) {
            // Jumps without animation, then setSpotStation replaces the spot and refreshView draws
            // its pin.
            binding.mapView.moveCamera(toPoint(station), false);
            setSpotStation(station);
            refreshView();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_routemap);
        binding.setRailmapState(new RailmapState(this));
        Intent intent = getIntent();
        // lat and lon stay 0.0 if an extra is missing or unparsable, since parseDouble on null
        // throws. Example: lat parses but lon fails, so lat is kept and lon stays 0.0, and the
        // later nonzero check rejects both.
        double lat = 0.0;
        double lon = 0.0;
        try {
            lat = Double.parseDouble(intent.getStringExtra(getString(R.string.key_current_lat)));
            lon = Double.parseDouble(intent.getStringExtra(getString(R.string.key_current_lon)));
        } catch (Exception e) {
            // 座標が渡されていない場合は 0 のまま
        }
        // Sets a fixed starting view at zoom 7.0 before any passed coordinates or device location
        // replace it.
        binding.mapView.moveCamera(Point.fromLngLat(139.731006, 35.665721), false, 7.0);
        locationHelper = new LocationHelper(this, this);
        findViewById(R.id.btn_gps).setOnClickListener(new RailmapGpsClickListener(this, 0));
        binding.backButton.setOnClickListener(view -> finish());
        // 地点検索画面へ
        findViewById(R.id.input_text).setOnClickListener(new RailmapClickListener(this, 0));
        // A long press hands the coordinate to RailmapLocationListener. Returning true consumes
        // the gesture.
        binding.mapView.getMapView().getMapboxMap().getGestures().addOnMapLongClickListener(point -> {
            new RailmapLocationListener(this).onPointSelected(point);
            return true;
        });
        // A tap asks the map which pins lie within 20 pixels of it.
        binding.mapView.getMapView().getMapboxMap().getGestures().addOnMapClickListener(point -> {
            // Example: a tap at pixel (100, 200) queries the box from (90, 190) to (110, 210).
            // tapSize / 2 is the integer 10 applied to the pixel coordinates.
            ScreenCoordinate pixel = binding.mapView.getMapView().getMapboxMap().pixelForCoordinate(point);
            int tapSize = 20;
            binding.mapView.getMapView().getMapboxMap().queryRenderedFeatures(
                    new RenderedQueryGeometry(new ScreenBox(
                            new ScreenCoordinate(pixel.getX() - tapSize / 2, pixel.getY() - tapSize / 2),
                            new ScreenCoordinate(pixel.getX() + tapSize / 2, pixel.getY() + tapSize / 2))),
                    new RenderedQueryOptions(null, null),
                    new RailmapQueryCallback(this, stationPins, busStopPins));
            return true;
        });
        // When the "railmap" style has loaded, RailmapPinRefresher is called.
        binding.mapView.loadStyle("railmap", new RailmapPinRefresher(this));
        // searchConditions must be non-null before setSearchConditions writes into it, so the
        // fallback below creates an empty one.
        searchConditions = (ConditionData) intent.getSerializableExtra(getString(R.string.key_search_conditions));
        // A passed condition keeps its own time. The nearby search and the location request are
        // skipped.
        if (searchConditions != null) {
            keepConditionTime = true;
        } else {
            searchConditions = new ConditionData();
            // Passed coordinates are used only when both are nonzero, and they win over the device
            // location.
            if (lat != 0.0 && lon != 0.0) {
                binding.mapView.moveCamera(Point.fromLngLat(lon, lat), false);
            } else if ((permissionResult =
                    LocationPermission.checkPermission(this, new RailmapCallbackAdapter(this))) == 0) {
                // permissionResult keeps the check result so onResume can test it. Location is
                // requested only when the check returns 0.
                locationHelper.requestLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A location request that waited for the permission runs once it is granted.
        if (pendingLocationRequest && permissionResult == 0) {
            // The flag is cleared before the click so the deferred request runs once.
            pendingLocationRequest = false;
            findViewById(R.id.btn_gps).performClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending searches are cancelled before binding is nulled, because their callbacks reach
        // activity.binding through removePins.
        callManager.cancelAll();
        // onLocationChanged tests for this null and drops late results.
        binding = null;
        searchConditions = null;
        selectedSpot = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // start is set before goal, so only the second call, with both ends present, fills the
        // search conditions. Neither call moves the camera.
        StationData start = (StationData) bundle.getSerializable(getString(R.string.key_start));
        StationData goal = (StationData) bundle.getSerializable(getString(R.string.key_goal));
        if (start != null) {
            setRouteStation(start, 1, false, false);
        }
        if (goal != null) {
            setRouteStation(goal, 2, false, false);
        }
        // The pins are drawn here because setRouteStation never draws them itself.
        refreshView();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only start and goal are saved. The spot and the nearby lists are not restored.
        bundle.putSerializable(getString(R.string.key_start), startStation);
        bundle.putSerializable(getString(R.string.key_goal), goalStation);
    }

    @Override
    public void onStart() {
        super.onStart();
        /* 初回ポップアップをフェードアウトさせる */
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.map_first_popup);
        // Fades from opaque to transparent over 3000 ms, while the view is set to GONE at once.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(3000L);
        layout.setAnimation(animation);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending searches each time the screen stops. The same registry is cancelled
        // again in onDestroy.
        callManager.cancelAll();
    }

    /**
     * The binding's variable: its listeners reach the screen through this$0.
     */
    public static final class RailmapState {
        /**
         * Public and final, so binding expressions can read the activity through this field.
         */
        public final RailmapActivity this$0;

        public RailmapState(RailmapActivity activity) {
            this.this$0 = activity;
        }
    }
}
