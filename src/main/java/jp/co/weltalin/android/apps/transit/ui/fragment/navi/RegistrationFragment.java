/*
 * Shows the rails of a detoured route search as tickable rows and lets the user either re-run the
 * search limited to the ticked rails or register them for push notifications. onCreateView seeds
 * checkedStates and displayedNames from the incoming search conditions and then starts an
 * asynchronous train-status request whose callback receives this fragment. bindRailItem appends
 * one row per rail and keeps railCheckBoxes and railSwitches aligned by index, which
 * openSearchWithSelectedRails, onSaveInstanceState and registerSelectedRails all rely on. Ticked
 * rail codes and switched-off codes are saved and restored across recreation. Login state decides,
 * through refreshRegistration, whether the registration views are shown, and pending calls held in
 * disposables are cancelled in onPause.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.banner.BaseFragment;
import collection.CollectionUtils;
import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.api.client.DialogCallback;
import app.databinding.ListItemDetourMelribexInfoBinding;
import app.databinding.NaviPushBinding;
import app.databinding.SwitchSettingBinding;
import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.ui.data.navi.SearchResultDetourData;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.CancelListener2;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment;
import jp.co.weltalin.android.apps.transit.util.AppEventBus;
import jp.co.weltalin.android.apps.transit.util.StateChangeObserver;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.pushpf.util.PushException;
import ci.Token2;
import app.ads.measurement.ScreenLogger;
import app.model.CounterHolder;
import retrofit2.Call;
import app.mimelia.PageViewParam;
import push.PermissionChecker2;

/**
 * 路線情報
 */
public class RegistrationFragment extends BaseFragment {

    /**
     * 画面データバインディング
     */
    public NaviPushBinding binding;

    /**
     * 路線のリスト
     */
    public final ArrayList<String> displayedNames = new ArrayList<>();

    /**
     * 区間指定の有無リスト
     */
    public final ArrayList<Boolean> irSectionFlags = new ArrayList<>();

    /**
     * プッシュ通知関連
     */
    public PushSettingsManager pushHelper;

    /**
     * API呼び出しオブジェクトリスト。
     * onPauseにてAPI呼び出しをキャンセルするために保持する
     */
    public final CallRegistry disposables = new CallRegistry();

    /**
     * 検索条件データ
     */
    public ConditionData mConditions;

    /**
     * 路線IDリスト
     */
    public ArrayList<String> lineIdList;

    /**
     * Set from the detour data in onCreateView, together with lineIdList and the congestion map.
     */
    public ArrayList<Boolean> melribexInsideList;

    /**
     * 路線ごとの混雑情報
     */
    public HashMap<String, Feature.RouteInfo.Edge.Property.RailCongestion> mRailCongestionInfoList;

    /**
     * 路線コードごとの運行情報
     */
    public HashMap<String, MelribexData> melribexByCode;

    /**
     * 路線のチェックボックス群
     */
    public ArrayList<CheckBox> railCheckBoxes = new ArrayList<>();

    /**
     * 一部区間スイッチ群
     */
    public ArrayList<Switch> railSwitches = new ArrayList<>();

    /**
     * スイッチ群ON/OFF状態
     */
    public final HashMap<String, Boolean> switchStates = new HashMap<>();

    /**
     * 路線選択マップ
     */
    public final LinkedHashMap<String, Boolean> checkedStates = new LinkedHashMap<String, Boolean>();

    /**
     * プログレスダイアログ
     */
    public SafeProgressDialog mProgress;

    /**
     * 保存されていたチェック済み路線ID
     */
    public ArrayList<String> mCheckedRailIdList;

    /**
     * 検索結果で選択されていた路線ID
     */
    public ArrayList<String> mSelectedRailIds;

    /**
     * Transition log entries; onResume sends them through logView only on a resume that is not the
     * first one and only when the list is non-empty.
     */
    public final CustomLogList<CustomLogMap> customLogs = new CustomLogList<CustomLogMap>();

    /**
     * Set to true when registerSelectedRails sends the user to the login promotion instead of
     * registering.
     */
    public boolean permissionRequested;

    /**
     * ログイン後に検索を開くフラグ
     */
    public boolean refreshPending;

    /**
     * 初回表示時のonResumeでログ送信を行なわないフラグ
     */
    public boolean mSkipLogSend = false;

    public boolean mRefreshRegFlag;

    /**
     * Extra parameters attached to every screen-link log; refreshRegistration stores the
     * registered-rail count under "regcn". It is saved and restored through KEY_PAGE_DATA.
     */
    public HashMap<String, String> logParams = new HashMap<>();

    /**
     * 運行情報の詳細を表示するか
     */
    public boolean mIsShowBtn;

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    @Override
    public ViewDataBinding getBinding() { return binding; }

    @Override
    @NonNull
    public String getScreenName() {
        return "SearchResultDetourF";
    }

