package app.timer.ui2;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Calendar;

import app.banner.BaseFragment;
import app.countdown.CountdownBaseFragment;
import app.countdown.CountdownPagerView;
import app.dialogs.CustomTitleDialogBuilder;
import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.TimetableAutoupdateService;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import skin.manager.SkinSlideshow;
import timer.alarm.TimerAlarmScheduler;
import timer.countdown.TimelineView;

/**
 * 駅の時刻表をカウントダウンで表示するFragment
 * 時刻表の列車ごとのページをpagerで表示し、1秒ごとに残り時間を更新する
 */
public class SkinHostActivity extends BaseFragment {
    /** 画面点灯維持フラグ */
    public final int keepScreenOnFlag = 0x0080;

    /** カウントダウンのビュー */
    public CountdownBaseFragment countdown;

    /** trueの間はページ移動をイベントで通知しない */
    public boolean suppressPageEvent;

    /** 押下中フラグ */
    public boolean pressed;

    /** タッチ状態 */
    public int touchState;

    public GestureDetector gestureDetector;

    /** 種別 */
    public int stationType = 1;

    /** 駅情報 */
    public StationData station;

    /** 曜日 */
    public int weekday = -1;

    /** 表示中の時刻表 */
    public Bundle timetableBundle;

    /** 削除待ちのアラーム */
    public TimerAlarmData pendingAlarm;

    /** The result of a location-setting request */
    public int locationSetting;

    /** 鳴らすアラーム */
    public TimerAlarmData timerAlarm;

    /** アラームのビューを並べるレイアウト */
    public ViewGroup alarmContainer;

    /** 検索の出発駅と到着駅 */
    public StationData startStation;

    public StationData goalStation;

    /** 利用者が駅を選んだか */
    public boolean userSelected;

    /** アニメーションの後で隠すビュー */
    public View hiddenView;

    public View hiddenImage;

    /** anchorViewの位置に合わせて表示するビュー */
    public View overlayView;

    public View anchorView;

    /** 時刻表の自動更新中に出すダイアログ */
    public Dialog progressDialog;

    /** スキン画像を表示するレイアウト(カウントダウンの背面) */
    public FrameLayout skinRoot;

    /** カウントダウンで選べるスキンの一覧 */
    public final ArrayList<SkinDatabase.SkinEntry> skinItems = new ArrayList<>();

    /** 表示中のスキンと、その画像のスライドショー */
    public SkinMetaData skinMetaData;

    public SkinSlideshow skinSlideshow;

    /** この種別の駅の表示。押すと同じ種別の登録駅から選ぶ */
    public TextView stationSettings;

    /** 曜日の表示。押すと曜日を選ぶ */
    public TextView weekSelect;

    /** 列車の時刻を点で並べるタイムライン */
    public TimelineView timeline;

    /** trueの間はページをスワイプで動かさない */
    public boolean touchBlocked;

    /** アラーム管理 */
    private final Lazy lazyScheduler = LazyKt.lazy(new LazyInitializer(this, 0));

    /** 駅情報のDB */
    private final Lazy lazyRepository = LazyKt.lazy(() -> new StationRepository(getActivity()));

    /** Rebuilt in onCreate from the fragment arguments. */
    public Intent intent = new Intent();

