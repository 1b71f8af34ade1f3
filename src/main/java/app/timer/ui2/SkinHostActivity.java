package app.timer.ui2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import app.banner.BaseFragment;
import app.countdown.CountdownBaseFragment;
import app.countdown.CountdownPagerView;
import app.dialogs.CustomTitleDialogBuilder;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import kotlin.Lazy;
import kotlin.LazyKt;
import timer.alarm.TimerAlarmScheduler;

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
        CountdownPagerView view = new CountdownPagerView(getActivity());
        view.activity = this;
        view.pager = root.findViewById(R.id.countdown_pager);
        countdown = view;
        loadTimetable(weekday);
        // A train tapped in the list opens on its own page.
        int timetableId = intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_timetable_id), -1);
        if (timetableId >= 0 && view.timetables != null) {
            suppressPageEvent = true;
            view.moveTo(timetableId);
            suppressPageEvent = false;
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
        startTimer();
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

    public final void showTimetableError() {
        SnackbarUtil.show(R.string.err_msg_cant_get_timetable, 0);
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

    public final void showStationError() {
        SnackbarUtil.show(R.string.err_msg_cant_get_station, 0);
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
