/*
 * Fetches service information for one rail type and builds the list screen row by row. onCreate
 * reads the rail type code and area name from the arguments and picks the page-view logger.
 * onCreateView shows a cancellable progress dialog and queries MelribexTrain for code "3" or
 * MelribexCheck otherwise, recording the call in requestHolder so onStop can cancel it. A usable
 * answer becomes a Bundle of MelribexData keyed by position strings, which renderList turns into
 * views and sendListLog reports as a view log. Tapping a row opens MelribexDetailFragment for a
 * shinkansen line or MelribexRailListFragment for an area.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import app.banner.BaseFragment;
import app.api.client.CallRegistry;
import app.api.client.DialogCallback;
import collection.CollectionUtils;
import app.databinding.MelribexAreaBinding;
import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.SwitchCancelListener;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCheckData;
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData;
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexCheck;
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ads.measurement.ScreenLogger;
import app.mimelia.PageViewParam;

/**
 * Area list of service information. Rail type code "1" lists areas, "3" lists shinkansen lines,
 * and any other code lists every entry; rows are added to binding.melribexAreaList once the API
 * answers.
 */
public class MelribexAreaListFragment extends BaseFragment {

    /**
     * ログのモジュール名
     */
    public String logTarget = "";
    /**
     * 計測用
     */
    public ScreenLogger trackerHelper;
    /**
     * 路線種別コード
     */
    public String railTypeCode;
    /**
     * 路線エリア名
     */
    public String railAreaName;
    /** DataBindingクラス */
    public MelribexAreaBinding binding;

    /** APIリクエストホルダー(APIキャンセル用) */
    public final CallRegistry requestHolder = new CallRegistry();

