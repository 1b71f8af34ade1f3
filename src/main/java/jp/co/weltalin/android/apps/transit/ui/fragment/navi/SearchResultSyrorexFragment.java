/*
 * Shows fare results for one route across four pass-type tabs. The business result comes in
 * through the arguments, and the other types are fetched on demand. onCreate reads the search
 * conditions, business feature and dictionary from the arguments into syrorexResults and derives
 * startIndex. onCreateView builds the layout, the dated title, the tab tags and listeners, and the
 * logging. search, called with a pass type, shows a cached pair directly or rewrites
 * conditionData, requests one route and caches its first feature before calling showSyrorex. All
 * display goes through one SyrorexView kept in syrorexView, which is created on first display and
 * dropped with the view, while pending calls sit in callTracker until onPause cancels them.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import jp.co.weltalin.android.apps.transit.util.navi.SyrorexFare;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo;
import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch;
import jp.co.weltalin.android.apps.transit.exception.ApiConnectionException;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SyrorexView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.customlog.CustomLogList;

import jp.co.weltalin.android.apps.transit.databinding.ActivityRoutesearchSyrorexBinding;

import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;

import retrofit2.Call;
import retrofit2.Response;



import app.api.client.CancellableCallback;
import app.api.client.CallRegistry;
import app.api.client.DialogCallback;

import app.ads.measurement.ScreenLogger;

import app.mimelia.PageViewParam;





import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationCancelListener;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationDeleteClickListener;

/**
 * Most state is kept in public fields, which the static helpers below reach through a fragment
 * reference instead of this.
 */
public class SearchResultSyrorexFragment extends SearchResultSyrorexHiltBaseFragment {

    /**
     * 定期種類
     */
    public enum SyrorexType {
        /**
         * Each constant holds the pass-type value sent to the API, the label used in the no-data
         * message, whether an off-peak fare is requested, and the key given to the tab link
         * logging. The strings are looked up once, when the enum class is first initialised.
         */
        Bussiness(
            ResourceTimeUtils.getString(R.string.value_passtype_bussiness),
            ResourceTimeUtils.getString(R.string.label_syrorex_bussiness),
            false,
            "gnrl"),
        /**
         * Shares the business pass-type value and differs only by the off-peak flag, so search
         * sends the same passtype with offPeak set to 1, and showSyrorex shows the off-peak note.
         */
        BussinessOffPeak(
            ResourceTimeUtils.getString(R.string.value_passtype_bussiness),
            ResourceTimeUtils.getString(R.string.label_syrorex_off_peak),
            true,
            "ofpk"),
        University(
            ResourceTimeUtils.getString(R.string.value_passtype_university),
            ResourceTimeUtils.getString(R.string.label_syrorex_university),
            false,
            "univ"),
        HighSchool(
            ResourceTimeUtils.getString(R.string.value_passtype_highschool),
            ResourceTimeUtils.getString(R.string.label_syrorex_highschool),
            false,
            "hghscl");

        private final String passType;
        /**
         * Label text returned by getName; the constant's identifier, such as Bussiness, is still
         * what name() returns.
         */
        private final String name;
        private final boolean offPeak;
        private final String slk;

        SyrorexType(String passType, String name, boolean offPeak, String slk) {
            this.passType = passType;
            this.name = name;
            this.offPeak = offPeak;
            this.slk = slk;
        }

        public String getPassType() {
            return passType;
        }

        public String getName() {
            return name;
        }

        public boolean isOffPeak() {
            return offPeak;
        }

        public String getSlk() {
            return slk;
        }
    }

    /**
     * 開始位置
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * 定期種類ごとの結果データ
     */
    public final EnumMap<SyrorexType, Pair<Feature, Dictionary>> syrorexResults = new EnumMap<>(SyrorexType.class);

    /**
     * レイアウトのバインディング
     */
    public ActivityRoutesearchSyrorexBinding binding;

    /**
     * 定期View
     */
    public SyrorexView syrorexView;

    /**
     * コール情報を保持するオブジェクト
     */
    public final CallRegistry callTracker = new CallRegistry();

    /**
     * 検索条件
     */
    public ConditionData conditionData;

    /**
     * タブ表示用スタート位置
     */
    public int startIndex;

    /**
     * APIの結果情報
     */
    public ResultInfo resultInfo;

    /**
     * ログ送信用クラス
     */
    public ScreenLogger pageLogger;

