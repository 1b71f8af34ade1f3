/*
 * Shows the countdown timetable for one saved station, chosen by the stationType read from the
 * fragment arguments. onCreate rebuilds an Intent from those arguments. onCreateView reads the
 * type and weekday from that Intent, resets an unusable custom skin, loads the station and builds
 * a CountdownListView into the list container. The options menu starts a station fetch or opens a
 * skin picker whose listener writes to timerDb and calls openTimerFragment. openTimerFragment and
 * the home button leave by posting a new SkinHostActivity, and the screen-on window flag added in
 * onCreateView is cleared in onDestroy.
 */
package app.timer.ui2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import app.ads.measurement.ScreenLogger;
import app.api.ApiService;
import app.banner.BaseFragment;
import app.countdown.CountdownBaseFragment;
import app.countdown.CountdownListView;
import app.databinding.BaseCountdownListBinding;
import app.dialogs.CustomTitleDialogBuilder;
import app.dialogs.DialogHelper;
import app.mimelia.PageViewParam;
import app.net.UrlRequest2;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase.SkinEntry;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import skin.manager.SkinManager;

/**
 * 駅の時刻表一覧を表示するFragment
 */
public class TimerListFragment extends BaseFragment {
    /** 画面点灯維持フラグ */
    public final int keepScreenOnFlag = 0x0080;

    /** 時刻表View */
    public CountdownListView timetableView;

    /** 種別 */
    public int stationType = 1;

    /** 駅情報 */
    public StationData station;

    /** 曜日 */
    public int weekday = -1;

    /** DataBinding */
    public BaseCountdownListBinding binding;

    /** Logger */
    public ScreenLogger scheduler;

    /** DB */
    public SkinDatabase timerDb = null;

    /**
     * Built in onCreate from the arguments and left null when there were none; onCreateView then
     * keeps the default stationType 1 and weekday -1.
     */
    public Intent intent;