    /**
     * Both arguments are required, and a missing one throws IllegalArgumentException before any
     * field is set. Code "1" logs page views with the conventional-line detail parameter, and
     * every other code, not only "3", uses the shinkansen list parameter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments からのデータ取得
        if (getArguments().getString(ResourceTimeUtils.getStringRes(R.string.key_rail_type_code)) == null
                || getArguments().getString(ResourceTimeUtils.getStringRes(R.string.key_rail_area_name)) == null) {
            throw new IllegalArgumentException("This instance must have rail_type_code and rail_area_name.");
        }
        this.railTypeCode = getArguments().getString(ResourceTimeUtils.getStringRes(R.string.key_rail_type_code));
        this.railAreaName = getArguments().getString(ResourceTimeUtils.getStringRes(R.string.key_rail_area_name));
        @SuppressWarnings("unused") int requestCode = getArguments().getInt("REQUEST_CODE");

        // Integer.toString(1) is the string "1", so the rail type code is compared as text
        // throughout this class.
        if (this.railTypeCode.equals(Integer.toString(1))) {
            this.trackerHelper = new ScreenLogger(getActivity(), PageViewParam.detailTransinfoConventional);
        } else {
            this.trackerHelper = new ScreenLogger(getActivity(), PageViewParam.listTransinfoShinkansen);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here, so renderList and getBinding depend on this method having
        // run first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_melribex_area_list, container, false);
        // アクションバーに適した表示
        if (railAreaName == null || railAreaName.equals("")) {
            setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.melribex_area_title));
        } else {
            setActionBarTitle(railAreaName);
        }
        setHomeAsUpIcon(R.drawable.icn_toolbar_delay_back);
        // プログレスダイアログ表示用のコンフィグ
        final SafeProgressDialog dialog = new SafeProgressDialog(getActivity(), getActivity().getString(R.string.search_msg_title), ResourceTimeUtils.getStringRes(R.string.search_msg_melribex));
        // The dialog is shown before the request starts and is passed to each DialogCallback
        // together with the result callback.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new SwitchCancelListener(this, 1));
        dialog.show();

        // Shinkansen lines come from MelribexTrain, called with "full", false and "+rail_order"
        // and the other three filters null. Every other code uses the MelribexCheck service.
        if (railTypeCode.equals(Integer.toString(3))) {
            final MelribexTrain melribexTrain = new MelribexTrain();
            final Call<MelribexTrainData> call = melribexTrain.request(railTypeCode, null, null, null, "full", false, "+rail_order");
            //APIの呼び出し
            call.enqueue(new DialogCallback<>(new Callback<MelribexTrainData>() {
                @Override
                public void onResponse(@Nullable Call<MelribexTrainData> call, @NonNull Response<MelribexTrainData> response) {
                    MelribexTrainData data = response.body();
                    Bundle args;
                    // A null body and an empty feature list are both sent to onFailure, so the
                    // user sees the same error dialog as for a network failure.
                    if (data != null && !CollectionUtils.isEmpty(data.feature)) {
                        // feature を Bundle へ変換
                        args = MelribexTrain.toBundle(data.feature, true);
                        renderList(args);
                        sendListLog(MelribexAreaListFragment.this, args);
                    } else {
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(@Nullable Call<MelribexTrainData> call, @Nullable Throwable t) {
                    // The callback can arrive after the fragment is detached. With no activity
                    // there is no context for the dialog, so the error is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    DialogHelper.showMessageDialog(
                            getActivity(),
                            getString(R.string.err_msg_cant_get_melribex),
                            ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                            null
                    );
                }
            }, dialog));
            // The call is stored only after it is enqueued, so cancelAll in onStop can stop a
            // request that is still in flight.
            requestHolder.calls.add(call);
        } else {
            final MelribexCheck check = new MelribexCheck();
            final Call<MelribexCheckData> call = check.service.getValue().get();
            call.enqueue(new DialogCallback<>(new Callback<MelribexCheckData>() {
                @Override
                public void onResponse(@Nullable Call<MelribexCheckData> call, @NonNull Response<MelribexCheckData> response) {
                    MelribexCheckData data = response.body();
                    // The same empty-data rule applies here, but the Bundle from
                    // MelribexCheck.toBundle is flat, which matches renderList reading it without
                    // unwrapping.
                    if (data != null && !CollectionUtils.isEmpty(data.detail)) {
                        Bundle args = MelribexCheck.toBundle(data.detail);
                        renderList(args);
                        sendListLog(MelribexAreaListFragment.this, args);
                    } else {
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(@Nullable Call<MelribexCheckData> call, @Nullable Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    DialogHelper.showMessageDialog(
                            getActivity(),
                            ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_melribex),
                            ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                            null
                    );
                }
            }, dialog));
            requestHolder.calls.add(call);
        }

        return binding.getRoot();
    }

    /**
     * リストを表示する
     *
     * @param args 運行情報データ
     */
    public final void renderList(@NonNull Bundle args) {
        // The inflater comes from the activity, so a response that arrives after detach adds no
        // rows.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // 新幹線の場合は路線種別コードの Bundle を使う
        Bundle entireList;
        // For "3" the entries sit one level deeper, under the rail type code key. Other codes use
        // the Bundle as given.
        if (railTypeCode.equals(Integer.toString(3))) {
            entireList = args.getBundle(railTypeCode);
        } else {
            entireList = args;
        }
        // Entries are read by the string keys "0" to size-1, so the Bundle must hold only these
        // consecutive position keys.
        int size = entireList.size();
        // 表示した項目の数
        int i = 0;
        // j walks every entry, while i counts only the rows shown and becomes each row's 1-based
        // click position. Example: if entry 0 is skipped and entry 1 is kept, j=1 gives position
        // 1.
        for (int j = 0; j < size; j++) {
            MelribexData data = (MelribexData) entireList.getSerializable(String.valueOf(j));
            final int position;
            // Code "3" keeps only entries whose own type code is "3", code "1" keeps only entries
            // with a non-empty rail area code, and any other code keeps every entry.
            if (railTypeCode.equals(Integer.toString(3))) {
                if (!data.getTypeCode().equals(Integer.toString(3))) {
                    continue;
                }
                i++;
            } else {
                if (!railTypeCode.equals(Integer.toString(1))) {
                    i++;
                } else if (!TextUtils.isEmpty(data.getRailAreaCode())) {
                    i++;
                } else {
                    continue;
                }
            }
            // position is final, so the click listener below keeps this row's number rather than
            // the running counter.
            position = i;

            View item;
            // The subtext, extend and situation views are looked up further down only for code
            // "3", which is the only code that uses this layout.
            if (railTypeCode.equals(Integer.toString(3))) {
                item = inflater.inflate(R.layout.list_item_melribex_subtext, null);
            } else {
                item = inflater.inflate(R.layout.list_item_melribex_large, null);
            }

            // Each row is followed by a full-width divider 2 pixels high.
            View split = (ImageView) inflater.inflate(R.layout.divider_horizontal_line, null);
            split.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));

            binding.melribexAreaList.addView(item);
            binding.melribexAreaList.addView(split);

