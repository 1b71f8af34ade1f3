/*
 * Builds the home screen as a tabbed pager whose pages 0 to 3 are cast to the search, route memo,
 * my-route and search history fragments. The factory methods pack an intent or a condition into
 * arguments. onCreate unpacks them into fields, and onCreateView turns a deep-link URI into a
 * ConditionData, picks the first page and builds the pager adapter with the resulting action. The
 * resumed and adShown flags make page-view and ad logging happen once per resume, and onPause
 * saves the current tab for a later launch. Activity results and EventBus events update the
 * condition field and are passed on to the child fragments.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.transit.list.NaviPagerAdapter;
import app.banner.BaseFragment;
import app.databinding.TabPagerBinding3;
import app.model.ConditionDataHolder;
import app.model.NamePairHolder;
import app.model.StringPairHolder;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NaviSearchAdViewModel;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper;
import jp.co.weltalin.android.apps.transit.util.TextUtil;
import jp.co.weltalin.android.customlog.CustomLogList;
import listener.SearchTabListener;
import app.ads.measurement.ScreenLogger;
import eventbus.EventBus;

public class HomeTabFragment extends BaseFragment {
    /**
     * Inflated in onCreateView and read by every later callback, so those callbacks assume the
     * view has been created.
     */
    public TabPagerBinding3 binding;
    public NaviPagerAdapter pagerAdapter;

    /**
     * Intent action handed to the pager adapter; URI handling sets it to null when the link opens
     * a fixed tab or lacks a start or goal.
     */
    public String action;
    /**
     * Search condition loaded from arguments, filled in from a deep link, or replaced by activity
     * results and NamePairHolder events.
     */
    public ConditionData condition;
    public ClientSearchCondition clientCondition;
    /**
     * A non-zero value makes onCreateView skip URI parsing and open page 2.
     */
    public Long myrouteDbTime = 0L;
    /**
     * Tab index read from preferences when the saved tab is requested; -1 means none, and
     * onCreateView resets it to -1 once used.
     */
    public int savedTopTab = -1;
    /**
     * True only between onResume and onPause; logAdForTab logs nothing while it is false.
     */
    public boolean resumed = false;
    /**
     * Set when logAdForTab reports that it logged the current page, so later onResume calls skip
     * logging until onPause clears it.
     */
    public boolean adShown = false;
    /** Set by Transit on start; run once on the first resume, after the login state is known. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onLoginChecked;
    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity that ask for
     * this class get the same instance.
     */
    public NaviSearchAdViewModel adViewModel;

    public Uri uri;
    /**
     * Set only when a deep link carries a path other than the three fixed tab paths, and passed to
     * the pager adapter.
     */
    public boolean hasUri;
    /**
     * True after onCreate has read a non-null argument bundle, and reset in onDestroyView;
     * together with condition it decides whether onCreateView may select a starting page.
     */
    public boolean argsLoaded = false;

    /**
     * Given to the search page when page 0 is showing at creation, otherwise switched inactive.
     */
    public SearchTabListener tabListener;

    /**
     * Copies every intent extra into the arguments, and also records the action, the data URI
     * (possibly null), the my-route timestamp and whether the last saved tab should be restored.
     */
    public static HomeTabFragment newInstance(Intent i, Long myrouteDbTime, boolean showSavedTab) {
        HomeTabFragment f = new HomeTabFragment();
        String action = i.getAction();
        Bundle args = new Bundle();
        if (i.getExtras() != null) {
            args.putAll(i.getExtras());
            // Stores the serializable condition under KEY_CONDITION as well; onCreate reads that
            // key as a string and, when it yields no condition, falls back to the
            // search-conditions key.
            args.putSerializable("KEY_CONDITION", args.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions)));
        }
        args.putString("KEY_ACTION", action);
        args.putParcelable("KEY_URI", i.getData());
        args.putLong("KEY_MYROUTE_DB_TIME", myrouteDbTime);
        args.putBoolean("KEY_SHOW_SAVED_TAB", showSavedTab);
        f.setArguments(args);
        return f;
    }

    /**
     * Stores the condition's string form, which onCreate parses back with Gson into a
     * ConditionData.
     */
    public static HomeTabFragment newInstance(ConditionData cd) {
        HomeTabFragment f = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putString("KEY_CONDITION", cd.toString());
        f.setArguments(args);
        return f;
    }

    @Override
    public final ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public final int getCategory() {
        return R.id.home;
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "HomeTabF";
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its initial value, so argsLoaded stays false and
        // onCreateView may open the saved or URI-chosen page.
        if (getArguments() != null) {
            Gson gson = GsonProvider.gson;
            String conditionSrc, clientConditionSrc;
            conditionSrc = getArguments().getString("KEY_CONDITION");
            clientConditionSrc = getArguments().getString("KEY_CLIENT_COND");

            // Gson returns null for a null source string, which sends the code to the serializable
            // fallback below.
            condition = gson.fromJson(conditionSrc, ConditionData.class);
            if (condition == null) {
                if (getArguments().containsKey(ResourceTimeUtils.getStringRes(R.string.key_search_conditions))) {
                    condition = (ConditionData) getArguments().getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
                }
            }
            // The client condition is only filled when the arguments carry a KEY_CLIENT_COND JSON
            // string; neither factory in this class sets that key.
            clientCondition = gson.fromJson(clientConditionSrc, ClientSearchCondition.class);
            argsLoaded = true;      // 引数ロード完了

            action = getArguments().getString("KEY_ACTION");
            uri = getArguments().getParcelable("KEY_URI");
            // Reads back the my-route timestamp, defaulting to 0, which means "no my-route
            // request" in onCreateView.
            myrouteDbTime = getArguments().getLong("KEY_MYROUTE_DB_TIME", 0L);
            boolean showSavedTab = getArguments().getBoolean("KEY_SHOW_SAVED_TAB", false);
            // The saved tab is read only on request; onPause writes the current item under the
            // same "search_top_tab" key through SharedPreferencesHelper.
            if (showSavedTab) {
                savedTopTab = TransitApplication.Companion.getContext().getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), 0)
                    .getInt("search_top_tab", -1);
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tab, null /*root*/, false);

        // Activity scope lets the search page and this fragment observe the same ad state.
        adViewModel = new ViewModelProvider(requireActivity()).get(NaviSearchAdViewModel.class);

        // Registration here is undone in onDestroyView, so the onEventMainThread handlers receive
        // events only while the view exists.
        EventBus.getInstance().register(this, false);

        // Assumes the host is an AppCompatActivity; the action bar shows the plain title and the
        // transit icon as its up indicator.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(false);
            ab.setDisplayShowTitleEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icn_toolbar_transit_top);
        }
        setActionBarTitleRes(R.string.menu_title);
        setHomeAsUpIcon(R.drawable.icn_toolbar_transit_top);

        // 初期表示ページ指定
        int initialPageNo = -1;
        // A my-route request wins over any URI: the else branch opens page 2 and the link is
        // ignored.
        if (myrouteDbTime == 0) {
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {  // 遷移条件をURIでもらったとき
                String path = uri.getPath();
                // The three fixed paths only pick a tab, for example "/root" opens page 2, and
                // clear the action so the adapter starts no search.
                if (path.equals("/memo")) {
                    initialPageNo = 1;
                    action = null;
                } else if (path.equals("/root")) {
                    initialPageNo = 2;
                    action = null;
                } else if (path.equals("/history")) {
                    initialPageNo = 3;
                    action = null;
                } else {
                    // Any other path rebuilds a search condition from the query string, starting
                    // from the argument condition or, failing that, the condition restored by
                    // ConditionUtil.
                    ConditionData savedCondition = condition;
                    if (savedCondition == null) {
                        savedCondition = ConditionUtil.loadSavedCondition();     // 復元を試みる
                        condition = savedCondition;
                    }

                    if (uri != null) {
                        hasUri = true;
                    }
                    // share=1 changes how missing transport flags are read below: absent means off
                    // instead of "keep the loaded value".
                    boolean isShare = "1".equals(uri.getQueryParameter("share"));

                    // URIから起点・到着・経由を復元する
                    String param;
                    // 起点名
                    param = uri.getQueryParameter("from");
                    // A missing "from" parameter clears the start name, and the start coordinates,
                    // code and GID are then read only when a name is present.
                    if (param == null) {
                        savedCondition.startName = "";
                    } else {
                        savedCondition.startName = param;
                    }
                    if (!TextUtils.isEmpty(savedCondition.startName)) {
                        // 緯度経度
                        String queryValue = uri.getQueryParameter("flatlon");
                        if (!TextUtils.isEmpty(queryValue)) {
                            // Requires the comma after the first character, so "35.6,139.7" gives
                            // lat "35.6" and lon "139.7", while ",139.7" or a value without a
                            // comma is ignored.
                            if (queryValue.indexOf(",") > 0) {
                                final String[] split = queryValue.split(",");
                                if (split.length >= 2) {
                                    // 0:lat, 1:lon
                                    savedCondition.startLat = split[0];
                                    savedCondition.startLon = split[1];
                                }
                            }
                        }
                        // 駅コード
                        queryValue = uri.getQueryParameter("fcode");
                        if (!TextUtils.isEmpty(queryValue)) {
                            savedCondition.startCode = queryValue;
                        }
                        // GID
                        queryValue = uri.getQueryParameter("fgid");
                        // "fgid" is preferred, and "fromgid" is read only when "fgid" is missing
                        // or empty.
                        if (TextUtils.isEmpty(queryValue)) {
                            queryValue = uri.getQueryParameter("fromgid");
                        }
                        if (!TextUtils.isEmpty(queryValue)) {
                            savedCondition.startGid = queryValue;
                        }
                    }

                    // 到着名
                    param = uri.getQueryParameter("to");
                    // The goal is handled the same way as the start, using "to", "tlatlon",
                    // "tcode" and "tgid"/"togid".
                    if (param == null) {
                        savedCondition.goalName = "";
                    } else {
                        savedCondition.goalName = param;
                    }
                    if (!TextUtils.isEmpty(savedCondition.goalName)) {
                        String queryValue = uri.getQueryParameter("tlatlon");
                        if (!TextUtils.isEmpty(queryValue)) {
                            if (queryValue.indexOf(",") > 0) {
                                final String[] split = queryValue.split(",");
                                if (split.length >= 2) {
                                    // 0:lat, 1:lon
                                    savedCondition.goalLat = split[0];
                                    savedCondition.goalLon = split[1];
                                }
                            }
                        }
                        queryValue = uri.getQueryParameter("tcode");
                        if (!TextUtils.isEmpty(queryValue)) {
                            savedCondition.goalCode = queryValue;
                        }
                        queryValue = uri.getQueryParameter("tgid");
                        if (TextUtils.isEmpty(queryValue)) {
                            queryValue = uri.getQueryParameter("togid");
                        }
                        if (!TextUtils.isEmpty(queryValue)) {
                            savedCondition.goalGid = queryValue;
                        }
                    }

                    // 経由名
                    param = uri.getQueryParameter("via");
                    if (!TextUtils.isEmpty(param)) {
                        // Splitting with limit -1 keeps empty entries, so "A,,B," yields four
                        // names before DateUtils.toLimitedList is applied with a limit of 3.
                        savedCondition.viaName = DateUtils.toLimitedList(3, param.split(",", -1));
                    }

                    // 名前がある場合のみコードを復元
                    if (savedCondition.viaName != null && savedCondition.viaName.size() > 0) {
                        // 経由コード
                        param = uri.getQueryParameter("vcode");
                        // Via codes are rebuilt to match the name list one to one, so later code
                        // can index both lists with the same position.
                        String[] viaCodes = null;
                        if (!TextUtils.isEmpty(param)) {
                            viaCodes = param.split(",", -1);
                        }
                        savedCondition.viaCode = new ArrayList<>();
                        // Missing codes are padded with "", for example via "A,B" with vcode "x"
                        // gives codes ["x", ""].
                        for (int i = 0; i < savedCondition.viaName.size(); i++) {
                            // 名前は取得できたけどコードが取れなかった（不正）場合は空文字をセット
                            if (viaCodes != null && viaCodes.length > i) {
                                savedCondition.viaCode.add(viaCodes[i]);
                            } else {
                                savedCondition.viaCode.add("");
                            }
                        }
                    }

                    // 現在地フラグ
                    String queryValue = uri.getQueryParameter("fromgps");
                    // fromgps=1 labels an unnamed start as the current-location string; with a
                    // start name present the flag changes nothing.
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (queryValue.equals("1")) {
                            if (TextUtils.isEmpty(savedCondition.startName)) {
                                savedCondition.startName = ResourceTimeUtils.getStringRes(R.string.label_here);
                            }
                        }
                    }

                    // The type is reset to 1 first, so a missing, non-numeric or rejected "type"
                    // always leaves 1 rather than the loaded value.
                    savedCondition.type = 1;  // デフォルト値
                    // 検索種別
                    queryValue = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            try {
                                int type = Integer.parseInt(queryValue);
                                if (ConditionData.isSearchTypeValue(type)) {
                                    savedCondition.type = type;
                                }
                            } catch (NumberFormatException e) {
                                // parseが失敗しても何もしないだけ
                            }
                        }
                    }
                    // 日付
                    queryValue = uri.getQueryParameter("d");
                    // The date is taken only from exactly eight digits, read as four for the year,
                    // two for the month and two for the day; other values leave the loaded date
                    // untouched.
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            if (queryValue.length() == 8) {
                                try {
                                    // All three parts are parsed before any field is assigned, so
                                    // a failure leaves year, month and day unchanged together.
                                    int year = Integer.parseInt(queryValue.substring(0, 4));
                                    int month = Integer.parseInt(queryValue.substring(4, 6));
                                    int day = Integer.parseInt(queryValue.substring(6, 8));
                                    savedCondition.year = year;
                                    savedCondition.month = month;
                                    savedCondition.day = day;
                                } catch (Exception e) {
                                    // parseが失敗しても何もしないだけ
                                }
                            }
                        }
                    }
                    // 時刻
                    queryValue = uri.getQueryParameter("t");
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            // Exactly four digits are needed, for example "0930" gives hour 9 and
                            // minute 30.
                            if (queryValue.length() == 4) {
                                try {
                                    int hour = Integer.parseInt(queryValue.substring(0, 2));
                                    int minute = Integer.parseInt(queryValue.substring(2, 4));
                                    savedCondition.hour = hour;
                                    savedCondition.minite = minute;
                                } catch (Exception e) {
                                    // parseが失敗しても何もしないだけ
                                }
                            }
                        }
                    }

                    // 検索条件
                    int sort = -1;
                    // sort stays -1 unless "s" is a digit string accepted by isSearchSortValue.
                    queryValue = uri.getQueryParameter("s");
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            try {
                                int s = Integer.parseInt(queryValue);
                                if (ConditionData.isSearchSortValue(s)) {
                                    sort = s;
                                }
                            } catch (NumberFormatException e) {
                                // parseが失敗しても何もしないだけ
                            }
                        }
                    }
                    // Without a valid "s" the sort follows directSearchType: 3 gives sort 1, 2
                    // gives sort 2, anything else gives 0. A valid "s" sets the sort directly and
                    // resets directSearchType to 0.
                    if (sort == -1) {
                        // デフォルトに戻す
                        if (savedCondition.directSearchType == 3) {
                            savedCondition.sort = 1;
                        } else  if (savedCondition.directSearchType == 2) {
                            savedCondition.sort = 2;
                        } else {
                            savedCondition.sort = 0;
                        }
                    } else {
                        savedCondition.sort = sort;
                        savedCondition.directSearchType = 0;
                    }

                    // 徒歩速度
                    queryValue = uri.getQueryParameter("ws");
                        // Walk speed changes only for a digit string that isWalkSpeedValue
                        // accepts; otherwise the loaded value stays.
                        if (!TextUtils.isEmpty(queryValue)) {
                            if (TextUtil.isDigits(queryValue)) {
                            try {
                                int ws = Integer.parseInt(queryValue);
                                if (ConditionData.isWalkSpeedValue(ws)) {
                                    savedCondition.walkSpeed = ws;
                                }
                            } catch (NumberFormatException e) {
                                // parseが失敗しても何もしないだけ
                            }
                        }
                    }

                    // 徒歩速度(一括)
                    queryValue = uri.getQueryParameter("tws");
                    // Unlike "ws", a missing or empty "tws" resets the total walk speed to 2,
                    // while a rejected value keeps the loaded one.
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            try {
                                int ws = Integer.parseInt(queryValue);
                                if (ConditionData.isWalkSpeedValue(ws)) {
                                    savedCondition.totalNaviWalkSpeed = ws;
                                }
                            } catch (NumberFormatException e) {
                                // parseが失敗しても何もしないだけ
                            }
                        }
                    } else {
                        // fallback.
                        savedCondition.totalNaviWalkSpeed = 2;
                    }

                    // 座席種別
                    queryValue = uri.getQueryParameter("st");
                    // The seat kind is set only for digit strings accepted by isSeatTypeValue.
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            try {
                                int st = Integer.parseInt(queryValue);
                                if (ConditionData.isSeatTypeValue(st)) {
                                    savedCondition.seatKind = st;
                                }
                            } catch (NumberFormatException e) {
                                // parseが失敗しても何もしないだけ
                            }
                        }
                    }

                    // 乗車券
                    queryValue = uri.getQueryParameter("ticket");
                    // The ticket is kept as a string and taken only if isTicketTypeValue accepts
                    // it.
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (ConditionData.isTicketTypeValue(queryValue)) {
                            savedCondition.ticket = queryValue;
                        }
                    }

                    queryValue = uri.getQueryParameter("ex");
                    // Each transport flag follows the same rule: "0" turns it off, "1" turns it
                    // on, empty turns it off only for shared links, and any other value keeps the
                    // loaded setting.
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        savedCondition.superExpress = false;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.superExpress = false;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.superExpress = true;
                    }
                    // 特急
                    queryValue = uri.getQueryParameter("se");
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        savedCondition.express = false;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.express = false;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.express = true;
                    }
                    // 航空機
                    queryValue = uri.getQueryParameter("al");
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        savedCondition.airplane = false;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.airplane = false;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.airplane = true;
                    }
                    // 高速バス
                    queryValue = uri.getQueryParameter("hb");
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        savedCondition.highwayBus = false;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.highwayBus = false;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.highwayBus = true;
                    }
                    // 路線バス
                    queryValue = uri.getQueryParameter("lb");
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        savedCondition.localBus = false;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.localBus = false;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.localBus = true;
                    }
                    // 船
                    queryValue = uri.getQueryParameter("sr");
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        savedCondition.ferry = false;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.ferry = false;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.ferry = true;
                    }
                    // 定期
                    queryValue = uri.getQueryParameter("pass");
                    // The pass setting uses 0 and 1 in place of false and true, with the same
                    // shared-link rule.
                    if (TextUtils.isEmpty(queryValue) && isShare) {
                        // false
                        savedCondition.userPass = 0;
                    } else if ("0".equals(queryValue)) {
                        savedCondition.userPass = 0;
                    } else if ("1".equals(queryValue)) {
                        savedCondition.userPass = 1;
                    }

                    // 経路種別
                    queryValue = uri.getQueryParameter("route");
                    // The route value is stored in mtf without a range check, and the path
                    // handling below may still overwrite it.
                    if (!TextUtils.isEmpty(queryValue)) {
                        if (TextUtil.isDigits(queryValue)) {
                            try {
                                int route = Integer.parseInt(queryValue);
                                savedCondition.mtf = route;
                            } catch (NumberFormatException e) {
                                // parseが失敗しても何もしないだけ
                            }
                        }
                    }
                    // カスタム
                    queryValue = uri.getQueryParameter("custom");
                    // custom and blk are copied only when non-empty, so an empty parameter never
                    // clears a loaded value.
                    if (!TextUtils.isEmpty(queryValue)) {
                        savedCondition.custom = queryValue;
                    }
                    queryValue = uri.getQueryParameter("blk");
                    if (!TextUtils.isEmpty(queryValue)) {
                        savedCondition.blk = queryValue;
                    }

                    // Values other than "0" and "1" leave variation unchanged.
                    queryValue = uri.getQueryParameter("variation");
                    if (!TextUtils.isEmpty(queryValue)) {
                        if ("0".equals(queryValue)) {
                            savedCondition.variation = false;
                        } else if ("1".equals(queryValue)) {
                            savedCondition.variation = true;
                        }
                    }

                    // "/resultlist" forces mtf to -1, so a route value from the query is discarded
                    // for the list view.
                    if (path.equals("/resultlist")) {
                        // リスト
                        if (savedCondition.mtf != -1) {
                            savedCondition.mtf = -1;
                        }
                        // 起終点がない場合は動き続けない
                        if (TextUtils.isEmpty(savedCondition.getFrom())
                                || TextUtils.isEmpty(savedCondition.getTo())) {
                            action = null;
                        }
                    } else if (path.equals("/resultdetail")) {
                        // 詳細
                        if (savedCondition.mtf == -1) {
                            // "/resultdetail" keeps a route value given in the query and only
                            // replaces the list marker -1 with 1.
                            savedCondition.mtf = 1;
                        }
                        // 起終点がない場合は動き続けない
                        if (TextUtils.isEmpty(savedCondition.getFrom())
                                || TextUtils.isEmpty(savedCondition.getTo())) {
                            action = null;
                        }
                    } else {
                        // Paths other than the two result paths still fill in the condition but
                        // clear the action, so no search is started from the link.
                        action = null;
                    }
                }
            }
        } else {
            // A non-zero my-route timestamp always opens page 2.
            initialPageNo = 2;
        }

        postViewEventStart(binding.tabLayout);

        // Keeps up to three pages on each side of the current one alive, so the child fragments
        // that logAdForTab reads from the adapter keep their state.
        binding.viewPager.setOffscreenPageLimit(3);
        // The adapter receives the action as left by the URI handling, which may have set it to
        // null.
        pagerAdapter = new NaviPagerAdapter(getChildFragmentManager(), action, myrouteDbTime, hasUri);
        binding.viewPager.setAdapter(pagerAdapter);
        // Posted so the view event starts again after the tab layout has been laid out.
        binding.tabLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        postViewEventStart(binding.tabLayout);
                    }
                }
        );
        // Once the pager has laid out its pages: the tabs, the last condition re-sent, the page's ad and log.
        binding.tabLayout.post(new DeferredUiUpdateRunnable(this, 0));

        // Receives this fragment so page changes can work with its fields and methods.
        binding.viewPager.addOnPageChangeListener(new SearchResultPageChangeListener(this));

        // An initial page is chosen only when no argument condition is present and the action is
        // not a shortcut request, so a search condition passed in keeps the pager on its default
        // page.
        if ((!argsLoaded || condition == null) && !Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            // A URI- or my-route-chosen page wins; the saved tab is used only when none was
            // chosen, and is consumed so it applies once.
            if (initialPageNo == -1 && savedTopTab != -1) {
                initialPageNo = savedTopTab;
                savedTopTab = -1;
            }
            if (initialPageNo != -1) {
                binding.viewPager.setCurrentItem(initialPageNo);
            }
        }

        // Only a search page showing at creation gets the tab listener; on any other page the
        // listener is turned inactive.
        if (binding.viewPager.getCurrentItem() == 0) {
            // タブリスナー初期化
            Fragment f = pagerAdapter.getItem(binding.viewPager.getCurrentItem());
            if (f instanceof NaviSearchFragment) {
                ((NaviSearchFragment) f).searchHelper = tabListener;
            }
        } else if (tabListener != null) {
            tabListener.setActive(false);
        }
        // The binding root is returned because the layout was inflated without a parent.
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Ends the view event that onCreateView started on the same tab layout.
        postViewEventEnd(binding.tabLayout);
        EventBus eventHub = EventBus.getInstance();
        eventHub.unregister(this);

        // Cleared so that a recreated view treats the fragment as having no loaded arguments when
        // it picks a starting page.
        argsLoaded = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Set before logging because logAdForTab returns false while this flag is false.
        resumed = true;
        // The callback runs once and is then dropped, so later resumes do not repeat it.
        if (onLoginChecked != null) {
            onLoginChecked.invoke();
            onLoginChecked = null;
        }
        // Skips logging when this resume already logged; onPause clears the flag so the next
        // resume logs again.
        if (adShown) {
            return;
        }
        // adShown stays false when the page was not ready, which lets a later call, such as from a
        // page change, try again.
        adShown = logAdForTab(binding.viewPager.getCurrentItem());
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        Integer pos = binding.viewPager.getCurrentItem();

        // Saves the tab so a later instance created with showSavedTab can reopen it.
        SharedPreferencesHelper.putPreferenceValue(pos, "search_top_tab");

        adShown = false;
    }

    /**
     * 各画面の<code>onResume</code>がよばれたタイミングでの、
     * 各画面の広告が表示中か判定し、 広告ログを送信する。
     *
     * @param current 上部タブの番号
     */
    public final boolean logAdForTab(int current) {
        // Returns whether a page view was logged; callers store that in adShown. Nothing is logged
        // while paused.
        if (!resumed) {
            return false;
        }

        // Each index is cast to the fragment type expected at that pager position, so the adapter
        // order must match these cases.
        switch(current) {
            case 0:
                NaviSearchFragment f = (NaviSearchFragment) pagerAdapter.getItem(current);
                // The search page is logged only when DateUtils.isReady(f) is false and both its
                // logger and view binding exist; otherwise false lets the caller retry later.
                if (!DateUtils.isReady(f) && null != f.logger && null != f.viewBinding) {
                    f.logger.logPageView();

                    NaviSearchAdViewModel naviSearchAdViewModel = f.adViewModel;

                    // A null or false visibility counts as hidden, and then the ad is requested
                    // through the search page's own view model.
                    if (null == naviSearchAdViewModel.isAdVisible.getValue() ||
                            !naviSearchAdViewModel.isAdVisible.getValue()
                    ) {
                        naviSearchAdViewModel.adTriggerFlow.setValue(true);
                    }

                    // Adds link modules for the "header" section with the positions "cardrd" and
                    // "map", both at index 0, to the view log.
                    CustomLogList customLogModuleList = new CustomLogList<>();
                    String[] positions = { "cardrd", "map" };
                    int[] indexes = { 0, 0 };
                    ScreenLogger.addLinkModules("header", positions, indexes, null, customLogModuleList);
                    f.logger.logView(null, customLogModuleList);
                    return true;
                }
                return false;
            case 1:
                // The other pages count as logged once their tracker exists, with no ad handling.
                ScreenLogger logger = ((RouteMemoFragment) pagerAdapter.getItem(current)).tracker;
                if (null != logger) {
                    logger.logPageView();
                    return true;
                }
                return false;
            case 2:
                ScreenLogger logger1 = ((MyRouteFragment) pagerAdapter.getItem(current)).getTracker();
                if (null != logger1) {
                    logger1.logPageView();
                    return true;
                }
                return false;
            case 3:
                ScreenLogger logger2 = ((SearchHistoryListFragment) pagerAdapter.getItem(current)).logger;
                if (null != logger2) {
                    logger2.logPageView();
                    return true;
                }
                return false;
        }
        // Indexes outside 0 to 3 log nothing.
        return false;
    }

    /**
     * アクションバーの戻るボタンタップ時の処理<br>
     * android.R.id.home がタップされた場合は、新しいホームタブを表示します
     *
     * @return false
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            // The replacement fragment has no arguments, so it opens without a condition or
            // action.
            postCategoryRequest(new HomeTabFragment());
        }

        // Always returns false, even after handling the home button.
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A detached fragment has no child fragments to forward to, so the result is dropped.
        if (!isAdded()) {
            return;
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        // A my-route result goes only to the first MyRouteFragment found and never reaches the
        // condition handling below.
        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_myroute)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MyRouteFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
            return;
        }

        // Other results are handled only while the search page is showing.
        if (binding.viewPager.getCurrentItem() != 0) {
            return;
        }

        // 経由地の挿入判断
        if (data != null) {
            // Assumes a non-null extras bundle whenever data is present.
            Bundle b = data.getExtras();
            ConditionData searchData = (ConditionData) b.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
            StationData stationData = (StationData) b.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_station));
            String backKey = b.getString(ResourceTimeUtils.getStringRes(R.string.key_target));

            if (condition != null && searchData != null) {
                // Type 99 conditions have their date and time reset to the current moment before
                // replacing the stored one.
                if (searchData.type == 99) {
                    searchData.updateCurrentDateTime();
                }
                // The returned condition replaces the current one only when a condition is already
                // held.
                condition = searchData;
            }

            // 経由地からの変更
            if (condition != null && stationData != null) {
                // Coordinates are kept only for navigation types 128 and 3 and are set to null for
                // other types.
                String lon = stationData.getLon();
                String lat = stationData.getLat();

                // 該当する種別以外は緯度経度をセットしない
                if (stationData.getNaviType() != 128
                        && stationData.getNaviType() != 3) {
                    lon = null;
                    lat = null;
                }

                // An empty target key counts as the start; the start falls back to the
                // current-location label when the station has no name, while the goal takes the
                // name as given.
                if (TextUtils.isEmpty(backKey)
                        || backKey.equals(ResourceTimeUtils.getStringRes(R.string.value_history_type_start))) {
                    // 出発地

                    if (TextUtils.isEmpty(stationData.getName())) {
                        // "現在地"の文字列に置き換える
                        condition.startName = ResourceTimeUtils.getStringRes(R.string.label_here);
                    } else {
                        condition.startName = stationData.getName();
                    }
                    condition.startLon = lon;
                    condition.startLat = lat;
                    condition.startCode = stationData.getId();

                    // GIDも保存しておく
                    condition.startGid = stationData.getGid();
                } else if (backKey.equals(ResourceTimeUtils.getStringRes(R.string.value_history_type_goal))) {
                    // 到着地

                    condition.goalName = stationData.getName();
                    condition.goalLon = lon;
                    condition.goalLat = lat;
                    condition.goalCode = stationData.getId();

                    // GIDも保存しておく
                    condition.goalGid = stationData.getGid();
                } else if (backKey.startsWith(ResourceTimeUtils.getStringRes(R.string.value_history_type_via))) {
                    // 経由地（キー末尾の数字が経由番号）
                    int viaNo = Integer.parseInt(String.valueOf(backKey.charAt(backKey.length() - 1)));

                    // The via number is the last character of the key, 1-based, so a key ending in
                    // "2" edits index 1 of both lists; missing lists are created together.
                    if (condition.viaName == null || condition.viaCode == null) {
                        condition.viaName = new ArrayList<>();
                        condition.viaCode = new ArrayList<>();
                    }
                    // An empty name removes that via point only when both lists are long enough,
                    // so removing a via number that is not present does nothing.
                    if (TextUtils.isEmpty(stationData.getName())) {
                        // 駅名が空の場合は経由地を削除する
                        if (condition.viaName.size() >= viaNo && condition.viaCode.size() >= viaNo) {
                            condition.viaName.remove(viaNo - 1);
                            condition.viaCode.remove(viaNo - 1);
                        }
                    } else {
                        String name = stationData.getName();
                        String code = "";
                        if (stationData.getId() != null) {
                            code = stationData.getId();
                        }
                        // An existing position is overwritten and any higher number appends, so
                        // via 3 on a one-entry list becomes entry 2.
                        if (viaNo <= condition.viaName.size()) {
                            condition.viaName.set(viaNo - 1, name);
                            condition.viaCode.set(viaNo - 1, code);
                        } else {
                            condition.viaName.add(name);
                            condition.viaCode.add(code);
                        }
                    }

                }
            }
        }

        // Every search fragment then receives the result after the condition has been updated
        // here.
        for (Fragment fragment : fragments) {
            if (fragment instanceof NaviSearchFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Replaces the condition with the JSON in first; the client condition changes only when second
     * is non-null, otherwise the previous one is kept.
     */
    public void onEventMainThread(NamePairHolder holder) {
        Gson gson = GsonProvider.gson;

        condition = gson.fromJson(holder.first, ConditionData.class);

        String clientConditionSrc = holder.second;
        if (clientConditionSrc != null) {
            clientCondition = gson.fromJson(clientConditionSrc, ClientSearchCondition.class);
        }
    }

    /**
     * 検索タブへ切り替え、条件をパラメータ文字列のイベントとして発行する
     */
    public void onEventMainThread(ConditionDataHolder holder) {
        // Shows the search page first, so the reposted condition reaches the page that uses it.
        binding.viewPager.setCurrentItem(0);

        // The condition is reposted as its string form inside a StringPairHolder for other
        // subscribers.
        StringPairHolder stringPairHolder = new StringPairHolder();
        stringPairHolder.first = holder.conditionData.toString();
        EventBus.getInstance().post(stringPairHolder);
    }
}
