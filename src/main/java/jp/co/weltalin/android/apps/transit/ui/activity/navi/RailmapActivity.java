package jp.co.weltalin.android.apps.transit.ui.activity.navi.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.ads.manager.AdManager;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.request.LocationRequest;
import jp.co.weltalin.android.apps.transit.api.request.NaviSearchRequest;
import jp.co.weltalin.android.apps.transit.api.request.PointSearchRequest;
import jp.co.weltalin.android.apps.transit.api.request.StationSearchRequest;
import jp.co.weltalin.android.apps.transit.api.request.listener.ApiListener;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.ui.dialog.common.CustomDialogBuilder;
import jp.co.weltalin.android.apps.transit.ui.dialog.common.ErrorDialog;
import jp.co.weltalin.android.apps.transit.util.old.ConditionPreference;
import jp.co.weltalin.android.apps.transit.util.old.DateUtil;
import jp.co.weltalin.android.maps.LatLng;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.av;
import jp.co.weltalin.android.maps.bc;
import jp.co.weltalin.android.maps.bq;

/**
 * 路線図
 * 駅の選択や路線案内へのインターフェースとして表示される
 */
public class RailmapActivity extends BaseActivity implements LocationRequest.Listener, bc {

    /** 天気ボタン */
    private ImageButton weatherButton;

    /** マップ */
    MapView mapView;

    /** コントローラ */
    jp.co.weltalin.android.maps.b.g mapController;

    /** 現在地の座標 */
    LatLng currentPosition;

    /** スポットの位置 */
    LatLng spotPosition;

    /** 出発地の位置 */
    private LatLng startPosition;

    /** 目的地の位置 */
    private LatLng goalPosition;

    /** 出発駅 */
    StationData startStation;

    /** 目的地の駅 */
    StationData goalStation;

    /** スポット */
    private StationData spotStation;

    /** 経路表示フラグ */
    boolean routeMapButton = false;

    /** 出発地のピン */
    private jp.co.weltalin.android.maps.figure.e startFigure;

    /** 目的地のピン */
    private jp.co.weltalin.android.maps.figure.e goalFigure;

    /** スポットのピン */
    private jp.co.weltalin.android.maps.figure.e spotFigure;

    /** 経路 */
    jp.co.weltalin.android.maps.figure.a.a routeOverlay;

    /** 天気レイヤ */
    jp.co.weltalin.android.maps.f.a.c weatherLayer = null;

    /** 天気ボタン操作済みフラグ */
    private boolean weatherTouched = false;

    /** 現在地 */
    jp.co.weltalin.android.maps.figure.e locationFigure;

    /** 現在地のアイコン枠の画像 */
    private jp.co.weltalin.android.maps.figure.n locationIcon;
    /** 現在地のアイコン指数画像 */
    private jp.co.weltalin.android.maps.figure.n locationPointer;

    /** 出発駅のラベル */
    private TextView startLabel;
    /** 目的地のラベル */
    private TextView goalLabel;

    /** 出発地・目的地選択ヘッダ */
    private RelativeLayout selectHeader;
    /** 経路表示ボタン */
    Button showRouteButton;
    /** 条件決定ボタン */
    Button launchSearchButton;
    /** 駅表示チェックボックス */
    CheckBox stationCheck;
    /** バス停チェックボックス */
    CheckBox busStopCheck;

    /** 検索条件 */
    ConditionData searchCondition;

    /** 検索条件の日時をそのまま使うかのフラグ */
    private boolean keepConditionTime = false;

    /** 現在地取得リクエスト */
    LocationRequest locationRequest;

    /** 地点情報リクエスト */
    PointSearchRequest routeTask;

    /** 表示モード */
    private int viewMode = 0;
    /**
     * viewMode starts at DEFAULT_MODE. updateCheckBoxes treats POLICE_MODE like an unknown mode,
     * with neither box selected.
     */
    private static final int POLICE_MODE = 2;
    private static final int BUS_MODE = 1;
    private static final int DEFAULT_MODE = 0;

    private boolean firstLaunch = true;

    /** 出発時刻（分単位） */
    private int startTimeMinutes = -1;
    /** 到着時刻（分単位） */
    private int goalTimeMinutes = -1;

    /** 広告マネージャ */
    private AdManager adManager;

    /** 駅検索リクエスト */
    private StationSearchRequest startRequest;
    /** バス停検索リクエスト */
    private StationSearchRequest goalRequest;

    /** 出発地を示すピン */
    private Bitmap startPin;
    /** 目的地を示すピン */
    private Bitmap goalPin;
    /** スポットを示すピン */
    private Bitmap spotPin;

    /**
     * The tap handler opens a station menu for a marker only when its coordinates exactly equal an
     * entry in these lists.
     */
    List<StationData> stationList;
    jp.co.weltalin.android.maps.figure.e stationFigure;
    Bitmap stationPin;
    List<StationData> busStopList;
    jp.co.weltalin.android.maps.figure.e busFigure;
    Bitmap busPin;