    /**
     * Requires arguments holding KEY_DETOUR_DATA; without them the reads below throw. Registration
     * with the event bus happens before anything else so that onEventMainThread can receive
     * navigation taps.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView; a second register without that
        // unregister would be rejected by the greenrobot EventBus.
        de.greenrobot.event.EventBus.getDefault().register(this);
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent and attachToRoot false; the fragment framework attaches the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_detour, null, false);

        // The layout receives a holder that exposes this fragment as this$0, not the fragment
        // itself.
        final PlaceholderCallback placeholder = new PlaceholderCallback();
        binding.setFragment(placeholder);

        setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.label_result_detour_title));
        setHomeAsUpIcon(R.drawable.icn_toolbar_transit_back);

        Bundle bundle = getArguments();
        // Defaults to false; when false, bindRailItem adds no status rows, no partial-section
        // switch and no checkbox change listener.
        mIsShowBtn = bundle.getBoolean("KEY_NEEDS_SHOW_MELRIBEX", false);
        SearchResultDetourData redata = (SearchResultDetourData)bundle.getSerializable("KEY_DETOUR_DATA");
        lineIdList = redata.getLineIdList();

        melribexInsideList = redata.getMelribexInsideList();
        mRailCongestionInfoList = redata.getCongestionLineList();
        mSelectedRailIds = redata.getSelectLineIdList();
        mConditions = (ConditionData)bundle.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions));

        // irId, irName and irSection are read as parallel lists by the shared count index, so when
        // irId or a non-empty irSection is present it must be at least as long as irName. Example:
        // irId ["22","23"] and irName ["A","B"] give keys "22,A" and "23,B", and both are marked
        // ticked.
        if (mConditions != null && mConditions.irName != null) {
            int count = 0;
            for (String irname : mConditions.irName) {
                String name = irname;
                // irIdがあれば、名前の前にIDを付ける
                if (mConditions.irId != null) {
                    name = mConditions.irId.get(count) + "," + irname;
                }

                // Every key is put into checkedStates, including duplicates and keys whose name
                // part is null. Only unique keys with a non-null name go into displayedNames.
                checkedStates.put(name, true);

                if (!displayedNames.contains(name) && irname != null) {
                    displayedNames.add(name);
                    // irSectionFlags grows in step with displayedNames. An empty section string
                    // gives false and any other string gives true; with no section list, every
                    // flag is false.
                    if (CollectionUtils.isEmpty(mConditions.irSection)) {
                        irSectionFlags.add(false);
                    } else {
                        irSectionFlags.add(!"".equals(mConditions.irSection.get(count)));
                    }
                }
                count++;
            }
        }

        // チェック対象がなければ、エラーダイアログを表示
        if (displayedNames.isEmpty() && (lineIdList == null || lineIdList.isEmpty())) {
            showErrorDialog(ResourceTimeUtils.getStringRes(R.string.err_msg_no_detour_route));
            return binding.getRoot();
        }

        final PageViewParam pv = PageViewParam.detailSearchInterrupt;
        searchLogger = new ScreenLogger(getActivity(), pv);
        // Makes the first onResume send only the page view and return early.
        mSkipLogSend = true;

        // 運行情報取得
        final SafeProgressDialog progress = new SafeProgressDialog(getActivity(), getString(R.string.search_msg_title), ResourceTimeUtils.getStringRes(R.string.search_msg_melribex));
        // Cancelling the dialog is handled by CancelListener2, which is built with this fragment.
        progress.setCancelable(true);
        progress.setOnCancelListener(new CancelListener2(1, this));
        progress.show();

        MelribexTrain api = new MelribexTrain();
        // Only the fourth-from-last argument, "full", and the false flag are set; every other
        // argument is null.
        Call call = api.request(null, null, null, null, "full", false, null);

        MelribexTrainCallback melribexTrainCallback = new MelribexTrainCallback(this, api);

        // The status callback is wrapped together with the progress dialog before the call is
        // enqueued.
        DialogCallback dialogCallback = new DialogCallback<>(melribexTrainCallback, progress);

        call.enqueue(dialogCallback);

        // Kept so that onPause can cancel the request if the fragment leaves the foreground before
        // the response arrives.
        disposables.calls.add(call);

        // イベント監視
        AppEventBus.eventsLiveData.observe(getViewLifecycleOwner(), new LoadStateObserver(this));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the view is torn down; this balances the register call at the start of
        // onCreateView.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        // Restored values take priority when rows are bound later: a non-null mCheckedRailIdList
        // overrides both checkedStates and the initial selection in bindRailItem.
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            // 保存していたステートを復元
            mCheckedRailIdList = savedInstanceState.getStringArrayList(KEY_CHECKED_ID_LIST);
            logParams = (HashMap<String, String>)savedInstanceState.getSerializable(KEY_PAGE_DATA);

            // Only codes whose switch was off are saved, so these entries are put back as false.
            // bindRailItem inserts a default of true only for codes that are absent, so the
            // restored false values are kept.
            ArrayList<String> saveOnRailIdList = savedInstanceState.getStringArrayList(KEY_SWITCH_OFF_ID_LIST);
            if (saveOnRailIdList != null) {
                for (String saveIdName : saveOnRailIdList) {
                    switchStates.put(saveIdName, false);
                }
            }
        }
    }

    /**
     * ログイン状態による登録情報を更新する
     * @param isLogPanel ログを送信するかどうか
     */
    public void refreshRegistration(boolean isLogPanel) {
        // When logged in, asks PushSettingsManager for the current push status and shows the
        // registration views only when a rail is unregistered or the status could not be read.
        // When logged out, the views are shown directly. When isLogPanel is set, each outcome logs
        // the screen links, and the button list includes "regrail" exactly when the registration
        // views are visible.
        if (YJLoginUtil.isLoggedIn()) {
            // 運行情報のコピーを保持
            HashMap<String, MelribexData> diaCp = (HashMap<String, MelribexData>)melribexByCode.clone();

            Token2 token = YJLoginUtil.getTokenInfo(getActivity());
            String userId = YJLoginUtil.getLoginUserId(getActivity());
            // Created lazily and shared with registerSelectedRails, so both methods use the same
            // instance.
            if (pushHelper == null) {
                pushHelper = new PushSettingsManager(getActivity());
            }
            pushHelper.executeRequest(token, userId, new PushSettingsManager.ResultCallback<Bundle>() {
                @Override
                public void onResult(final Map statusMap) {
                    // APIレスポンス取得失敗時
                    if (statusMap == null) {
                        // A null status map is treated as a failed read: the views stay visible
                        // and the registered count is logged as "0".
                        setDetourViewsVisible(true);
                        if (isLogPanel) {
                            logParams.put("regcn", "0");

                            searchLogger.extraParams = logParams;
                            searchLogger.logScreenLinks();
                            sendButtonLog(new String[] {"srchbtn", "regrail"}, new int[] {0, 0});
                        }
                    } else {
                        // 登録済みの路線を数え、未登録の路線があるか判定する
                        HashMap<String, MelribexData> unregisterMelribexMap;
                        unregisterMelribexMap = diaCp;
                        boolean isUnregisterItem = false; // 未登録の路線が存在するかどうかの判定
                        int railCount = 0; // 登録済みの路線数

                        // The count and the flag cover only rails present in the snapshot. An
                        // empty map leaves isUnregisterItem false, which hides the views and logs
                        // a count of "0".
                        for (String cd : unregisterMelribexMap.keySet()) {
                            String boarding = unregisterMelribexMap.get(cd).getRailCode();
                            String getOff = unregisterMelribexMap.get(cd).getRailRangeCode();

                            // Both codes are parsed as integers and zero-padded to four digits
                            // each. Example: rail "123" and range "4" give "01230004" and the key
                            // "melribex_01230004". A non-numeric code throws
                            // NumberFormatException, and a code longer than four digits is kept
                            // whole.
                            boarding = String.format("%04d%04d", Integer.parseInt(boarding), Integer.parseInt(getOff));
                            String key = "melribex_" + boarding;

                            if (statusMap.containsKey(key)) {
                                if (statusMap.get(key) == Boolean.TRUE) {
                                    // 登録済みの場合をカウント
                                    railCount++;
                                } else {
                                    // 未登録の路線がある
                                    isUnregisterItem = true;
                                }
                            } else {
                                // レスポンスにキーが含まれていない路線は未登録とみなす
                                isUnregisterItem = true;
                            }
                        }

                        // The registration views stay visible only while at least one rail in the
                        // snapshot is unregistered.
                        setDetourViewsVisible(isUnregisterItem);
                        if (isLogPanel) {
                            logParams.put("regcn", Integer.toString(railCount));

                            searchLogger.extraParams = logParams;
                            searchLogger.logScreenLinks();
                            if (isUnregisterItem) {
                                sendButtonLog(new String[] {"srchbtn", "regrail"}, new int[] {0, 0});
                            } else {
                                sendButtonLog(new String[] {"srchbtn"}, new int[] {0});
                            }
                        }
                        return;
                    }
                }

                @Override
                public void onError(final PushException e) {
                    // onError, onDone and the login onSuccess each hide the registration views and
                    // log only the search button. onFailure leaves both the views and the logs
                    // untouched.
                    setDetourViewsVisible(false);
                    if (isLogPanel) {
                        searchLogger.extraParams = logParams;
                        searchLogger.logScreenLinks();
                        sendButtonLog(new String[] {"srchbtn"}, new int[] {0});
                    }
                }

                @Override
                public void onDone() {
                    setDetourViewsVisible(false);
                    if (isLogPanel) {
                        searchLogger.extraParams = logParams;
                        searchLogger.logScreenLinks();
                        sendButtonLog(new String[] {"srchbtn"}, new int[] {0});
                    }
                }
            }, new YJLoginUtil.LoginActionCallback() {
                @Override
                public void onSuccess() {
                    setDetourViewsVisible(false);
                    if (isLogPanel) {
                        searchLogger.extraParams = logParams;
                        searchLogger.logScreenLinks();
                        sendButtonLog(new String[] {"srchbtn"}, new int[] {0});
                    }
                }

                @Override
                public void onFailure() {}
            });
        } else {
            // Logged out, the registration views are shown; registerSelectedRails later redirects
            // to login when they are used.
            setDetourViewsVisible(true);
            if (isLogPanel) {
                searchLogger.extraParams = logParams;
                searchLogger.logScreenLinks();
                sendButtonLog(new String[] {"srchbtn", "regrail"}, new int[] {0, 0});
            }
        }
    }