    /** 1秒ごとのカウントダウン更新 */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tick = new Runnable() {
        @Override
        public final void run() {
            if (countdown != null) {
                countdown.onTick(DateUtils.getSecondsOfDay());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public final TimerAlarmScheduler getScheduler() {
        return (TimerAlarmScheduler) lazyScheduler.getValue();
    }

    public final StationRepository getTimetableRepository() {
        return (StationRepository) lazyRepository.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // The same keys that the fragments posting this one write.
        intent.putExtras(arguments);
        if (arguments.getParcelable("key_uri") != null) {
            intent.setData((Uri) arguments.getParcelable("key_uri"));
        }
        if (arguments.getString("key_Action") != null) {
            intent.setAction(arguments.getString("key_Action"));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_timer, container, false);
        setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.menu_timer));

        // 画面が自動で消えないようにする
        getActivity().getWindow().addFlags(keepScreenOnFlag);

        stationType = intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_type), 1);
        weekday = intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_week), -1);
        if (station == null) {
            station = (StationData) intent.getSerializableExtra(ResourceTimeUtils.getStringRes(R.string.key_station));
        }
        if (station == null) {
            station = getTimetableRepository().getStationByType(stationType);
        }
        // A station passed without its timetable gets the one passed beside it.
        if (station != null && station.getTimetable() == null) {
            station.setTimetable(intent.getBundleExtra(ResourceTimeUtils.getStringRes(R.string.key_timetable)));
        }

        alarmContainer = root.findViewById(R.id.alarm_container);
        skinRoot = root.findViewById(R.id.skin_root);
        stationSettings = root.findViewById(R.id.station_settings);
        stationSettings.setOnClickListener(new StationPickerClickListener(this));
        weekSelect = root.findViewById(R.id.week_select);
        weekSelect.setOnClickListener(v -> showWeekDialog());
        root.findViewById(R.id.touch_block).setOnClickListener(new ViewActionClickListener(this, 0));
        timeline = new TimelineView(getActivity());
        timeline.setListener(new StationSelectionAdapter(this));
        ((ViewGroup) root.findViewById(R.id.timeline_container)).addView(timeline,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        CountdownPagerView view = new CountdownPagerView(getActivity());
        view.activity = this;
        view.pager = root.findViewById(R.id.countdown_pager);
        view.pager.setOnTouchListener((v, event) -> touchBlocked);
        countdown = view;
        showStationLabel();
        loadSkinList(skinRoot, skinItems);
        loadTimetable(weekday);
        // A train tapped in the list opens on its own page.
        int timetableId = intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_timetable_id), -1);
        if (timetableId >= 0 && view.timetables != null) {
            suppressPageEvent = true;
            view.moveTo(timetableId);
            suppressPageEvent = false;
        }
        // Retrying a failed update (ActionDialogListener) opens the countdown with the update asked for.
        if (intent.getBooleanExtra(ResourceTimeUtils.getStringRes(R.string.key_optimize_data), false)) {
            startAutoupdate();
        }
        return root;
    }

    /**
     * 指定した曜日の時刻表を読み込んでカウントダウンを始める
     */
    public final void loadTimetable(int week) {
        weekday = week;
        if (station == null) {
            showStationError();
            return;
        }
        // The station's timetable holds one bundle per week type: 1 weekday, 2 Saturday, 4 holiday.
        if (week < 0) {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            week = day == Calendar.SATURDAY ? 2 : day == Calendar.SUNDAY ? 4 : 1;
        }
        Bundle timetable = station.getTimetable();
        timetableBundle = timetable != null ? timetable.getBundle(String.valueOf(week)) : null;
        // A search runs from this station to the station of the other direction.
        startStation = station;
        if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_home)) {
            goalStation = getTimetableRepository().getStationByType(ResourceTimeUtils.getInteger2(R.integer.station_type_goal));
        } else if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_goal)) {
            goalStation = getTimetableRepository().getStationByType(ResourceTimeUtils.getInteger2(R.integer.station_type_home));
        }
        if (timetableBundle == null || timetableBundle.size() < 1) {
            showTimetableError();
            return;
        }
        updateUi();
    }

    /**
     * カウントダウンを表示中の時刻表で作り直す
     */
    public final void updateUi() {
        if (countdown == null) {
            return;
        }
        countdown.week = weekday;
        // The panels over a skin when one other than the normal skin is in use.
        SkinMetaData skin = new SkinDatabase(getActivity()).getCurrentSkin();
        ((CountdownPagerView) countdown).skinned = skin != null && !skin.sId.equals(getString(R.string.skin_normal_id));
        suppressPageEvent = true;
        countdown.initialize(timetableBundle);
        suppressPageEvent = false;
        showTimeline();
        if (((CountdownPagerView) countdown).skinned || skinMetaData != null) {
            applySkin(skin);
        }
        startTimer();
    }

    /** The timeline of the shown timetable's trains, the next train selected. */
    public final void showTimeline() {
        float density = getResources().getDisplayMetrics().density;
        timeline.removeAllViews();
        timeline.resources = getResources();
        timeline.hearderHeight = (int) (16 * density);
        timeline.pixelsPerMinsAcross = (int) (4 * density);
        timeline.availableWidth = getResources().getDisplayMetrics().widthPixels;
        timeline.nowLineWidth = (int) (2 * density);
        timeline.tickWidth = Math.max(1, (int) density);
        timeline.arrowWidth = (int) (12 * density);
        timeline.dotSize = (int) (16 * density);
        timeline.setTimeTable(timetableBundle, countdown.currentTimetable);
        timeline.getViewTreeObserver().addOnGlobalLayoutListener(timeline);
    }

    /** Lists the day kinds (weekday, Saturday, holiday); the picked one's timetable is shown (ItemSelectListener). */
    public final void showWeekDialog() {
        String[] items = {getString(R.string.timetable_tab_weekday), getString(R.string.timetable_tab_saturday),
                getString(R.string.timetable_tab_holiday)};
        new CustomTitleDialogBuilder(getActivity()).setItems(items, new ItemSelectListener(this, items)).show();
    }

    /** The picked day kind: 0 weekday (1), 1 Saturday (2), 2 holiday (4). */
    public final void onItemsSelected(int which, String[] items) {
        weekSelect.setText(items[which]);
        loadTimetable(new int[]{1, 2, 4}[which]);
    }

    /** Stops (or lets again) the pages take swipes. */
    public final void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;
    }

    /**
     * Shows the station now set for [type] on [view] (the countdown's station row), and the countdown of the
     * fragment that holds the view counts down to it.
     */
    public static void refreshStationSettings(int type, TextView view) {
        SkinHostActivity fragment = FragmentManager.findFragment(view);
        fragment.station = fragment.getTimetableRepository().getStationByType(type);
        fragment.showStationLabel();
        fragment.reload();
    }

    /** The countdown's station, its line and direction on the station row. */
    public final void showStationLabel() {
        if (station == null) {
            stationSettings.setText(R.string.err_msg_cant_get_station);
        } else {
            stationSettings.setText(station.getName() + "\n" + station.getRailname() + " " + station.getDirname()
                    + ResourceTimeUtils.getStringRes(R.string.label_direction));
        }
    }

    /** The skins the countdown offers (the downloaded ones, then the list mode), listed again into [items]. */
    public static void loadSkinList(View skinRoot, ArrayList<SkinDatabase.SkinEntry> items) {
        items.clear();
        items.addAll(new SkinDatabase(skinRoot.getContext()).getSkinEntries());
        SkinDatabase.SkinEntry list = new SkinDatabase.SkinEntry();
        list.label = ResourceTimeUtils.getStringRes(R.string.countdown_disp_mode_list);
        list.isDefault = true;
        items.add(list);
    }

    public final SkinDatabase getSkinDatabase() {
        return new SkinDatabase(getActivity());
    }

    public final void addSkinEntry(SkinDatabase.SkinEntry item) {
        skinItems.add(item);
    }

    /** True while the skin's images show one after another. */
    public final boolean isShuffling() {
        return skinSlideshow != null && skinSlideshow.started;
    }

    /**
     * Shows [skin]'s images behind the countdown: a downloaded skin's numbered images, or the album skin's
     * pictures, which SkinDownloadCallback looks up first. Without a skin (or the normal skin) none show.
     */
    public final void applySkin(SkinMetaData skin) {
        skinRoot.removeAllViews();
        skinMetaData = skin;
        skinSlideshow = null;
        if (skin == null || skin.sId.equals(getString(R.string.skin_normal_id))) {
            return;
        }
        SkinSlideshow slideshow = new SkinSlideshow();
        slideshow.skin = skin;
        slideshow.activity = getActivity();
        slideshow.container = skinRoot;
        slideshow.imageLoader = new androidx.media3.extractor.flac.a_2(this);
        skinSlideshow = slideshow;
        if (skin.sId.equals(getString(R.string.skin_album_id))) {
            BackgroundWorker.runInBackground(new SkinDownloadCallback(getActivity(), this));
        } else {
            startSlideshow();
        }
    }

    /** Shows the skin's images from the first, in a new shuffled order. */
    public final void startSlideshow() {
        if (skinSlideshow != null && skinMetaData.nCount > 0) {
            skinSlideshow.started = true;
            skinSlideshow.shuffle();
            skinSlideshow.showImage(skinSlideshow.index);
        }
    }

    /**
     * Updates the registered stations' timetables (TimetableAutoupdateService) behind a progress dialog;
     * AutoupdateCallback gets the outcome on the main thread.
     */
    public final void startAutoupdate() {
        progressDialog = new SafeProgressDialog(getActivity(), getString(R.string.search_msg_title), getString(R.string.search_msg_api));
        progressDialog.show();
        final AutoupdateCallback callback = new AutoupdateCallback(this);
        final Context app = getActivity().getApplicationContext();
        app.bindService(new Intent(app, TimetableAutoupdateService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                TimetableAutoupdateService service = ((TimetableAutoupdateService.LocalBinder) binder).getService();
                service.callback = new TimetableAutoupdateService.UpdateListener() {
                    @Override
                    public void onSuccess() {
                        handler.post(callback::onSuccess);
                    }

                    @Override
                    public void onFailure() {
                        handler.post(callback::onFailure);
                    }
                };
                app.startService(new Intent(app, TimetableAutoupdateService.class));
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public final void refreshList() {
        updateUi();
    }

    public final void reload() {
        loadTimetable(weekday);
    }

    public final void refresh(boolean reload) {
        if (reload) {
            reload();
        } else {
            updateUi();
        }
    }

    /**
     * 絞り込み後の時刻表を表示する
     */
    public final void onFilterApplied() {
        loadTimetable(weekday);
    }

    /** An action put off until the user confirms it in a dialog (TimetableDialogClickListener, type 0); null when none. */
    public Runnable pendingAction;

    /** Runs the confirmed action, if any. */
    public final void applyAction(Runnable action) {
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    public final void startTimer() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public final void stopTimer() {
        handler.removeCallbacks(tick);
    }

    public final void openSettings() {
        startActivity(new Intent(getActivity(), jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity.class));
    }

    /** No timetable for the day: a dialog offers to load it again (ReloadDialogListener). */
    public final void showTimetableError() {
        if (DateUtils.isFragmentInvalid(this)) {
            return;
        }
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity());
        builder.setMessageView(getString(R.string.err_msg_cant_get_timetable));
        builder.setPositiveButton(getString(R.string.label_retry), new ReloadDialogListener(this));
        builder.setNegativeButton(getString(R.string.button_cancel), null).show();
    }

    public final void showErrorDialog(String message, String title) {
        if (DateUtils.isFragmentInvalid(this)) {
            return;
        }
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity());
        builder.setWarningTitle(title);
        builder.setMessageView(message);
        builder.setPositiveButton(ResourceTimeUtils.getStringRes(R.string.button_ok), null).show();
    }

    /**
     * 一時設定の駅からは検索せず、駅の設定を開く
     */
    public final void onTemporaryStationSelected() {
        openSettings();
    }

    /** No station set for the type: once the message closes, the timetable settings open (SettingTimetableDismissListener). */
    public final void showStationError() {
        if (DateUtils.isFragmentInvalid(this)) {
            return;
        }
        DialogHelper.showMessageDialog(getActivity(), getString(R.string.err_msg_cant_get_station),
                getString(R.string.err_msg_title_api), new SettingTimetableDismissListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the timetable settings: the station and its timetable are read again.
        if (requestCode == getResources().getInteger(R.integer.req_code_for_setting_timetable)) {
            station = null;
            refreshStationSettings(stationType, stationSettings);
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem skin = menu.add(0, 1, 0, ResourceTimeUtils.getStringRes(R.string.setting_skin));
        skin.setIcon(R.drawable.btn_timernormal);
        MenuItemCompat.setShowAsAction(skin, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /** The skin menu lists the skins and the list mode; a pick goes to ItemClickListener. */
    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        if (item.getItemId() != 1 || getActivity() == null) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<String> labels = new ArrayList<>();
        for (SkinDatabase.SkinEntry entry : skinItems) {
            labels.add(entry.label);
        }
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity());
        builder.setTitleText(ResourceTimeUtils.getStringRes(R.string.setting_skin));
        builder.setItems(labels.toArray(new String[]{}), new ItemClickListener(skinItems, this))
                .setNegativeButton(R.string.button_cancel, new DialogCancelListener())
                .show();
        return true;
    }

    /**
     * 選んだスキンを設定して表示し直す
     */
    public final void selectItem(SkinDatabase.SkinEntry item) {
        new SkinDatabase(getActivity()).setSetting(item.skinId);
        updateUi();
    }

    @Override
    public final void onPause() {
        stopTimer();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (countdown != null && timetableBundle != null) {
            startTimer();
        }
    }

    @Override
    public final void onDestroy() {
        stopTimer();
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(keepScreenOnFlag);
        }
    }

    @Override
    public final ViewDataBinding getBinding() {
        return null;
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "TimerF";
    }

    @Override
    public final int getCategory() {
        return R.id.timer;
    }
}