            final TextView mainText = item.findViewById(R.id.melribex_maintext);
            // Code "1" shows the area name and code "3" the line name. Other codes set no main
            // text here.
            if (railTypeCode.equals(Integer.toString(1))) {
                mainText.setText(data.getRailAreaName());
            } else if (railTypeCode.equals(Integer.toString(3))) {
                mainText.setText(data.getRailName());

                TextView sub = item.findViewById(R.id.subtext);
                TextView extend = item.findViewById(R.id.subtext_extend);
                TextView situation = item.findViewById(R.id.melribex_situation);

                ArrayList<MelribexData.MelribexDataDetail> detail = data.getDetailinfo();
                // When getLatestDetail returns null, the last branch below hides all three status
                // views.
                MelribexData.MelribexDataDetail lastUpdate =  DateUtils.getLatestDetail(detail);

                final String subtitle;
                final String extendtitle;
                final String situationTitle;

                // With more than one detail, the newest is shown and the rest are counted.
                // Example: 3 details pass "2" to the melribex_etc format, inside full-width
                // parentheses.
                if (lastUpdate != null && detail != null && detail.size() > 1) {
                    subtitle = DateUtils.getStatusText(lastUpdate);
                    extendtitle = lastUpdate.getImpactRange();
                    situationTitle = lastUpdate.getSituation();
                    final String situationExtTitle = lastUpdate.getStatusSup1();
                    String same = subtitle + "（"
                            + String.format(
                            ResourceTimeUtils.getStringRes(R.string.melribex_etc), Integer.toString(detail.size()-1))
                            + "）";
                    sub.setText(same); // 内容

                    // The status code selects one color resource, used for every status view of
                    // this row. setSituationText applies it again whenever it shows text.
                    int color = DateUtils.getStatusColorRes(lastUpdate.getStatusCode());
                    sub.setTextColor(getResources().getColor(color)); // 内容色

                    if (!TextUtils.isEmpty(extendtitle)) {
                        extend.setText(extendtitle);
                        extend.setTextColor(getResources().getColor(color));
                        situation.setTextColor(getResources().getColor(color));
                    }

                    setSituationText(situation, lastUpdate, situationTitle, situationExtTitle, getResources().getColor(color));
                } else if (lastUpdate != null) {
                    subtitle = DateUtils.getStatusText(lastUpdate);
                    extendtitle = lastUpdate.getImpactRange();
                    situationTitle = lastUpdate.getSituation();
                    final String situationExtTitle = lastUpdate.getStatusSup1();
                    sub.setText(subtitle); // 内容

                    int color = DateUtils.getStatusColorRes(lastUpdate.getStatusCode());
                    sub.setTextColor(getResources().getColor(color)); // 内容色

                    if (!TextUtils.isEmpty(extendtitle)) {
                        extend.setText(extendtitle);
                        extend.setTextColor(getResources().getColor(color));
                    }

                    setSituationText(situation, lastUpdate, situationTitle, situationExtTitle, getResources().getColor(color));
                } else {
                    // 全くない場合は非表示
                    sub.setVisibility(View.GONE);
                    extend.setVisibility(View.GONE);
                    situation.setVisibility(View.GONE);
                }
            }