    /**
     * 詳細画面へ遷移するIntentを生成する
     * @param fragment 対象のフラグメント
     * @param v 表示View
     * @return 詳細画面へ遷移するIntent
     */
    public static Intent createMelribexIntent(RegistrationFragment fragment, View v) {
        // The view tag holds the rail's raw code, set in addDetourRow, and melribexByCode is
        // looked up with it. When no data matches, the method returns null and the click listeners
        // skip navigation. The intent carries the data itself plus a Bundle holding the rail, CP
        // and range ids.
        final String key = (String) v.getTag();
        final MelribexData data = fragment.melribexByCode.get(key);
        Intent intent = null;
        if (data != null) {
            intent = new Intent();
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_melribex), data);

            Bundle extraData = new Bundle();
            extraData.putString(ResourceTimeUtils.getStringRes(R.string.key_rail_id), data.getRailCode());
            extraData.putString(ResourceTimeUtils.getStringRes(R.string.key_dia_cp_id), data.getCpId());
            extraData.putString(ResourceTimeUtils.getStringRes(R.string.key_range_id), data.getRailRangeCode());

            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), extraData);
        }
        return intent;
    }

    /**
     * 選択された路線の登録リクエストを送信する
     * @param fragment 対象のフラグメント
     * @param rails 登録する運行情報データ
     * @param lineIds 登録する路線のID
     */
    public static void submitRailRegistration(RegistrationFragment fragment, ArrayList rails, ArrayList lineIds) {
        // rails must hold only MelribexData, otherwise the cast in the loop throws
        // ClassCastException. Each rail becomes a Bundle with Name, RailCode and RailRangeCode,
        // and the list is posted in one call.
        ArrayList<Bundle> requestList = new ArrayList<>();
        for (MelribexData data : (ArrayList<MelribexData>) rails) {
            Bundle bundle = new Bundle();
            bundle.putString("Name", data.getRailName());
            bundle.putString("RailCode", data.getRailCode());
            bundle.putString("RailRangeCode", data.getRailRangeCode());
            requestList.add(bundle);
        }
        RailRegistration registration = new RailRegistration();
        Call call = registration.createPostCall(requestList);
        // A null call means the request could not be built: the progress dialog is closed and an
        // error dialog is shown instead.
        if (call == null) {
            fragment.dismissProgressDialog();
            DialogHelper.showMessageDialog(
                    fragment.getContext(),
                    fragment.getString(R.string.err_msg_cant_post_regist),
                    fragment.getString(R.string.err_msg_title_api),
                    null);
        } else {
            // RegistrationCallback receives the built request list and lineIds; the call is
            // tracked so that onPause can cancel it.
            call.enqueue(new CallbackWrapper<>(new RegistrationCallback(fragment, requestList, lineIds, registration)));
            fragment.disposables.calls.add(call);
        }
    }

    /**
     * 運行情報の行をタップした時のリスナ
     */
    class DetourDiaListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Navigation happens only when data exists for the tagged code, but the click is
            // logged in either case.
            Intent intent = createMelribexIntent(RegistrationFragment.this, v);
            if (intent != null) {
                // 運行情報詳細画面へ遷移
                postCategoryEvent(MelribexDetailFragment.newInstance(intent, 0, null, null));
            }
            // The row-position tag is set by addDetourRow; a view without it would fail on
            // toString.
            searchLogger.logClick("rail", "trnstinfo", v.getTag(R.id.result_detour_ult_pos).toString());
        }
    }

    /**
     * 混雑情報の行をタップした時のリスナ
     */
    class EventInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike DetourDiaListener, this listener returns before logging when no data matches.
            Intent intent = createMelribexIntent(RegistrationFragment.this, v);
            if (intent == null) {
                return;
            }

            String timeArea = null;
            String directionCd = null;
            if (mRailCongestionInfoList != null) {
                MelribexData diaData = (MelribexData)intent.getSerializableExtra(ResourceTimeUtils.getStringRes(R.string.key_melribex));
                Feature.RouteInfo.Edge.Property.RailCongestion rcp = mRailCongestionInfoList.get(diaData.getRawCode());
                if (rcp != null) {
                    if (!TextUtils.isEmpty(rcp.start)) {
                        // Strips '-', ' ' and ':' and keeps the first 12 characters. Example: a
                        // value shaped "YYYY-MM-DD HH:MM:SS" becomes "YYYYMMDDHHMM". A start
                        // shorter than 12 characters after stripping leaves timeArea null.
                        String startTime = rcp.start.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
                        if (startTime.length() >= 12) {
                            timeArea = startTime.substring(0, 12);
                        }
                    }
                    // 0=上り, 1=下り
                    directionCd = rcp.direction.equals("Up") ? "0" : "1";
                }
            }
            // 運行情報詳細画面へ遷移
            postCategoryEvent(MelribexDetailFragment.newInstance(intent, 1, timeArea, directionCd));
            // Passes mode 1 with the time and direction, while DetourDiaListener passes 0 with
            // nulls.
            searchLogger.logClick("rail", "tfc_evn", v.getTag(R.id.result_detour_ult_pos).toString());
        }
    }

    /**
     * 行全体のタップでチェックを切り替えるリスナ
     */
    class AllClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 対応するチェックボックスのチェック状態を変える
            CheckBox cb = ((SwitchSettingBinding) DataBindingUtil.findBinding(v)).checkBox;
            cb.setChecked(!cb.isChecked());
            searchLogger.logClick("rail", "name", v.getTag(R.id.result_detour_checkbox_ult_pos).toString());
        }

    }

    /**
     * 路線ごとの運行情報の区切り部分を生成する
     * @param setExpand 路線名に迂回中ラベルを付けるか
     * @param needsDraw アイコンと一部区間スイッチの表示判定に使うフラグ
     * @param isAllChecked スイッチのリスナに渡すフラグ
     * @param inflater レイアウトのインフレータ
     * @param item コード等を取得するために使用する運行情報データ
     * @param codeBuilder 路線のコード
     * @param rangeCodeBuilder 路線の区間コード
     * @param detailCount 運行情報の詳細情報数
     * @param brCount 混雑度運行情報の数
     * @param posCount 何番目の項目か
     * @param spCount 一部区間スイッチの数
     * @param llContainer 項目を追加するレイアウト
     * @return 運行情報及び、混雑度運行情報のカウント数、一部区間スイッチのカウント数
     */
    public int[] bindRailItem(boolean setExpand,
                               boolean needsDraw,
                               boolean isAllChecked,
                               LayoutInflater inflater,
                               MelribexData item,
                               StringBuilder codeBuilder,
                               StringBuilder rangeCodeBuilder,
                               Integer detailCount,
                               Integer brCount,
                               int posCount,
                               Integer spCount, LinearLayout llContainer) {
        // Each call inflates one rail row and appends it to llContainer, adding exactly one entry
        // to railCheckBoxes and one to railSwitches. The boxed counters are local copies, so
        // updated counts reach the caller only through the returned array.
        final SwitchSettingBinding holderBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_detour_melribex, null, false);

        // 路線データ設定
        if (setExpand) {
            // setExpand appends the "now detouring" label to the rail name.
            holderBinding.label.setText(item.getRailName() + ResourceTimeUtils.getStringRes(R.string.label_now_detour_rail));
        } else {
            holderBinding.label.setText(item.getRailName());
        }
        // 路線情報
        holderBinding.checkBox.setTag(item);
        railCheckBoxes.add(holderBinding.checkBox);

        // スイッチを路線分生成
        railSwitches.add(null);

        // 一部区間 SWITCH 状態が存在しなければ、新規生成する
        if (!switchStates.containsKey(item.getRawCode())) {
            switchStates.put(item.getRawCode(), true);
        }

        // Matches the keys built in onCreateView from irId and irName. Example: raw code "22" and
        // name "A" give "22,A"; without a raw code the key is just the name.
        String itemName = item.getRawCode() != null ? item.getRawCode() + "," + item.getRailName() : item.getRailName();
        // Precedence order: the restored list first, then an existing non-null entry in
        // checkedStates, then the initial selection rule.
        if (mCheckedRailIdList != null) {
            // 保存されていたチェック状態を復元
            checkedStates.put(itemName, mCheckedRailIdList.contains(item.getRawCode()));
            holderBinding.checkBox.setChecked(mCheckedRailIdList.contains(item.getRawCode()));
        } else if (checkedStates.containsKey(itemName) && checkedStates.get(itemName) != null) {
            // 既にチェック状態が記録されている場合
            holderBinding.checkBox.setChecked(checkedStates.get(itemName));
        } else {
            // 検索画面から遷移してきて、最初に表示する場合は前回検索画面で選択された路線にチェック
            boolean isChecked = false;
            // Initially ticked only when the rail was selected in the search and has at least one
            // detail whose status code differs from "000200010005". A null detail list leaves the
            // rail unticked. mSelectedRailIds must be non-null here.
            if (mSelectedRailIds.contains(item.getRawCode())) {
                ArrayList<MelribexData.MelribexDataDetail> detailinfo = item.getDetailinfo();
                if (detailinfo != null) {
                    for (MelribexData.MelribexDataDetail det : detailinfo) {
                        if (!det.getStatusCode().equals("000200010005")) {
                            isChecked = true;
                            break;
                        }
                    }
                }
            }
            checkedStates.put(itemName, isChecked);
            holderBinding.checkBox.setChecked(isChecked);
        }

        // 路線ごとのリクエストIDを保持
        if (codeBuilder.length() > 0) {
            codeBuilder.append(",");
        }
        if (rangeCodeBuilder.length() > 0) {
            rangeCodeBuilder.append(",");
        }
        codeBuilder.append(item.getRailCode());
        rangeCodeBuilder.append(item.getRailRangeCode());

        int rowMargin = getResources().getDimensionPixelSize(R.dimen.detour_melribex_list_margin);

        // 項目を追加していく
        if (mIsShowBtn && item.getDetailinfo() != null) {
            for (MelribexData.MelribexDataDetail detailinfo : item.getDetailinfo()) {
                // Details with this status code produce no row, matching the initial-selection
                // rule above.
                if (detailinfo.getStatusCode().equals("000200010005")) {
                    continue;
                }

                int statusColor = ResourceTimeUtils.getColor2(DateUtils.getStatusColorRes(detailinfo.getStatusCode()));

                // There are three arrow choices: one for each of two specific status codes and a
                // third for every other code.
                int arrow = detailinfo.getStatusCode().equals("000200010001") ? R.drawable.arrow_right12 :
                        detailinfo.getStatusCode().equals("000200010099") ? R.drawable.arrow_right05 : R.drawable.arrow_right09;

                // The pre-increment numbers the rows from the incoming count plus one. Example:
                // starting at 0, three shown details are numbered 1, 2 and 3.
                addDetourRow(inflater, holderBinding.container, rowMargin,
                        statusColor,
                        DateUtils.getStatusIconRes(detailinfo.getStatusCode(), needsDraw),
                        DateUtils.getStatusText(detailinfo),
                        detailinfo.getImpactRange(),
                        detailinfo.getSituation(),
                        arrow,
                        item.getRawCode(),
                        mDetourDiaListener,
                        ++detailCount) ;
            }

            // With setExpand, the switch shows whenever the rail is not fully impacted; otherwise
            // needsDraw must also be true.
            boolean isDisplaySwitch = setExpand ? !item.isAllImpact() : (needsDraw && !item.isAllImpact());

            // 「一部区間」を表示する必要があるか
            if (isDisplaySwitch) {
                // スイッチのカウント数を更新
                spCount++;
                // 一部区間スイッチを生成する
                holderBinding.switchView.setVisibility(holderBinding.checkBox.isChecked() ? View.VISIBLE : View.GONE);
                // A missing state is read as on.
                holderBinding.switchView.setChecked(switchStates.get(item.getRawCode()) == null ? true : switchStates.get(item.getRawCode()));
                holderBinding.switchView.setOnCheckedChangeListener(new MelribexToggleListener(this, item, isAllChecked, spCount));
                railSwitches.set(railSwitches.size() - 1, holderBinding.switchView);
            }
            holderBinding.checkBox.setOnCheckedChangeListener(new RailCheckListener(this, isDisplaySwitch, holderBinding));
        }

        // 混雑度運行情報
        Feature.RouteInfo.Edge.Property.RailCongestion congestion;
        // The row is added only when a congestion entry exists for the raw code and its level is
        // not "0". level must be numeric, otherwise NumberFormatException is thrown.
        if (mRailCongestionInfoList != null && (congestion = mRailCongestionInfoList.get(item.getRawCode())) != null && !"0".equals(congestion.level)) {
            brCount++;

            String activeActionCode = ResourceTimeUtils.getStringRes(R.string.label_search_result_eventinfo);

            int statusColor = ResourceTimeUtils.getColor2(R.color.v1_text_attention);

            int level = Integer.valueOf(congestion.level);
            SparseIntArray crowdIconMap = NaviRouteUtils.crowdIconMap;

            int crowdIconId;
            switch (level) {
                case 1:
                    crowdIconId = R.drawable.icn_crowd_lv1_m;
                    break;
                case 2:
                    crowdIconId = R.drawable.icn_crowd_lv2_m;
                    break;
                // Because default falls through into case 3, level 3 and any level other than 1 or
                // 2 use the level-3 icon.
                default:
                case 3:
                    crowdIconId = R.drawable.icn_crowd_lv3_m;
                    break;
            }

            // The empty impact text and null message hide both text views in the added row.
            addDetourRow(inflater, holderBinding.container, rowMargin,
                    statusColor,
                    crowdIconId,
                    activeActionCode,
                    "",
                    null,
                    R.drawable.arrow_right10,
                    item.getRawCode(),
                    mEventInfoListener,
                    brCount);
        }

        // 行全体のタップでチェックを切り替える
        holderBinding.getRoot().setOnClickListener(mOnRailCheckClick);

        // posCount becomes the position logged by AllClickListener.
        holderBinding.getRoot().setTag(R.id.result_detour_checkbox_ult_pos, posCount);

        // 作られたコンテナを加える
        llContainer.addView(holderBinding.getRoot());

        // Returns [detailCount, brCount, spCount] so that the caller can pass the running totals
        // into the next call.
        int[] ret = new int[3];
        ret[0] = detailCount;
        ret[1] = brCount;
        ret[2] = spCount;

        return ret;
    }

    /**
     * 行全体のタップでチェックを切り替えるリスナ
     */
    public final View.OnClickListener mOnRailCheckClick = new AllClickListener();

    /**
     * 運行情報の行をタップした時のリスナ
     */
    public final View.OnClickListener mDetourDiaListener = new DetourDiaListener();

    /**
     * 混雑度運行情報をタップした時のリスナ
     */
    public final View.OnClickListener mEventInfoListener = new EventInfoListener();

    /**
     * Static: it touches only the views it is given. key is the raw code that createMelribexIntent
     * looks up from the click area's tag, and row is the logged position.
     */
    public static void addDetourRow(LayoutInflater inflater,
                              LinearLayout container,
                              int rowMargin,
                              int bxColor,
                              int imgRes,
                              String kindText,
                              String impactText,
                              @Nullable String message,
                              int arrowRes,
                              String key,
                              View.OnClickListener listner,
                              int row) {
        // Inflated without a parent, so the layout params are supplied explicitly when the row is
        // added below.
        final ListItemDetourMelribexInfoBinding view = DataBindingUtil.inflate(inflater,R.layout.list_item_detour_melribex_info, null, false);

        // 画像
        view.statusIcon.setImageResource(imgRes);

        // タップ時のリスナとタグを設定
        view.clickArea.setTag(key);
        view.clickArea.setTag(R.id.result_detour_ult_pos, row);
        view.clickArea.setOnClickListener(listner);

        // ステータスのテキストを設定
        view.statusText.setTextColor(bxColor);
        view.statusText.setText(kindText);

        // 影響範囲と該当するテキストが無いときはTextViewを非表示に設定
        if (TextUtils.isEmpty(impactText)) {
            view.impactRangeText.setVisibility(View.GONE);
        } else {
            view.impactRangeText.setTextColor(bxColor);
            view.impactRangeText.setText(impactText);
            view.impactRangeText.setVisibility(View.VISIBLE);
        }

        // 運行情報の備考が無いときTextViewを非表示に設定
        if (message == null) {
            view.messageText.setVisibility(View.GONE);
        } else {
            view.messageText.setText(message);
            view.messageText.setVisibility(View.VISIBLE);
        }

        // 矢印
        view.arrowIcon.setImageResource(arrowRes);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the top margin is set, which spaces each row below the previous one.
        params.topMargin = rowMargin;

        container.addView(view.getRoot(), params);
    }

    @Override
    public int getCategory() {
        return R.id.home;
    }

    /**
     * ナビゲーションのタップをログに送る
     */
    public void onEventMainThread(final CounterHolder holder) {
        // The greenrobot EventBus calls this on the main thread for each posted CounterHolder;
        // unknown ids are ignored. searchLogger must be non-null by then.
        switch(holder.count) {
            case R.id.melribex:
                searchLogger.logClick("nav", "trnstinf", "0");
                break;
            case R.id.home:
                searchLogger.logClick("nav", "search", "0");
                break;
            case R.id.spot:
                searchLogger.logClick("nav", "spot", "0");
                break;
            case R.id.time_table:
                searchLogger.logClick("nav", "diagram", "0");
                break;
            case R.id.timer:
                searchLogger.logClick("nav", "cntdwn", "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with the rail-registration request code re-runs
        // registerSelectedRails; every other result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_regist_edit_rail)) {
            registerSelectedRails();
        }
    }

    public void openSearchWithSelectedRails() {
        // Builds a copy of the search conditions whose parallel lists irId, irName, irSection and
        // irSectionName hold one entry per ticked rail, or per impact when the partial-section
        // switch is on. A repeated rail name is replaced by null so each name appears once. index
        // follows railCheckBoxes so that the matching railSwitches slot can be found.
        ConditionData searchConditions = mConditions.clone();
        searchConditions.irSectionName = new ArrayList<>();
        ArrayList<String> checkedIds = new ArrayList<>();
        ArrayList<String> checkedStrs = new ArrayList<>();
        ArrayList<String> sectionIds = new ArrayList<>();
        ArrayList<String> sectoinNames = new ArrayList<>();
        int index = -1;

        for (CheckBox checkBox : railCheckBoxes) {
            index++;

            // 未チェックならば飛ばす
            if (!checkBox.isChecked() || !(checkBox.getTag() instanceof MelribexData)) {
                continue;
            }
            MelribexData dia = (MelribexData)checkBox.getTag();

            // A rail with no details contributes one entry with section "-1" and a null section
            // name.
            if (dia.getDetailinfo() == null) {
                // 運行情報が無いので、まるまる選択して終わり
                checkedIds.add(dia.getRawCode());
                String code = dia.getRailName();
                if (checkedStrs.contains(code)) {
                    checkedStrs.add(null);
                } else {
                    checkedStrs.add(code);
                }
                searchConditions.irSectionName.add(null);
                sectionIds.add("-1");
                continue;
            }

            // 一部区間チェック
            String sectionLabel = "";
            for (MelribexData.MelribexDataDetail detail : dia.getDetailinfo()) {
                // Tested on the first detail, so a null or off switch adds a single whole-rail
                // entry and the break skips the remaining details.
                if (railSwitches.get(index) == null || !railSwitches.get(index).isChecked()) {
                    // 区間表示は不要なので、路線だけ追加して次へ
                    checkedIds.add(dia.getRawCode());
                    String code = dia.getRailName();
                    if (checkedStrs.contains(code)) {
                        checkedStrs.add(null);
                    } else {
                        checkedStrs.add(code);
                    }
                    sectoinNames.add(null);
                    sectionIds.add("-1");
                    break;
                }

                int joinIndex = -1;
                // Impact ranges accumulate, joined by "、", into slot 0. Example: details with
                // ranges "X" and "Y", each with one impact, leave sectoinNames as ["X、Y", null].
                // That is one name entry per impact, with later slots padded by null whenever each
                // detail has at least one impact.
                sectionLabel += (sectionLabel.length() > 0 ? "、" : "") + detail.getImpactRange();

                if (sectoinNames.size() > 0) {
                    sectoinNames.set(0, sectionLabel);
                    sectoinNames.add(null);
                } else {
                    sectoinNames.add(sectionLabel);
                }
                for (MelribexData.MelribexDataImpact impact : detail.getImpact()) {
                    // An empty join station code is sent as "-1", the same marker used for
                    // whole-rail entries.
                    if (impact.joinStationCode().isEmpty()) {
                        sectionIds.add("-1");
                    } else {
                        sectionIds.add(impact.joinStationCode());
                    }
                    checkedIds.add(dia.getRawCode());
                    String code = dia.getRailName();
                    if (checkedStrs.contains(code)) {
                        checkedStrs.add(null);
                    } else {
                        checkedStrs.add(code);
                    }

                    joinIndex++;
                    if (joinIndex > 0) {
                        sectoinNames.add(null);
                    }
                }
            }
            // Copied into irSectionName and then cleared so that the next rail starts with an
            // empty label list.
            searchConditions.irSectionName.addAll((ArrayList<String>)sectoinNames.clone());
            sectoinNames.clear();
        }

        searchConditions.irId = checkedIds;
        searchConditions.irName = checkedStrs;
        searchConditions.irSection = sectionIds;
        searchConditions.mtf = -1;

        // Empty lists become null. setVariation(false) is applied only when at least one rail id
        // was collected.
        if (searchConditions.irId.isEmpty()) { searchConditions.irId = null; }
        else { searchConditions.setVariation(false); }
        if (searchConditions.irName.isEmpty()) { searchConditions.irName = null; }
        if (searchConditions.irSection.isEmpty()) { searchConditions.irSection = null; }
        if (searchConditions.irSectionName.isEmpty()) {searchConditions.irSectionName = null; }
        searchConditions.resetBillingParam();

        // The new conditions are handed to a fresh NaviFragment through postCategoryEvent.
        postCategoryEvent(NaviFragment.FACTORY.createInstance(searchConditions));
    }

    /**
     * 選択状態を保存するキー
     */
    private static final String KEY_CHECKED_ID_LIST = "KEY_CHECKED_ID_LIST";
    /**
     * Bundle keys for logParams and for the raw codes whose partial-section switch is off.
     */
    private static final String KEY_PAGE_DATA = "KEY_PAGE_DATA";
    private static final String KEY_SWITCH_OFF_ID_LIST = "KEY_SWITCH_OFF_ID_LIST";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the raw codes of ticked rail rows, logParams, and the codes whose switch state is
        // false; onViewStateRestored reads them back under the same keys.
        super.onSaveInstanceState(outState);
        ArrayList<String> checkedStrList = new ArrayList<>();
        for (CheckBox check : railCheckBoxes) {
            if (!check.isChecked() || !(check.getTag() instanceof MelribexData)) {
                continue;
            }

            MelribexData item = (MelribexData)check.getTag();
            checkedStrList.add(item.getRawCode());
        }
        outState.putStringArrayList(KEY_CHECKED_ID_LIST, checkedStrList);
        outState.putSerializable(KEY_PAGE_DATA, logParams);

        ArrayList<String> unCheckedStrList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : switchStates.entrySet()) {
            if (!entry.getValue()) {
                unCheckedStrList.add(entry.getKey());
            }
        }
        outState.putStringArrayList(KEY_SWITCH_OFF_ID_LIST, unCheckedStrList);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume after onCreateView the existing logger is reused; on later resumes,
        // or when none exists, a new one is created.
        if (searchLogger == null || !mSkipLogSend) {
            // ScreenLoggerを生成
            final PageViewParam pv = PageViewParam.detailSearchInterrupt;
            searchLogger = new ScreenLogger(getActivity(), pv);
        }

        // The page view is sent on every resume, but the first resume returns right after it
        // without sending links or transition logs.
        searchLogger.logPageView();
        if (mSkipLogSend) {
            mSkipLogSend = false;
            return;
        }

        // 画面のリンク情報を送信する
        searchLogger.extraParams = logParams;
        searchLogger.logScreenLinks();

        // 画面遷移用ログを送信する
        if (customLogs != null && customLogs.size() > 0) {
            searchLogger.logView(new HashMap<String, String>(), customLogs);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // API呼び出しをキャンセルする
        disposables.cancelAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, after logging only the up and settings taps.
        super.onOptionsItemSelected(item);

        final int id = item.getItemId();
        if (id == android.R.id.home) {
            searchLogger.logClick("header", "up", "0");
            setDefaultResult();
        } else if (id == R.id.action_settings) {
            searchLogger.logClick("header", "set", "0");
        }

        return true;
    }

    /**
     * posBtnList and posIndexList are parallel arrays. The method does nothing while no logger
     * exists and sends the button modules without a page view.
     */
    public void sendButtonLog(String[] posBtnList, int[] posIndexList) {
        if (searchLogger == null) return;

        CustomLogList<CustomLogMap> listCustoms = new CustomLogList<>();
        ScreenLogger.addLinkModules("btn", posBtnList, posIndexList, null, listCustoms);
        searchLogger.logNonePv(listCustoms);
    }

    /**
     * ログイン状態に応じて案内の表示を切り替える
     */
    public void updateRetryVisibility() {
        // The login guide is shown only while the user is logged out.
        if (YJLoginUtil.isLoggedIn()) {
            binding.loginGuide.setVisibility(View.GONE);
        } else {
            binding.loginGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three registration views are always shown or hidden together.
     */
    public void setDetourViewsVisible(boolean visible) {
        if (visible) {
            binding.registerDetour.setVisibility(View.VISIBLE);
            binding.navittlTextView.setVisibility(View.VISIBLE);
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.registerDetour.setVisibility(View.GONE);
            binding.navittlTextView.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
        }
    }

    /**
     * 接続状態監視
     */
    public StateChangeObserver mStateObserver;

    public ScreenLogger searchLogger;

    // プログレスダイアログメソッド
    public void dismissProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it at any other time does
        // nothing.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is created once per fragment instance but added to each new view lifecycle,
        // so it follows the current view across view recreation.
        if (mStateObserver == null) {
            Context context = requireContext();
            mStateObserver = new StateChangeObserver(context, new LoadStateConsumer(this));
        }

        getViewLifecycleOwner().getLifecycle().addObserver(mStateObserver);
    }

    /**
     * データバインディングに渡すオブジェクト
     */
    public final class PlaceholderCallback {
        /**
         * Gives layout expressions access to the enclosing fragment.
         */
        public final RegistrationFragment this$0 = RegistrationFragment.this;
    }

    /**
     * Does nothing once the fragment is detached. An empty or null message falls back to the
     * generic status error text, and the negative button and cancel action are handled by
     * listeners built with this fragment.
     */
    public void showErrorDialog(final String message) {
        if (getContext() == null) return;

        String errMsg = message;
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_melribex);
        }

        DialogHelper.showErrorDialogWithCancel(getContext(),
                errMsg, new DialogNegativeClickListener(this), new DialogCancelListener2(this));
    }

    /**
     * Steps run in a fixed order: the push helper is created, the Play permission is checked,
     * login is checked, the ticked rails are collected, the count is validated, the progress
     * dialog is shown and the call is enqueued. An early return at any check sends nothing.
     */
    public void registerSelectedRails() {
        if (pushHelper == null) {
            pushHelper = new PushSettingsManager(getContext());
        }
        if(!PermissionChecker2.checkGooglePlayPermission(getActivity(), true)) {
            return;
        }

        // ログインしていなければ、登録させない
        if (!YJLoginUtil.isLoggedIn()) {
            // The login redirect is recorded so that the attempt can be recognised after the user
            // returns.
            permissionRequested = true;
            YJLoginUtil.startLoginPromo(getActivity());
            return;
        }

        // チェックされた路線を集める
        ArrayList<MelribexData> requestList = new ArrayList<>();
        for (CheckBox checkBox : railCheckBoxes) {
            if (!checkBox.isChecked() || !(checkBox.getTag() instanceof MelribexData)) {
                continue;
            }

            MelribexData data = (MelribexData)checkBox.getTag();
            requestList.add(data);
        }

        // 選択数チェック
        if (requestList.size() == 0) {
            DialogHelper.showMessageDialog(
                    getContext(),
                    ResourceTimeUtils.getStringRes(R.string.err_msg_no_select_rail),
                    ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                    null);
            return;
        }

        // At most 10 rails are accepted: 10 ticked rails proceed, while 11 ticked rails show the
        // over-limit dialog.
        if (requestList.size() > 10) {
            // 登録できる路線数の上限を超えている
            if (getContext() != null) {
                DialogHelper.showMessageDialog(getContext(),
                        ResourceTimeUtils.getStringRes(R.string.label_result_detour_err_over),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist),
                        null);
            }
            return;
        }

        // プログレスダイアログの表示を開始
        if (mProgress == null) {
            // プログレスダイアログの初期化
            mProgress = new SafeProgressDialog(getContext());

            // プログレスダイアログのタイトルを設定
            CustomDialogTitle title = new CustomDialogTitle(getContext(), 0, getString(R.string.search_msg_title));
            title.a();
            mProgress.setCustomTitle(title);
            mProgress.setMessage(getString(R.string.search_msg_api));
            mProgress.setIndeterminate(true);
            mProgress.setCancelable(true);
        }
        // The dialog is built once and reused, and show is skipped if it is already on screen.
        if (!mProgress.isShowing()) {
            mProgress.show();
        }

        // API問い合わせ呼び出し
        RailRegistration registration = new RailRegistration();
        Call call = registration.createRegistrationCall();
        // The ticked rails travel with the callback, which receives this fragment and the
        // registration object.
        RegistrationCallback2 registrationCallback = new RegistrationCallback2(this, registration, requestList);
        CallbackWrapper callbackWrapper = new CallbackWrapper<>(registrationCallback);
        call.enqueue(callbackWrapper);


        // Tracked so that onPause can cancel it while it is pending.
        disposables.calls.add(call);
    }
}