    /**
     * Without arguments every field stays null and startIndex stays 0, which makes onCreateView
     * return the bare layout.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            conditionData = (ConditionData) getArguments().getSerializable(
                ResourceTimeUtils.getString(R.string.key_search_conditions)
            );

            // 通勤(ビジネス)タブのデータを保持
            final Feature bussinessFeature = (Feature) getArguments().getSerializable(
                ResourceTimeUtils.getString(R.string.key_search_feature)
            );
            // Both values go into the cache even when null, so search never refetches the business
            // type; onCreateView checks them for null instead.
            final Dictionary bussinessDictionary = (Dictionary) getArguments().getSerializable(
                ResourceTimeUtils.getString(R.string.key_search_dict)
            );

            // 通勤タブをセット
            syrorexResults.put(
                SyrorexType.Bussiness,
                new Pair<>(bussinessFeature, bussinessDictionary)
            );
            // 表示用開始位置を算出
            startIndex = bussinessFeature != null ? bussinessFeature.id - 1 : INITIAL_INDEX;
            // startIndex, set just before this, is one less than the feature id (id 3 gives 2),
            // and search adds the one back as conditionData.start, so other pass types are
            // requested for the same route position.
            resultInfo = (ResultInfo) getArguments().getSerializable(
                ResourceTimeUtils.getString(R.string.key_search_resultinfo)
            );
        }
    }

    /**
     * If any of the four null checks below fails, it returns the bare layout with no title, tab
     * listeners or page logger. Otherwise it shows the business result, sets the title, wires the
     * tabs and logs the view.
     */
    @Nullable
    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent; the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_routesearch_syrorex, null, false);

        final Pair<Feature, Dictionary> bussinessResult = syrorexResults.get(SyrorexType.Bussiness);

        if (bussinessResult == null
                || bussinessResult.first == null
                || bussinessResult.second == null
                || conditionData == null)
            {
            return binding.getRoot();
        }

        // 通勤タブの有効性検証
        if (!new SyrorexFare(bussinessResult.first, bussinessResult.second, SyrorexType.Bussiness).hasSyrorexDetails()) {
            search(SyrorexType.Bussiness);
        } else {
            showSyrorex(SyrorexType.Bussiness, bussinessResult);
        }

        final String timeString;
        // For a current-time search the date comes from the condition fields. Otherwise it comes
        // from the departure time of the route's first edge, and it is empty when that is missing.
        if (DateUtils.isCurrentTime(conditionData, resultInfo)) {
            final Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, hence month - 1 here and + 1 when read back. The default
            // calendar is lenient, so out-of-range fields roll over into the next unit.
            calendar.set(
                conditionData.year,
                conditionData.month - 1,
                conditionData.day,
                conditionData.hour,
                conditionData.minite
            );
            final String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            timeString = calendar.get(Calendar.YEAR) + "年"
                + month + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日現在";
        } else {
            final Feature bf = bussinessResult.first;
            if (bf.routeInfo != null && bf.routeInfo.edges != null && !bf.routeInfo.edges.isEmpty()
                    && bf.routeInfo.edges.get(0).property != null) {
                final Feature.RouteInfo.Edge edge = bf.routeInfo.edges.get(0);
                if (edge.property.departureDatetime != null) {
                    // The first eight characters are read as year, month and day, so the string
                    // must have at least eight. Integer.valueOf drops leading zeros, so a month of
                    // "07" and a day of "09" print as 7 and 9.
                    String dt = edge.property.departureDatetime;
                    final String month = Integer.valueOf(dt.substring(4, 6)).toString();
                    final String day = Integer.valueOf(dt.substring(6, 8)).toString();
                    timeString = dt.substring(0, 4) + "年" + month + "月" + day + "日現在";
                } else {
                    timeString = "";
                }
            } else {
                timeString = "";
            }
        }
        // タイトルの更新（日付含む）
        setActionBarTitle(ResourceTimeUtils.getString(R.string.label_syrorex) + "-" + timeString);
        setHomeAsUpIcon(R.drawable.icn_toolbar_transit_back);

        // Each tab view carries its SyrorexType as its tag.
        binding.businessTab.setTag(SyrorexType.Bussiness); // 通勤タブのタグを指定
        binding.businessTab.setSelected(true); // 通勤タブを選択済みにする。
        binding.offPeakTab.setTag(SyrorexType.BussinessOffPeak); // オフピーク定期タブのタグを指定
        binding.universityTab.setTag(SyrorexType.University); // 大学生タブのタグを指定
        binding.highSchoolTab.setTag(SyrorexType.HighSchool); // 高校生タブのタグを指定

        // One listener instance serves all four tabs, so it must tell the tabs apart by the view
        // it receives.
        final TabClickListener tabClickListener = new TabClickListener(TabClickListener.Companion.getKIND_SYROREX(), this);
        binding.businessTab.setOnClickListener(tabClickListener);
        binding.offPeakTab.setOnClickListener(tabClickListener);
        binding.universityTab.setOnClickListener(tabClickListener);
        binding.highSchoolTab.setOnClickListener(tabClickListener);
        binding.actionButton.setOnClickListener(new ActionClickListener(this, ActionClickListener.Companion.getKIND_CLICK_SYROREX_HELP()));

        pageLogger = new ScreenLogger(getActivity(), PageViewParam.detailSearchCommuterpass);

        final CustomLogList subParams = new CustomLogList<>();
        // Registers the four tab link keys, each at position 0, into subParams, which are sent
        // with the view log below.
        ScreenLogger.addLinkModules("tab",
            new String[]{
                SyrorexType.Bussiness.getSlk(),
                SyrorexType.BussinessOffPeak.getSlk(),
                SyrorexType.University.getSlk(),
                SyrorexType.HighSchool.getSlk()},
            new int[]{0, 0, 0, 0},
            null,
            subParams);

        // syrorexView was created by showSyrorex above; it is null here only if no activity was
        // attached at that point.
        pageLogger.logView(ScreenLogger.Companion.conditionParams(conditionData), subParams);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so the next onCreateView builds a new SyrorexView in the new
        // binding's container.
        syrorexView = null;
    }

    /**
     * Every item is reported as handled, including ones this switch ignores; only home navigates,
     * by posting a HomeTabFragment.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                // ホームに遷移させる
                postCategoryEvent(new HomeTabFragment());
                break;
            default:
                //何もしない
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels each call that search added to callTracker, so a request still running when the
        // screen pauses is abandoned.
        callTracker.cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageLogger is created only when onCreateView takes its full path, so an early return
        // leaves page-view logging off.
        if (pageLogger != null) {
            pageLogger.logPageView();
        }
    }

    /**
     * 定期APIリクエスト処理
     * 取得済みの定期種類は通信せずに表示する。
     *
     * @param type 定期種類
     */
    public final void search(final SyrorexType type) {
        // Needs conditionData to be set, which onCreateView checks before it wires the tabs; a
        // null type does nothing.
        if (type == null) {
            return;
        }

        // A cached pair, including the business pair from the arguments, is shown without any
        // request.
        Pair<Feature, Dictionary> result = syrorexResults.get(type);
        if (result != null) {
            showSyrorex(type, result);
            return;
        }

        // データのセット
        conditionData.passtype = type.getPassType(); // 定期種類をセット
        conditionData.start = startIndex + 1; // 開始位置
        conditionData.results = 1; // 取得件数：1
        conditionData.rtmIrrCng = 0; // リアルタイム考慮しない固定
        // These fields are written into the shared conditionData on every request, so after a
        // search it still carries the last type's passtype and offPeak. offPeak becomes 1 only for
        // BussinessOffPeak.
        conditionData.offPeak = type.isOffPeak() ? 1 : 0;

        final SafeProgressDialog loadingDialog = new SafeProgressDialog(getContext(), getString(R.string.search_msg_title), ResourceTimeUtils.getString(R.string.search_msg_api));
        // Cancelable, so the user can back out of a slow request; the cancel listener receives
        // this fragment.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new OthersEditStationCancelListener(this, 1));
        loadingDialog.show();

        // The callback is wrapped in DialogCallback together with loadingDialog, and the call is
        // recorded in callTracker right after enqueue so onPause can cancel it.
        final Call<NaviData> call = new NaviSearch().search(conditionData);
        call.enqueue(new DialogCallback<>(new CancellableCallback<NaviData>() {
            @Override
            public void onResponse(@NonNull final Call<NaviData> call, @NonNull final Response<NaviData> response) {
                // A response with null resultInfo is dropped: nothing is cached or shown, and the
                // previous tab's content stays.
                NaviData naviData = response.body();
                if (naviData.resultInfo == null) {
                    return;
                }

                final Dictionary dictionary = naviData.dictionary;
                final List<Feature> featureList = naviData.features;
                // An empty or missing list is not cached, so choosing this tab again sends a new
                // request; the message names the pass type by its label.
                if (featureList == null || featureList.isEmpty()) {
                    if (syrorexView != null) {
                        syrorexView.setVisibility(View.GONE);
                    }
                    binding.noDataText.setVisibility(View.VISIBLE);
                    binding.noDataText.setText(ResourceTimeUtils.formatString(R.string.label_syrorex_no_data, type.getName()));
                    return;
                }

                // Only the first feature is used, which matches the single result requested
                // through conditionData.results.
                final Pair<Feature, Dictionary> pair = new Pair<>(featureList.get(0), dictionary);

                // 取得データを保持し、次回の通信を行わないようにする。
                syrorexResults.put(type, pair);

                // 画面を更新する
                showSyrorex(type, pair);
            }

            @Override
            public void onFailure(@NonNull final Call<NaviData> call, @NonNull final Throwable t) {
                // The message is chosen in this order: connection errors get the basic error text
                // and authentication errors get their own text. An ApiFailException with a
                // non-empty message and a code other than 3900018 shows the server's message.
                // Everything else gets the default text, which differs for logged-in users.
                final String message;
                if (t instanceof ApiConnectionException) {
                    message = ResourceTimeUtils.getString(R.string.err_msg_basic);
                } else if (t instanceof YJDNAuthException){
                    // 開発者IDが認証されない場合
                    message = ResourceTimeUtils.getString(R.string.navi_auth_err_message);
                } else if (t != null
                        && !TextUtils.isEmpty(t.getMessage())
                        && t instanceof ApiFailException
                        && 3900018 != ((ApiFailException) t).getCode()) {
                    message = t.getMessage();
                } else {
                    if (YJLoginUtil.isLogin()) {
                        message = ResourceTimeUtils.getString(R.string.navi_default_err_message_login);
                    } else {
                        message = ResourceTimeUtils.getString(R.string.navi_default_err_message);
                    }
                }
                DialogHelper.showErrorDialogWithCancel(
                        getContext(),
                        message,
                        new OthersEditStationDeleteClickListener(SearchResultSyrorexFragment.this, 6),
                        new SyrorexCancelListener(SearchResultSyrorexFragment.this));
            }

            @Override
            public void onCanceled() {
                // A cancelled request returns the screen to the business tab.
                SearchResultSyrorexFragment.selectBusinessTab(SearchResultSyrorexFragment.this);
            }
        }, loadingDialog));

        callTracker.calls.add(call);
    }

    /**
     * 通勤タブを選択済みにする
     * 経路が取得できている場合は、タブをクリックする。
     * できていない場合は、navigateBackを呼ぶ。
     */
    public static void selectBusinessTab(final SearchResultSyrorexFragment fragment) {
        // 取得済みの場合はクリックする。
        if (fragment.syrorexResults.get(SyrorexType.Bussiness) != null) {
            // performClick runs the click listener set in onCreateView, just as a tap would, so
            // binding must already exist.
            fragment.binding.businessTab.performClick();
        } else {
            fragment.setDefaultResult();
        }
    }

    /**
     * エラーダイアログの閉じるボタン押下時: 通勤タブに戻す
     */
    public static void onConfirmClick(final SearchResultSyrorexFragment fragment) {
        selectBusinessTab(fragment);
    }

    /**
     * ダイアログのキャンセル時: 通勤タブに戻す
     */
    public static void onDialogCanceled(final SearchResultSyrorexFragment fragment) {
        selectBusinessTab(fragment);
    }

    /**
     * 取得した情報をもとにUI表示を更新する
     * このメソッドはUIスレッドからのみ実行可能
     *
     * @param type 定期種類
     * @param pair 経路情報
     */
    public final void showSyrorex(final SyrorexType type, final Pair<Feature, Dictionary> pair) {
        // The SyrorexView is created once per view and reused for every tab; without an activity
        // nothing is updated.
        if (syrorexView == null) {
            final FragmentActivity context = getActivity();
            if (context == null) {
                return;
            }
            syrorexView = new SyrorexView(context, null, 0);
            binding.syrorexContainer.addView(syrorexView);
        }
        // bindFeature reports whether the pair had data to show. Either way the route title is
        // taken from the view and the off-peak note follows the type, so switching from
        // BussinessOffPeak to University hides the note.
        final boolean isResultAvailable = syrorexView.bindFeature(pair.first, pair.second, type);
        if (isResultAvailable) {
            syrorexView.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.GONE);
        } else {
            syrorexView.setVisibility(View.GONE);
            binding.noDataText.setVisibility(View.VISIBLE);
            binding.noDataText.setText(ResourceTimeUtils.formatString(R.string.label_syrorex_no_data, type.getName()));
        }
        binding.routeTitleText.setText(syrorexView.getRouteTitle());
        binding.offPeakNote.setVisibility(type.isOffPeak() ? View.VISIBLE : View.GONE);
    }

    /**
     * Null until onCreateView has run.
     */
    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public int getCategory() {
        return R.id.home;
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "SearchResultSyrorexF";
    }
}