            // 条件の標示
            if (data.isCondition()) {
                // The marker is only ever made visible here. Nothing in this method hides it, so
                // it relies on the row being freshly inflated.
                ImageView exist = item.findViewById(R.id.melribex_exist);
                exist.setVisibility(View.VISIBLE);
            }
            // リスナーをセット
            item.setClickable(true);
            // The row's data travels in the view tag, and the click handler reads it back through
            // v.getTag().
            item.setTag(data);
            item.setOnClickListener(new View.OnClickListener() {
                // The click is logged under logTarget, which sendListLog sets to "area" or
                // "shinknsn" and which stays "" for other codes.
                @Override
                public void onClick(final View v) {
                    // 計測 [list]
                    trackerHelper.logClick(logTarget, "list", String.valueOf(position));

                    // 遷移先のフラグメントを生成
                    BaseFragment nextFragment;
                    // A shinkansen row goes straight to the detail screen, passing the rail code,
                    // CpId and rail range code in a Bundle under key_search_conditions.
                    if (railTypeCode.equals(Integer.toString(3))) {
                        MelribexData data = (MelribexData) v.getTag();
                        Intent intent = new Intent();
                        Bundle rail = new Bundle();
                        rail.putString(ResourceTimeUtils.getStringRes(R.string.key_rail_id), data.getRailCode());
                        rail.putString(ResourceTimeUtils.getStringRes(R.string.key_dia_cp_id), data.getCpId());
                        rail.putString(ResourceTimeUtils.getStringRes(R.string.key_range_id), data.getRailRangeCode());
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), rail);
                        nextFragment = MelribexDetailFragment.newInstance(intent, 0, null, null);
                    } else {
                        MelribexData data = (MelribexData) v.getTag();
                        Intent intent = new Intent();
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_area_code),
                                data.getRailAreaCode());
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_area_name),
                                data.getRailAreaName());
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_type_code),
                                railTypeCode);
                        // REQUEST_CODE is added to the same arguments Bundle as the area code,
                        // area name and type code, matching the key that onCreate reads back.
                        int requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_melribex_raillist);
                        MelribexRailListFragment railList = new MelribexRailListFragment();
                        Bundle extras = intent.getExtras();
                        extras.putInt("REQUEST_CODE", requestCode);
                        railList.setArguments(extras);
                        nextFragment = railList;
                    }
                    postCategoryEvent(nextFragment);
                }
            });
        }
    }

    /**
     * 表示テキストをセットする
     *
     * @param situation 表示先
     * @param lastUpdate 運行情報の詳細
     * @param situationTitle 状況
     * @param situationExtTitle 補足
     * @param color 文字色
     */
    public static void setSituationText(TextView situation, MelribexData.MelribexDataDetail lastUpdate, String situationTitle, String situationExtTitle, int color) {
        // The non-empty text check applies to both status codes, so two empty texts show
        // nothing.
        if ((!TextUtils.isEmpty(situationTitle) || !TextUtils.isEmpty(situationExtTitle))
                && (lastUpdate.getStatusCode().equals("000200010004")
                || lastUpdate.getStatusCode().equals("000200010002"))) {
            // The supplement comes before the situation. Example: supplement "A" and situation "B"
            // give "[AB]".
            String statusSituation = "[";
            if (!TextUtils.isEmpty(situationExtTitle)) {
                statusSituation += situationExtTitle;
            }
            if (!TextUtils.isEmpty(situationTitle)) {
                statusSituation += situationTitle;
            }
            statusSituation += "]";
            if (!TextUtils.isEmpty(statusSituation)) {
                situation.setText(statusSituation);
                // Visibility is only ever turned on. When the outer condition fails, the view
                // keeps the text and visibility it already had.
                situation.setTextColor(color);
                situation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResultReceived(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * A page view is logged on every resume with the logger chosen in onCreate, so coming back
     * from a later screen logs again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        trackerHelper.logPageView();
    }

    /**
     * Requests are made only in onCreateView, so a fragment that is stopped and then restarted
     * does not fetch again unless its view is recreated.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // APIのキャンセルを行う
        requestHolder.cancelAll();
    }

    @Override
    public final ViewDataBinding getBinding() {
        return binding;
    }


    /**
     * The list request was cancelled from its progress dialog, so nothing is shown here: back to
     * the tab screen, as Up does.
     */
    public final void onRequestCanceled() {
        postCategoryEvent(new MelribexTabFragment());
    }

    /**
     * アクションバーボタン用コールバックメソッドです。
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up 用の処理
                postCategoryEvent(new MelribexTabFragment());
                return true;
        }
        return true;
    }

    @Override
    public final int getCategory() {
        return R.id.melribex;
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "MelribexAreaListF";
    }

    /**
     * listのログ送信
     *
     * @param bundle データ
     */
    public static void sendListLog(MelribexAreaListFragment fragment, Bundle bundle) {
        // logTarget is set here, before any row can be clicked, and the row click handlers read it
        // later.
        if (fragment.railTypeCode.equals(Integer.toString(1))) {
            fragment.logTarget = "area";
        } else if (fragment.railTypeCode.equals(Integer.toString(3))) {
            fragment.logTarget = "shinknsn";
            bundle = bundle.getBundle(fragment.railTypeCode);
        }
        CustomLogList list = new CustomLogList();
        CustomLogLinkModuleCreator module = new CustomLogLinkModuleCreator(fragment.logTarget);
        // The logged position is the Bundle index plus one and counts skipped entries, unlike the
        // click position in renderList. Example: with entry 0 skipped, the first shown row is
        // logged as "2" here but reported as "1" on click.
        for (int i=0; i<bundle.size(); i++) {
            MelribexData data = (MelribexData) bundle.getSerializable(String.valueOf(i));
            if (fragment.railTypeCode.equals(Integer.toString(1))) {
                if (TextUtils.isEmpty(data.getRailAreaCode())) {
                    continue;
                }
            } else if (fragment.railTypeCode.equals(Integer.toString(3))) {
                if (!data.getTypeCode().equals(Integer.toString(3))) {
                    continue;
                }
            }
            CustomLogMap linkMap = new CustomLogMap();
            linkMap.put("_cl_position", Integer.toString(i + 1));
            module.addLinks("list", linkMap);
        }
        // The single module is added once and logged, even when every entry was skipped.
        list.add(module.get());
        fragment.trackerHelper.logView(null, list);
    }

}