    /** 駅検索のリスナー */
    protected ApiListener routeListener = new StationSearchListener(this);

    /** 出発駅と目的駅のラベルに駅名をセットする */
    private void updateLabel(int type, boolean isSet, String stationName) {
        // 0 sets the start label and 1 the goal label. Other values change nothing.
        if (type == 0) {
            startLabel.setText(stationName);
        } else if (type == 1) {
            goalLabel.setText(stationName);
        }
    }

    /** 指定した駅をマップ上にピンで表示する */
    private void showStationPin(String type, StationData station) {
        if (station != null) {
            // Any type other than "start" is handled as the goal.
            if (type.equals("start")) {
                /* 出発地 */
                if (startFigure != null) {
                    startFigure.b();
                    if (this.routeOverlay != null) {
                        mapView.b(this.routeOverlay);
                    }
                }
                jp.co.weltalin.android.maps.figure.n icon = new jp.co.weltalin.android.maps.figure.n(startPin, 0.5f, 0.2f);
                // Latitude and longitude arrive as strings. A non-numeric value throws
                // NumberFormatException before the new pin is added.
                startPosition = new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLon()));
                jp.co.weltalin.android.maps.figure.l marker = new jp.co.weltalin.android.maps.figure.l(startPosition, icon);
                this.startFigure = new jp.co.weltalin.android.maps.figure.e();
                this.startFigure.a(marker);
                this.mapView.a(this.startFigure);
            } else {
                /* 目的地 */
                if (goalFigure != null) {
                    goalFigure.b();
                    if (this.routeOverlay != null) {
                        mapView.b(this.routeOverlay);
                    }
                }
                jp.co.weltalin.android.maps.figure.n icon = new jp.co.weltalin.android.maps.figure.n(goalPin, 0.5f, 0.2f);
                goalPosition = new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLon()));
                jp.co.weltalin.android.maps.figure.l marker = new jp.co.weltalin.android.maps.figure.l(goalPosition, icon);
                goalFigure = new jp.co.weltalin.android.maps.figure.e();
                goalFigure.a(marker);
                mapView.a(this.goalFigure);
            }
            mapView.c();
        }
    }

    /**
     * 出発地 or 目的地のピンを表示する
     *
     * @param station 選択された駅
     * @param type    1 == 出発地 , 2 == 目的地, else == 選択解除
     * @param search  true の場合は条件決定ボタンを表示する
     */
    private void selectStation(StationData station, int type, boolean search) {
        // station must be non-null in every branch, because getName or equals is called on it.
        if (type == 1) { // 出発地
            startStation = station;
            updateLabel(0, true, station.getName());
            showStationPin("start", station);
            startLabel.setEnabled(true);
        } else if (type == 2) { // 目的地
            goalStation = station;
            updateLabel(1, true, station.getName());
            showStationPin("goal", station);
            goalLabel.setEnabled(true);
        } else { // 未選択 -> ピン表示を消す
            // A deselect is matched with equals against the current start, then the goal. A
            // station equal to neither changes nothing above and only reruns the visibility rules
            // below.
            if (station.equals(startStation)) {
                updateLabel(0, false, getString(R.string.label_preference_notset));
                if (startFigure != null) {
                    startFigure.b();
                    if (this.routeOverlay != null) {
                        mapView.b(this.routeOverlay);
                    }
                    mapView.c();
                }
                startStation = null;
                startLabel.setEnabled(false);
            } else if (station.equals(goalStation)) {
                updateLabel(1, false, getString(R.string.label_preference_notset));
                if (goalFigure != null) {
                    goalFigure.b();
                    if (this.routeOverlay != null) {
                        mapView.b(this.routeOverlay);
                    }
                    mapView.c();
                }
                goalStation = null;
                goalLabel.setEnabled(false);
            }
        }

        /* 状況に応じてボタン群の表示を制御 */
        if (startStation == null && goalStation == null) { // なし ヘッダ・経路表示ボタン・条件設定ボタン
            selectHeader.setVisibility(View.GONE);
            showRouteButton.setVisibility(View.GONE);
            launchSearchButton.setVisibility(View.GONE);
        } else if (startStation == null || goalStation == null) { // 片方 ヘッダ
            selectHeader.setVisibility(View.VISIBLE);
            showRouteButton.setVisibility(View.GONE);
            launchSearchButton.setVisibility(View.GONE);
        } else { // 両方 経路表示ボタン
            if (search) {
                selectHeader.setVisibility(View.GONE);
                showRouteButton.setVisibility(View.GONE);
                launchSearchButton.setVisibility(View.VISIBLE);
            } else {
                selectHeader.setVisibility(View.VISIBLE);
                showRouteButton.setVisibility(View.VISIBLE);
                launchSearchButton.setVisibility(View.GONE);
                // Picking both stations without search resets the route flag, so the route button
                // starts from the not-shown state.
                routeMapButton = false;
            }
        }
    }

    /** リスナークラスから駅選択を呼び出すためのアクセサ */
    static void access$2800(RailmapActivity activity, StationData data, int i, boolean z) {
        // Listener classes reach the private selectStation and showLocationMarker through these
        // static methods, so those callers depend on their names and signatures.
        activity.selectStation(data, i, z);
    }

    /** リスナークラスから現在地表示を呼び出すためのアクセサ */
    static void access$3000(RailmapActivity activity, LatLng lng) {
        activity.showLocationMarker(lng);
    }

    /**
     * 現在地のピンを表示する
     *
     * @param current 現在地の緯度経度
     */
    private void showLocationMarker(LatLng current) {
        Bitmap baseImage = BitmapFactory.decodeResource(getResources(), R.drawable.common_location_base); // 周囲の点滅部分用画像
        locationIcon = new jp.co.weltalin.android.maps.figure.n(baseImage, 0.5f, 0.5f);
        Bitmap pointerImage = BitmapFactory.decodeResource(getResources(), R.drawable.common_location_pointer); // 中央の点部分用画像
        locationPointer = new jp.co.weltalin.android.maps.figure.n(pointerImage, 0.5f, 0.5f);
        jp.co.weltalin.android.maps.figure.m lm = new jp.co.weltalin.android.maps.figure.m(current, this.locationPointer, this.locationIcon);

        // 点滅させるためのそれぞれの間隔の設定
        lm.a(0.5f);
        lm.a(0.5f);
        lm.c(0.3f);
        lm.b(6.0f);
        lm.d(0.0f);

        this.locationFigure = new jp.co.weltalin.android.maps.figure.e();
        this.locationFigure.a(lm);
        this.mapView.a(this.locationFigure);
        this.mapView.c();
    }

    /**
     * 指定した駅情報に応じた（出発地・目的地）を
     * ユーザに提示するダイアログを表示する
     *
     * @param station 現在選択されている駅
     */
    private void showStationMenu(StationData station) {

        /* メニュー項目制御 */
        DialogInterface.OnClickListener listener = new StationChoiceListener(this, station);

        /* ダイアログ生成 */
        new CustomDialogBuilder(this)
                .setTitleText((CharSequence) station.getName())
                .setItems(getResources().getTextArray(R.array.start_stop_choice), listener)
                .setNegativeButton(R.string.button_cancel, new StationChoiceCancelListener(this))
                .show();
    }

    /**
     * 指定した座標の地点情報を取得する
     */
    private void showRouteDialog(final String lat, final String lon) {
        // Each long press replaces routeTask, which onStop cancels. Only one point result is
        // requested and no progress indicator is shown.
        this.routeTask = new PointSearchRequest(this, new PointSearchListener(this));
        routeTask.setLat(lat);
        routeTask.setLon(lon);
        routeTask.setCount(1);
        routeTask.setShowProgress(false);
        routeTask.execute();
    }

    /**
     * 出発地点 or 目的地のピンを消す
     */
    private void showDeleteMenu(StationData station) {
        /* メニュー項目制御 */
        DialogInterface.OnClickListener listener = new StationDeleteListener(this, station);

        /* ダイアログ生成 */
        new CustomDialogBuilder(this)
                .setTitleText((CharSequence) station.getName())
                .setItems(getResources().getTextArray(R.array.start_stop_delete), listener)
                .setNegativeButton(R.string.button_cancel, new StationDeleteCancelListener(this))
                .show();
    }

    /**
     * 周辺の駅・バス停を検索する
     *
     * @param type 2 == バス停, else == 駅
     */
    protected void searchStations(String lat, String lon, int type) {
        // The checkboxes are disabled before either request starts. This method does not enable
        // them again.
        setCheckBoxesEnabled(false);
        if (type == 2) { // バス停
            // Bus stops go through goalRequest and stations through startRequest. Each asks for
            // the 20 nearest, sorted by distance, and any type other than 2 searches stations. A
            // new call replaces the previous request object in its field.
            goalRequest = new StationSearchRequest(this, routeListener);
            goalRequest.setLat(lat);
            goalRequest.setLon(lon);
            goalRequest.setSort("dist");
            goalRequest.setCount(20);
            goalRequest.setSearchType(2);
            goalRequest.setShowProgress(false);
            goalRequest.execute();
        } else { // 駅
            startRequest = new StationSearchRequest(this, routeListener);
            startRequest.setLat(lat);
            startRequest.setLon(lon);
            startRequest.setSort("dist");
            startRequest.setCount(20);
            startRequest.setSearchType(1);
            startRequest.setShowProgress(false);
            startRequest.execute();
        }
    }

    /**
     * スポットをセットする
     */
    protected void setSpot(StationData station) {
        // The spot pin is drawn at spotPosition, not at the station's own coordinates. Callers
        // must set spotPosition first, as the long press handler and onActivityResult do.
        if (spotFigure != null) {
            spotFigure.b();
        }
        if (spotStation != null) {
            spotStation = null;
        }

        jp.co.weltalin.android.maps.figure.n icon = new jp.co.weltalin.android.maps.figure.n(this.spotPin, 0.5f, 0.2f);
        jp.co.weltalin.android.maps.figure.l marker = new jp.co.weltalin.android.maps.figure.l(spotPosition, icon);
        spotFigure = new jp.co.weltalin.android.maps.figure.e();
        spotFigure.a(marker);
        mapView.a(spotFigure);
        // spotStation is set only after the pin is added. The tap handler opens the spot menu only
        // while it is non-null.
        spotStation = station;
    }

    /**
     * 地図上を長押ししたときの処理
     */
    @Override
    public boolean a(MapView view, MotionEvent motionEvent, LatLng point) {
        Log.e("DEBUG", "RailmapActivity:onLongPress()");
        // This is stored before the point search starts, so setSpot, which reads this field, draws
        // at the long-pressed point.
        spotPosition = point;

        String clat;
        String clon;
        clat = String.valueOf(spotPosition.latitude);
        clon = String.valueOf(spotPosition.longitude);
        showRouteDialog(clat, clon);
        return false;
    }

    /**
     * ピン画像とボタン類を初期化する
     */
    private void initViews() {
        /* ピン画像の読み込み */
        startPin = BitmapFactory.decodeResource(getResources(), R.drawable.pin_start);
        goalPin = BitmapFactory.decodeResource(getResources(), R.drawable.pin_goal);
        spotPin = BitmapFactory.decodeResource(getResources(), R.drawable.pin_spot);
        stationPin = BitmapFactory.decodeResource(getResources(), R.drawable.pin_station);
        busPin = BitmapFactory.decodeResource(getResources(), R.drawable.pin_bus);

        /* 駅・バス停リストの初期化 */
        stationList = new ArrayList<>();
        busStopList = new ArrayList<>();

        /* 選択エリアのリスナー */
        ((LinearLayout) findViewById(R.id.map_select_area)).setOnClickListener(new SelectAreaClickListener(this));

        /* 経路表示ボタンのリスナー */
        showRouteButton = (Button) findViewById(R.id.map_show_route);
        showRouteButton.setOnClickListener(new ShowRouteClickListener(this));

        /* 条件決定ボタンのリスナー */
        launchSearchButton = (Button) findViewById(R.id.map_launch_search);
        launchSearchButton.setOnClickListener(new LaunchSearchClickListener(this));

        /* 駅を表示しているかどうかのチェックボックス */
        stationCheck = (CheckBox) findViewById(R.id.chkStation);
        stationCheck.setOnCheckedChangeListener(new StationCheckListener(this));

        /* バスを表示しているかどうかのチェックボックス */
        busStopCheck = (CheckBox) findViewById(R.id.chkBusstop);
        busStopCheck.setOnCheckedChangeListener(new BusStopCheckListener(this));

        ImageButton mImageButton = (ImageButton) findViewById(R.id.btn_gps);
        mImageButton.setOnClickListener(new GpsButtonClickListener(this));
    }

    /**
     * 駅表示・バス停表示のチェックボックスの状態を、表示モードに応じて更新する。
     */
    final void updateCheckBoxes() {
        // Only the selected state is set here. refreshNearby reads isChecked, which this does not
        // change.
        if (viewMode == BUS_MODE) {
            stationCheck.setSelected(false);
            busStopCheck.setSelected(true);
        } else if (viewMode == DEFAULT_MODE) {
            stationCheck.setSelected(true);
            busStopCheck.setSelected(false);
        } else if (viewMode == POLICE_MODE) {
            stationCheck.setSelected(false);
            busStopCheck.setSelected(false);
        } else {
            stationCheck.setSelected(false);
            busStopCheck.setSelected(false);
        }
    }

    /**
     * 周辺駅情報表示チェックボックスの有効状態を設定する
     */
    protected void setCheckBoxesEnabled(boolean enable) {
        stationCheck.setEnabled(enable);
        busStopCheck.setEnabled(enable);
    }

    /** 地図の中心の周辺情報を検索する */
    protected void searchNearby(int searchType) {
        LatLng center = mapController.h();
        String lat = String.valueOf(center.latitude);
        String lon = String.valueOf(center.longitude);
        searchStations(lat, lon, searchType);
    }

    /** 周辺情報を検索する */
    protected void refreshNearby() {
        // In onCreate this runs before initViews assigns the checkboxes, so that call returns here
        // without searching. Later map movements call it again.
        if (busStopCheck == null || stationCheck == null) {
            return;
        }
        // Both searches run when both boxes are checked, bus stops first.
        if (busStopCheck.isChecked()) {
            searchNearby(2);
        }
        if (stationCheck.isChecked()) {
            searchNearby(1);
        }
    }

    /** 現在地の取得結果を受け取る */
    @Override
    public void onLocationFinish(String key, Bundle response) {
        // mapController is null after onDestroy, so a location result arriving later is ignored.
        if (mapController != null) {
            String lat = response.getString(getString(R.string.key_current_lat));
            String lon = response.getString(getString(R.string.key_current_lon));

            // Both strings must parse as numbers. A missing key gives null, and parseDouble
            // throws.
            currentPosition = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));

            // The marker is drawn only while the GPS button is selected, but the map is recentred
            // on every result.
            if (((ImageButton) findViewById(R.id.btn_gps)).isSelected()) {
                /* 現在地を地図上に表示 */
                showLocationMarker(currentPosition);
            }

            mapController.a(currentPosition);
        }
    }

    @Override
    public void onLocationError(String key, String val) {
        ErrorDialog.show(this, val, getString(R.string.err_msg_title_api));
    }

    @Override
    public void onApiError(String key, String val) {
        ErrorDialog.show(this, val, getString(R.string.err_msg_title_api));
    }

    @Override
    public void a(MapView view) {
        Log.e("DEBUG", "onZoomChanged()");
    }

    @Override
    public void a(MapView view, NetworkInfo info) {
        Log.e("DEBUG", "onNetworkStatusChanged()");
    }

    @Override
    public void a(MapView view, String layerName) {
        Log.e("DEBUG", "onRemoveIndoorMap()");
    }

    @Override
    public void a(MapView view, jp.co.weltalin.android.maps.e.d indoorMap) {
        Log.e("DEBUG", "onDrawIndoorMap()");
    }

    @Override
    public void a(MapView view, jp.co.weltalin.android.maps.e.d indoorMap, av.a zoomLevel) {
        Log.e("DEBUG", "onChangeYml()");
    }

    @Override
    public boolean a(MapView view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean a(MapView view, int i, int i2, int i3, int i4) {
        Log.e("DEBUG", "onSinglePress()");
        return false;
    }

    @Override
    public boolean a(MapView view, float f) {
        return false;
    }

    @Override
    public void b(MapView view) {
        Log.e("DEBUG", "onAdView()");
    }

    @Override
    public boolean b(MapView view, MotionEvent motionEvent) {
        Log.e("DEBUG", "onSinglePress()");
        return false;
    }

    @Override
    public boolean b(MapView view, float f) {
        Log.e("DEBUG", "onSinglePress()");
        return false;
    }

    @Override
    public boolean b(MapView view, MotionEvent motionEvent, LatLng latLng) {
        return false;
    }

    @Override
    public void c(MapView view) {
        Log.e("DEBUG", "onUpdateMapInfo()");
    }

    /** マーカーをクリック（タップ）したときに呼ばれる 座標を判定して位置に応じて出発地点 or 目的地のピンを消すか、駅のメニューを表示する */
    @Override
    public boolean c(MapView view, MotionEvent motionEvent, LatLng latLng) {
        int tapSize = 20;
        List<jp.co.weltalin.android.maps.figure.h> list = view.getMapController().a(motionEvent.getX(), motionEvent.getY(), tapSize);

        // A position that was never set stays 0.0. It can then only match a marker at exactly 0.0,
        // 0.0, and the station null checks below still decide whether a menu opens.
        double slat = 0.0;
        double slon = 0.0;
        double glat = 0.0;
        double glon = 0.0;
        double clat = 0.0;
        double clon = 0.0;
        if (startPosition != null) {
            BigDecimal sb1 = new BigDecimal(startPosition.latitude);
            BigDecimal sb2 = new BigDecimal(startPosition.longitude);
            // Every position in this method is rounded the same way: latitude to 13 and longitude
            // to 12 decimal places. This way each marker and the stored position it was built from
            // are compared at the same precision. new BigDecimal(double) takes the exact binary
            // value before rounding.
            slat = sb1.setScale(13, BigDecimal.ROUND_HALF_UP).doubleValue();
            slon = sb2.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        if (goalPosition != null) {
            BigDecimal gb1 = new BigDecimal(goalPosition.latitude);
            BigDecimal gb2 = new BigDecimal(goalPosition.longitude);
            glat = gb1.setScale(13, BigDecimal.ROUND_HALF_UP).doubleValue();
            glon = gb2.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        if (spotPosition != null) {
            BigDecimal db1 = new BigDecimal(spotPosition.latitude);
            BigDecimal db2 = new BigDecimal(spotPosition.longitude);
            clat = db1.setScale(13, BigDecimal.ROUND_HALF_UP).doubleValue();
            clon = db2.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        for (int i = 0; i < list.size(); i++) {
            final jp.co.weltalin.android.maps.figure.l item = (jp.co.weltalin.android.maps.figure.l) list.get(i);
            BigDecimal b1 = new BigDecimal(item.j().latitude);
            BigDecimal b2 = new BigDecimal(item.j().longitude);
            double lat = b1.setScale(13, BigDecimal.ROUND_HALF_UP).doubleValue();
            double lon = b2.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();

            /* 出発地ピン */
            if (lat == slat && lon == slon) {
                // startPosition keeps its last value after the start is deselected. This check
                // keeps a tap on that old point from opening a delete menu.
                if (startStation != null) {
                    showDeleteMenu(startStation);
                    return true;
                }
            }
            /* 目的地ピン */
            if (lat == glat && lon == glon) {
                if (goalStation != null) {
                    showDeleteMenu(goalStation);
                    return true;
                }
            }
            /* スポットピン */
            if (lat == clat && lon == clon) {
                if (spotStation != null) {
                    showStationMenu(spotStation);
                    return true;
                }
            }
            /* 駅ピン */
            for (StationData station : stationList) {
                // Station and bus stop markers are compared with the parsed strings without the
                // rounding above, so only an exact double match opens their menu.
                double blat = Double.parseDouble(station.getLat());
                double blon = Double.parseDouble(station.getLon());
                if (lat == blat && lon == blon) {
                    showStationMenu(station);
                    return true;
                }
            }
            /* バス停ピン */
            for (StationData station : busStopList) {
                double blat = Double.parseDouble(station.getLat());
                double blon = Double.parseDouble(station.getLon());
                if (lat == blat && lon == blon) {
                    showStationMenu(station);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void d(MapView view) {
        Log.e("DEBUG", "onUpdateMapInfoError()");
    }

    @Override
    public void e(MapView view) {
        Log.e("DEBUG", "onDoubleTapGesture()");
    }

    /**
     * 経路図を表示するエリアを選択するダイアログ
     */
    protected void showAreaDialog() {
        String[] maps = getResources().getStringArray(R.array.list_routemap_area);

        /* ダイアログ生成 */
        new CustomDialogBuilder(this)
                .setTitleText((CharSequence) getString(R.string.routemap_area))
                .setItems(maps, new AreaSelectListener(this))
                .show();
    }

    @Override
    public void f(MapView view) {
        Log.e("DEBUG", "onScrollGestureAnimationStart()");
    }

    /**
     * 経路結果画面を起動する
     */
    protected void startSearchResult() {
        Intent intent = new Intent(this, Transit.class);
        intent.putExtra(getString(R.string.key_search_conditions), searchCondition);
        intent.putExtra("key_fragment_id", 3);
        startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_search_result_list));
    }

    @Override
    public void g(MapView view) {
        Log.e("DEBUG", "onTwoFingerTapGesture()");
    }

    /**
     * 選択された出発地・目的地で経路を検索する
     */
    protected void startNaviSearch() {
        // searchCondition must be set here. onCreate always assigns it, and onDestroy clears it.
        NaviSearchRequest request = new NaviSearchRequest(this, new NaviSearchListener(this));
        // If a station is null, its fields in searchCondition keep whatever they held before.
        if (startStation != null) {
            if (startStation.getType() != 3) {
                searchCondition.startName = startStation.getName();
                searchCondition.startCode = startStation.getId();
            } else {
                /* 駅以外の地点は座標で指定する */
                searchCondition.startCode = null;
                searchCondition.startName = startStation.getName();
                searchCondition.startLat = startStation.getLat();
                searchCondition.startLon = startStation.getLon();
            }
        }
        if (goalStation != null) {
            if (goalStation.getType() != 3) {
                searchCondition.goalName = goalStation.getName();
                searchCondition.goalCode = goalStation.getId();
            } else {
                searchCondition.goalCode = null;
                searchCondition.goalName = goalStation.getName();
                searchCondition.goalLat = goalStation.getLat();
                searchCondition.goalLon = goalStation.getLon();
            }
        }
        /* 日時の指定がない場合は現在時刻で検索する */
        if (!keepConditionTime || searchCondition.year == -1) {
            searchCondition.type = getResources().getInteger(R.integer.search_type_average);
            Calendar now = Calendar.getInstance();
            searchCondition.year = now.get(Calendar.YEAR);
            // Calendar months run 0 to 11, hence the + 1.
            searchCondition.month = now.get(Calendar.MONTH) + 1;
            searchCondition.day = now.get(Calendar.DAY_OF_MONTH);
            searchCondition.hour = now.get(Calendar.HOUR_OF_DAY);
            searchCondition.minite = now.get(Calendar.MINUTE);
        }
        request.setCondition(searchCondition);
        request.execute();
        // This is cleared after the first search, so later searches from this screen always use
        // the current time.
        keepConditionTime = false;
    }

    @Override
    public void h(MapView view) {
        Log.e("DEBUG", "onTwoFingerMoveStartGesture()");
    }

    @Override
    public void i(MapView view) {
        Log.e("DEBUG", "onPinchFlickGesture()");
    }

    /**
     * 時間バーの表示と出発・到着時刻のピンの位置を更新する
     */
    protected void updateTimePins() {
        int width = ((RelativeLayout) findViewById(R.id.seekarea)).getWidth();
        int offset;
        int barWidth;
        // From API 11 the pins start 10 in from the left and the bar is 80 narrower than the area.
        // Below API 11 these are 0 and 20.
        if (Build.VERSION.SDK_INT >= 11) {
            offset = 10;
            barWidth = width - 80;
        } else {
            offset = 0;
            barWidth = width - 20;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH':'mm");
        Calendar calendar = Calendar.getInstance();
        /* 5分単位に切り捨てる */
        calendar.add(Calendar.MINUTE, 0 - calendar.get(Calendar.MINUTE) % 5);
        Date beginTime = calendar.getTime();
        // This is minutes since the epoch, the same unit onCreate uses for startTimeMinutes and
        // goalTimeMinutes. An int holds up to 2,147,483,647 minutes, which is about 4000 years.
        int beginMinutes = (int) (calendar.getTimeInMillis() / 1000L / 60L);
        ((TextView) findViewById(R.id.map_start_time)).setText(format.format(beginTime));
        calendar.add(Calendar.MINUTE, 50);
        Date endTime = calendar.getTime();
        int endMinutes = (int) (calendar.getTimeInMillis() / 1000L / 60L);
        ((TextView) findViewById(R.id.map_goal_time)).setText(format.format(endTime));
        ImageView startTimePin = (ImageView) findViewById(R.id.startTimePin);
        // Both ends of the range are inclusive, so a time exactly 50 minutes after beginTime lands
        // at offset + 10 steps. The unset value -1 is never inside this range, so a pin whose time
        // was not passed in is hidden.
        if (beginMinutes <= startTimeMinutes && endMinutes >= startTimeMinutes) {
            // The bar covers 50 minutes as ten 5-minute steps, and the start pin rounds down to a
            // step. For example, a width of 400 on SDK 11+ gives barWidth 320 and a step of 32. A
            // start 17 minutes after beginTime gives 17 / 5 = 3 steps, so the margin is 3 * 32 +
            // 10 = 106.
            int margin = (startTimeMinutes - beginMinutes) / 5 * (barWidth / 10) + offset;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) startTimePin.getLayoutParams();
            layoutParams.setMargins(margin, 0, 0, 0);
            startTimePin.setLayoutParams(layoutParams);
        } else {
            startTimePin.setVisibility(View.GONE);
        }
        ImageView goalTimePin = (ImageView) findViewById(R.id.goalTimePin);
        if (beginMinutes <= goalTimeMinutes && endMinutes >= goalTimeMinutes) {
            int diff = goalTimeMinutes - beginMinutes;
            // Unlike the start pin, the goal pin rounds up to the next step. With the same 320
            // bar, 17 minutes gives 4 steps and a margin of 4 * 32 + 10 = 138. An exact 15 gives 3
            // steps and 106.
            int margin = offset + (diff % 5 > 0 ? diff / 5 + 1 : diff / 5) * (barWidth / 10);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) goalTimePin.getLayoutParams();
            layoutParams.setMargins(margin, 0, 0, 0);
            goalTimePin.setLayoutParams(layoutParams);
        } else {
            goalTimePin.setVisibility(View.GONE);
        }
    }

    @Override
    public void j(MapView view) {
        Log.e("DEBUG", "onZoomChangedMax()");
    }

    @Override
    public void k(MapView view) {
        Log.e("DEBUG", "onZoomChangedMin()");
    }

    @Override
    public boolean a(MapView view, LatLng position) {
        Log.e("DEBUG", "RailmapActivity:onPositionChanged()");
        refreshNearby();
        return false;
    }

    /**
     * 他画面から戻ってきたときの処理を記述する
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result without data leaves the spot unchanged. requestCode is not checked; only the
        // station extra matters.
        if (intent == null) {
            return;
        }

        /* スポットをセットする */
        StationData station =
                (StationData) intent.getSerializableExtra(getString(R.string.key_station));
        if (station != null) {
            spotPosition = new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLon()));
            mapController.a(spotPosition);
            /* 現在地情報を更新しないようにする */
            locationRequest.stop();
            setSpot(station);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_routemap);
        Intent intent = getIntent();
        double lat = 0.0;
        double lon = 0.0;
        // parseDouble also throws on a missing extra (null). In both cases lat and lon stay 0.0.
        try {
            lat = Double.parseDouble(intent.getStringExtra(getString(R.string.key_current_lat)));
            lon = Double.parseDouble(intent.getStringExtra(getString(R.string.key_current_lon)));
        } catch (Exception e) {
            // 座標が渡されていない場合は 0 のまま
        }
        Calendar startTime = DateUtil.toCalendar(intent.getStringExtra(getString(R.string.key_start_time)));
        if (startTime != null) {
            // This is minutes since the epoch, compared with the time bar range in updateTimePins.
            // Without the extra the value stays -1.
            startTimeMinutes = (int) (startTime.getTimeInMillis() / 1000L / 60L);
        }
        Calendar goalTime = DateUtil.toCalendar(intent.getStringExtra(getString(R.string.key_goal_time)));
        if (goalTime != null) {
            goalTimeMinutes = (int) (goalTime.getTimeInMillis() / 1000L / 60L);
        }
        adManager = new AdManager(this, "YOUR_SPACE_ID");
        adManager.init();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.b(false);
            // 0x10 is ActionBar.DISPLAY_SHOW_CUSTOM, which the custom view set below needs in
            // order to appear.
            bar.setDisplayOptions(bar.getDisplayOptions() | 0x10);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(-1, -2);
        bar.setCustomView(((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(R.layout.menu_input_dummy, null), params);
        EditText text = (EditText) ((LinearLayout) bar.getCustomView()).findViewById(R.id.input_text);
        // The field takes no focus, so a tap goes only to the click listener.
        text.setFocusable(false);
        text.setOnClickListener(new SearchInputClickListener(this));
        LinearLayout layout = (LinearLayout) findViewById(R.id.map_select_map);
        mapView = new MapView(this, getString(R.string.map_sdk_appied));
        mapView.a(this);
        mapController = mapView.getMapController();
        mapController.a(new LatLng(35.665721, 139.731006));
        /* 地図の拡大レベルを指定 */
        float zoom = (float) Math.pow(0.5, 8);
        mapController.a(zoom);
        mapController.a(7);
        layout.addView(mapView);
        selectHeader = (RelativeLayout) findViewById(R.id.map_select_header);
        startLabel = (TextView) findViewById(R.id.map_start_label);
        goalLabel = (TextView) findViewById(R.id.map_goal_label);
        locationRequest = new LocationRequest(this, this);
        weatherButton = (ImageButton) findViewById(R.id.btn_weather);
        ((LinearLayout) findViewById(R.id.map_weather_area)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.seekarea)).getViewTreeObserver()
                .addOnGlobalLayoutListener(new SeekAreaLayoutListener(this));
        searchCondition = (ConditionData) intent.getSerializableExtra(getString(R.string.key_search_conditions));
        // A passed condition without a ticket takes the ticket from the saved preference, when one
        // exists.
        if (searchCondition != null && searchCondition.ticket == null) {
            ConditionData saved = new ConditionPreference(this).load();
            if (saved != null) {
                searchCondition.ticket = saved.ticket;
            }
        }
        // A passed condition starts a route search at once and keeps its own time. The nearby
        // search and the location request are skipped.
        if (searchCondition != null) {
            Log.e("DEBUG", "RailmapActivity:onCreate() condition not null");
            keepConditionTime = true;
            startNaviSearch();
        } else {
            searchCondition = new ConditionPreference(this).load();
            if (searchCondition == null) {
                searchCondition = new ConditionData();
            }
            // If either coordinate is exactly 0.0, it counts as not passed and falls back to a
            // location request.
            if (lat != 0.0 && lon != 0.0) {
                mapController.a(new LatLng(lat, lon));
                refreshNearby();
            } else {
                locationRequest.request();
            }
        }
        // This runs last, so until here the checkboxes, buttons and pin bitmaps are still null.
        // Earlier code in onCreate must not need them.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached so no location callback reaches this activity once it is
        // destroyed.
        locationRequest.setListener((LocationRequest.Listener) null);
        // This is called before mapView is set to null below.
        mapView.a();
        stationCheck = null;
        busStopCheck = null;
        startLabel = null;
        goalLabel = null;
        stationPin = null;
        busPin = null;
        spotPin = null;
        mapView = null;
        spotPosition = null;
        searchCondition = null;
        mapController = null;
        weatherButton = null;
        locationFigure = null;
        spotFigure = null;
        stationFigure = null;
        busFigure = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.d();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        startStation = (StationData) bundle.getSerializable(getString(R.string.key_start));
        goalStation = (StationData) bundle.getSerializable(getString(R.string.key_goal));
        if (startStation != null) {
            // This runs after onCreate and onStart, so the views exist. search is false, so
            // restored selections show the route button, not the launch button.
            selectStation(startStation, 1, false);
        }
        if (goalStation != null) {
            selectStation(goalStation, 2, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.e();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the two stations survive recreation. The spot and the nearby lists are not saved.
        bundle.putSerializable(getString(R.string.key_start), startStation);
        bundle.putSerializable(getString(R.string.key_goal), goalStation);
    }

    @Override
    public void onStart() {
        super.onStart();
        /* 初回ポップアップをフェードアウトさせる */
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.map_first_popup);
        // This runs on every onStart, so the popup fades over 3000 ms each time the screen becomes
        // visible, not only on first launch.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(3000L);
        layout.setAnimation(animation);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending point and station searches are cancelled when the screen stops.
        if (routeTask != null) {
            routeTask.cancel();
        }
        if (startRequest != null) {
            startRequest.cancel();
        }
    }

    /**
     * 天気レイヤの表示を切り替える
     */
    public void onWeather(View view) {
        weatherTouched = true;
        // The button's selected state is the on/off flag. The 400 and 1 used to add the layer here
        // are the same values passed to remove it below, so keep them matched.
        if (!weatherButton.isSelected()) {
            Log.e("DEBUG", "RailmapActivity:onWeather()\u3000weather on");
            weatherButton.setSelected(true);
            weatherLayer = (jp.co.weltalin.android.maps.f.a.c) mapView.b(400);
            weatherLayer.a("");
            weatherLayer.a(0);
            mapView.a((bq) weatherLayer, 1);
        } else {
            Log.e("DEBUG", "RailmapActivity:onWeather()\u3000weather off");
            weatherButton.setSelected(false);
            mapView.a(400, 1);
        }
    }
}