    /**
     * SkinHostActivity に切り替える
     *
     * @param intent intent
     */
    public final void openTimerFragment(final Intent intent) {
        // Nothing is switched without a host activity; this also covers the getActivity calls
        // further down.
        if (getActivity() == null) {
            return;
        }

        // 種別が負の場合はダイアログを表示
        if (stationType < 0) {
            DialogHelper.showSettingDialog(getActivity(), null);
            return;
        }

        // A caller's intent is reused and changed by the putExtra below; a null one is replaced
        // with a fresh Intent so the type extra can still be added.
        Intent switchIntent = intent;
        if (switchIntent == null) {
            switchIntent = new Intent();
        }
        // stationType always goes under key_type and overwrites any value the caller's intent held
        // there.
        switchIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_type), stationType);

        // パラメータに応じてFragmentを切り替える
        SkinHostActivity f = new SkinHostActivity();
        Bundle arguments = switchIntent.getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // Extras, the data Uri and the action are flattened into one Bundle under key_uri and
        // key_Action, the same keys this class's onCreate reads back into an Intent.
        arguments.putParcelable("key_uri", switchIntent.getData());
        arguments.putString("key_Action", switchIntent.getAction());
        f.setArguments(arguments);

        // The new fragment is handed to the base class's postCategoryRequest rather than shown
        // here.
        postCategoryRequest(f);
    }

    @Override
    public final void setDefaultResult() {
        // Drops the countdown view's listener and updateTask before the base handling, so the view
        // keeps no reference to this fragment's callback; onCreateView calls this when no station
        // is found.
        CountdownBaseFragment tmp = timetableView;
        if (tmp != null) {
            tmp.listener = null;
            tmp.updateTask = null;
        }

        super.setDefaultResult();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            // Without arguments, intent stays null.
            return;
        }

        intent = new Intent();
        intent.putExtras(arguments);

        // The Uri and action are copied back from key_uri and key_Action as openTimerFragment
        // wrote them, since putExtras alone leaves them as plain extras.
        if (arguments.getParcelable("key_uri") != null) {
            intent.setData((Uri) arguments.getParcelable("key_uri"));
        }

        // getSerializable serves only as a presence test; the action itself is then read as a
        // String.
        if (arguments.getSerializable("key_Action") != null) {
            intent.setAction(arguments.getString("key_Action"));
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Item ids 0 (menu_around) and 1 (setting_skin) are the ids onOptionsItemSelected switches
        // on, so both places must change together.
        int itemId = 0;
        Menu tmenu = menu;
        int grouptId = 0;
        MenuItem tmp = tmenu.add(grouptId, itemId, 0, ResourceTimeUtils.getStringRes(R.string.menu_around));
        tmp.setIcon(R.drawable.ic_menu_around);
        MenuItemCompat.setShowAsAction(tmp, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        grouptId = 0;
        itemId = 1;
        tmp = menu.add(grouptId, itemId, 0, ResourceTimeUtils.getStringRes(R.string.setting_skin));
        tmp.setIcon(R.drawable.btn_timernormal);
        MenuItemCompat.setShowAsAction(tmp, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // A new SkinDatabase is made on every view creation; SkinOptionClickListener and
        // onOptionsItemSelected later use this instance.
        timerDb = new SkinDatabase(activity);

        // スキンが1件以下ならスキン情報を取得する
        if (timerDb.getSkinCount() <= 1) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            SkinManager manager = new SkinManager(activity, dm.densityDpi);
            // The callback redraws only if the fetch left more than one skin stored: with a count
            // of 1 before and 3 after, reload runs, and with a count still at 1 nothing happens.
            UrlRequest2.ResultCallback callback = new UrlRequest2.ResultCallback() {
                @Override
                public final void onResult(UrlRequest2 request, Object response) {
                    if (timerDb.getSkinCount() > 1) {
                        reload();
                    }
                }
            };
            manager.forceRefresh = false;
            manager.listener = callback;
            manager.fetchConfig();
        }


        //　カスタムスキンが有効になっていたら対応処理
        SkinMetaData skin = timerDb.getCurrentSkin();
        // Any current skin whose sId differs from skin_normal_id is custom. Checks run in order:
        // pending update, outside sStartDate..sEndDate, deleted, image file missing. The first one
        // that fails resets the setting to the normal skin and shows one matching snackbar.
        if (skin != null && !skin.sId.equals(ResourceTimeUtils.getStringRes(R.string.skin_normal_id))) {
            if (getActivity() != null) {
                if (skin.isUpdate) {
                    timerDb.setSetting(ResourceTimeUtils.getStringRes(R.string.skin_normal_id));
                    SnackbarUtil.SnackbarHelper.show(R.string.skin_error_update, 0);
                } else {
                    if (!DateUtils.isWithinTerm(skin.sStartDate, skin.sEndDate)) {
                        timerDb.setSetting(ResourceTimeUtils.getStringRes(R.string.skin_normal_id));
                        SnackbarUtil.SnackbarHelper.show(R.string.skin_error_term, 0);
                    } else {
                        if (skin.isDelete) {
                            timerDb.setSetting(ResourceTimeUtils.getStringRes(R.string.skin_normal_id));
                            SnackbarUtil.SnackbarHelper.show(R.string.skin_error_noimage, 0);
                        } else {
                            // A null sPath skips the file check, so the skin stays selected.
                            if (skin.sPath != null) {
                                File imgFile = new File(skin.sPath);
                                if (!imgFile.exists()) {
                                    timerDb.setSetting(ResourceTimeUtils.getStringRes(R.string.skin_normal_id));
                                    SnackbarUtil.SnackbarHelper.show(R.string.skin_error_noimage, 0);
                                }
                            }
                        }
                    }
                }
            }
        }

        setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.menu_timer));
        setHomeAsUpIcon(R.drawable.icn_toolbar_timer_back);

        getResources();

        // 画面が自動で消えないようにする
        getActivity().getWindow().addFlags(keepScreenOnFlag);

        // 種別と曜日を取得
        if (intent != null) {
            // Defaults apply per key: type 1 and weekday -1 when that extra is missing.
            stationType = intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_type), 1);
            weekday = intent.getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_week), -1);
        }

        // 駅情報設定
        if (getActivity() != null) {
            FragmentActivity activity1 = getActivity();
            StationRepository dbUtil = new StationRepository(activity1);
            // Each known type loads a station only while station is still null, so one set earlier
            // is kept. Home and goal use getStationByType, around uses getStationAt(type, 0, -1),
            // and any other type leaves station null.
            if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_home)) {
                if (station == null) {
                    station = dbUtil.getStationByType(ResourceTimeUtils.getInteger2(R.integer.station_type_home));
                }
            } else if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_goal)) {
                if (station == null) {
                    station = dbUtil.getStationByType(ResourceTimeUtils.getInteger2(R.integer.station_type_goal));
                }
            } else {
                if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_around)) {
                    if (station == null) {
                        station = dbUtil.getStationAt(ResourceTimeUtils.getInteger2(R.integer.station_type_around), 0, -1);
                    }
                }
            }
        }

        // Inflated with attachToRoot false because the returned root is attached by the fragment
        // framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_timer_list, container, false);
        // With no station, setDefaultResult runs, the labels and list stay unfilled and no
        // page-view start is posted, but the inflated root is still returned.
        if (station == null) {
            setDefaultResult();
        } else {
            // ロガー設定
            postViewEventStart(binding.trackingView);

            // 路線名
            if (station.getRailname() != null) {
                binding.railNameText.setText(station.getRailname());
            }

            // 方向
            if (station.getDirname() != null) {
                binding.directionText.setText(ResourceTimeUtils.formatString(R.string.label_direction_interpolation, station.getDirname()));
            }

            // 駅名
            if (station.getName() != null) {
                binding.stationNameText.setText(station.getName());
            }

            // 時刻表View生成
            CountdownBaseFragment view = timetableView;
            // A countdown view from an earlier onCreateView has its updateTask dropped and is
            // released before a new one is built.
            if (view != null) {
                view.updateTask = null;
                timetableView = null;
            }

            LinearLayout parentView = binding.listContainer;
            TimetableLoadCallback listener = new TimetableLoadCallback(this);

            FragmentActivity activity1 = getActivity();
            CountdownListView newView = new CountdownListView(activity1);
            // navigator, listener, container, panelType and weekday are all set before
            // setTimetable and show, which come last.
            newView.navigator = this;
            newView.listener = listener;
            newView.panelContainer = parentView;
            timetableView = newView;
            newView.panelType = stationType;
            newView.setWeekday(weekday);
            timetableView.setTimetable(station.getTimetable());
            timetableView.show();
        }

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // Breaks the view's links to the listener and updateTask as setDefaultResult does; the
        // screen-on flag from onCreateView is then cleared only if the activity is still
        // reachable.
        CountdownBaseFragment tmp = timetableView;
        if (tmp != null) {
            tmp.listener = null;
            tmp.updateTask = null;
        }

        super.onDestroy();

        if (getActivity() != null) {
            // 追加したスクリーンオンフラグをクリアする
            getActivity().getWindow().clearFlags(keepScreenOnFlag);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // ページビューイベントをトラッキング
        postViewEventEnd(binding.trackingView);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The base result is ignored; every item, unknown ids included, reports handled by
        // returning true.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 0:
                if (getActivity() != null) {
                    // ApiService reports to a StationListCallback that holds this fragment.
                    new ApiService(getActivity(), new StationListCallback(this)).execute();
                }
                break;

            case 1:
                if (getActivity() != null) {
                    SkinManager m = new SkinManager(getActivity());
                    m.loadSkins();

                    // timerDb is normally set by onCreateView and is recreated here only if still
                    // null.
                    if (timerDb == null) {
                        if (getActivity() != null) {
                            timerDb = new SkinDatabase(getActivity());
                        }
                    }

                    ArrayList<SkinEntry> entries = timerDb.getSkinEntries();
                    // Except for the temp station type, a list-mode entry marked isDefault is
                    // appended, so it is the last dialog item and is saved and opened directly
                    // when picked.
                    if (stationType != ResourceTimeUtils.getInteger2(R.integer.station_type_temp)) {
                        SkinEntry entry = new SkinEntry();
                        entry.label = ResourceTimeUtils.getStringRes(R.string.countdown_disp_mode_list);
                        entry.isDefault = true;
                        entries.add(entry);
                    }
                    // Labels are copied in list order, so dialog index i maps to entries.get(i) in
                    // SkinOptionClickListener.
                    ArrayList<String> labels = new ArrayList<>();
                    for (SkinEntry entry : entries) {
                        labels.add(entry.label);
                    }

                    CharSequence[] linesArr = labels.toArray(new String[]{});
                    SkinOptionClickListener listener = new SkinOptionClickListener(this, entries);

                    if (getActivity() != null) {
                        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity());
                        builder.setTitleText(ResourceTimeUtils.getStringRes(R.string.setting_skin));
                        builder.setItems(linesArr, listener)
                                .setNegativeButton(R.string.button_cancel, new DialogCancelListener())
                                .show();
                    }
                }
                break;

            // Home opens a SkinHostActivity with empty arguments.
            case android.R.id.home:
                SkinHostActivity f = new SkinHostActivity();
                Bundle extras = new Bundle();
                f.setArguments(extras);
                postCategoryRequest(f);
                return true;

            default:
                break;
        }

        return true;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A skin picked on the skin settings (SkinOptionClickListener) opens the countdown, as a downloaded skin does.
        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_setting_skin) && resultCode == -1) {
            // resultCode -1 is Activity.RESULT_OK; a null data intent is replaced inside
            // openTimerFragment with a fresh one.
            openTimerFragment(data);
        }
    }

    /** 時刻表のカウントダウンを表示し直す */
    public final void reload() {
        // Called from the skin fetch callback in onCreateView; does nothing when no countdown view
        // was built, as when no station was found.
        if (timetableView != null) {
            timetableView.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }

        // A fresh ScreenLogger is made on each resume, with a page-view name for home, for goal,
        // or listComtimerHere for every other type.
        if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_home)) {
            scheduler = new ScreenLogger(context, PageViewParam.listComtimerGo);
        } else if (stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_goal)) {
            scheduler = new ScreenLogger(context, PageViewParam.listComtimerBack);
        } else {
            scheduler = new ScreenLogger(context, PageViewParam.listComtimerHere);
        }

        scheduler.logPageView();
    }

    @Override
    public final ViewDataBinding getBinding() {
        return binding;
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "TimerListF";
    }

    @Override
    public final int getCategory() {
        return R.id.timer;
    }
}
