/*
 * Shows the rail list for one rail type and area. onCreate reads the type, area code and area name
 * from the arguments and picks the page-view logger. onCreateView shows a cancelable progress
 * dialog, requests MelribexTrain data and builds one of three layouts from the response, depending
 * on the type. Row clicks end in launchDetail, which posts a MelribexDetailFragment. The scroll
 * position and clickedRailCompanies survive pause and saved state and are applied again when the
 * list is rebuilt; pending calls are canceled in onStop.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import static jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Set;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData;
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;

import app.ads.measurement.ScreenLogger;
import app.api.client.CallRegistry;
import app.api.client.DialogCallback;
import app.banner.BaseFragment;
import app.databinding.MelriBexBaseBinding;
import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import app.mimelia.PageViewParam;
import app.transit.list.MelribexAdapter;
import collection.CollectionUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MelribexRailListFragment extends BaseFragment {

    /**
     * Holds every call this fragment starts so onStop can cancel them together.
     */
    public final CallRegistry requestTracker = new CallRegistry();
    public SafeProgressDialog progress;
    public ScreenLogger logger;
    public MelriBexBaseBinding binding;
    /**
     * Group names handed to the adapter's expandGroups when a grouped list is built; refreshed
     * from adapter.groupNames in onPause and carried through saved state.
     */
    public ArrayList<String> clickedRailCompanies = new ArrayList<>();

    /**
     * Set only by the limited-express and area branches; it stays null for the express layout, and
     * onPause then resets the scroll state.
     */
    public DividerRecyclerView recyclerView = null;
    public String railTypeCode;
    public String railAreaName;
    public String railAreaCode;

    /**
     * First visible adapter position and its pixel offset from the top padding, captured in
     * onPause and re-applied with scrollToPositionWithOffset.
     */
    public int scrollIndex = 0;
    public int scrollOffset = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, and railTypeCode must be present because the comparison
        // below calls equals on it.
        railTypeCode = getArguments().getString(getStringRes(R.string.key_rail_type_code));
        railAreaCode = getArguments().getString(getStringRes(R.string.key_rail_area_code));
        railAreaName = getArguments().getString(getStringRes(R.string.key_rail_area_name));
        getArguments().getInt("REQUEST_CODE");

        // ロガー初期化
        if (this.railTypeCode.equals(getStringRes(R.string.value_melribex_type_ltd_exp))) {
            // Limited express logs as the express list page; every other type logs as the
            // conventional detail page.
            this.logger = new ScreenLogger(getActivity(), PageViewParam.listTransinfoExpress);
        } else {
            this.logger = new ScreenLogger(getActivity(), PageViewParam.detailTransinfoConventional);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_melribex_rail_list, container, false);
        // 特急以外は在来線扱い
        if (this.railTypeCode == null || !this.railTypeCode.equals(getStringRes(R.string.value_melribex_type_ltd_exp))) {
            this.railTypeCode = getStringRes(R.string.value_melribex_type_local);
        }

        StringBuilder titleBuilder = new StringBuilder();
        // The express type gets a fixed title; every other type shows the area name.
        if (this.railTypeCode.equals(getStringRes(R.string.value_melribex_type_exp))) {
            titleBuilder.append(getStringRes(R.string.melribex_list_title_exp));
        } else {
            titleBuilder.append(railAreaName);
        }
        setActionBarTitle(titleBuilder.toString());

        setHomeAsUpIcon(R.drawable.icn_toolbar_delay_back);

        progress = new SafeProgressDialog(getActivity(),
                getString(R.string.search_msg_title),
                getStringRes(R.string.search_msg_melribex));
        progress.setCancelable(true);
        progress.setOnCancelListener(new CancelListener2(0, this));
        progress.show();

        // nullかどうかのチェックを先に
        String areaCode = null;
        // Example: type limited express with area "13" sends null; type local with area "13" sends
        // "13"; limited express with area "" sends "".
        if ((railAreaCode != null && railAreaCode.equals(""))
                || !railTypeCode.equals(getStringRes(R.string.value_melribex_type_ltd_exp))) {
            // 特急以外、またはエリアが空の場合はエリアコードを指定する
            areaCode = railAreaCode;
        }

        String mobileAppLabel = null;

        // Only the local type adds the "transit_custom" label; other types send null.
        if (getString(R.string.value_melribex_type_local).equals(railTypeCode)) {
            mobileAppLabel = "transit_custom";
        }

        MelribexTrain api = new MelribexTrain();
        Call<MelribexTrainData> call = api.request(railTypeCode, areaCode,
                null,
                null,
                "full",
                false,
                mobileAppLabel
        );
        call.enqueue(new DialogCallback<>(new Callback<MelribexTrainData>() {
            @Override
            public void onResponse(@Nullable Call<MelribexTrainData> call,
                                   @NonNull Response<MelribexTrainData> response) {
                Bundle rs = null;
                MelribexTrainData data = response.body();
                // A null body or an empty feature list leaves rs null, which shows the no-area
                // text.
                if (data != null && !CollectionUtils.isEmpty(data.feature)) {
                    // The resulting bundle is keyed first by rail type code; each branch below
                    // reads the nested bundle stored under railTypeCode.
                    rs = MelribexTrain.toBundle(data.feature, true);
                }
                if (rs == null) {
                    // データ無し
                    binding.noAreaText.setVisibility(View.VISIBLE);
                } else if (rs.getBundle(railTypeCode) != null) {
                    // Reaching here requires rs to hold a bundle under railTypeCode; otherwise
                    // nothing is added and the no-area text stays hidden.
                    if (railTypeCode.equals(getStringRes(R.string.value_melribex_type_exp))) {
                        Bundle areaLog = rs.getBundle(railTypeCode);
                        if (areaLog != null) {
                            Bundle bundle = areaLog.getBundle(railAreaCode);
                            if (bundle != null) {
                                CustomLogList links = new CustomLogList();
                                CustomLogLinkModuleCreator creator = new CustomLogLinkModuleCreator("line");
                                int idx = 0;
                                // One link per entry in the area bundle, numbered from 1 by the
                                // pre-increment. A bundle of 3 entries adds positions "1", "2" and
                                // "3", and all are logged as one "line" module view.
                                while (idx < bundle.size()) {
                                    CustomLogMap linkParams = new CustomLogMap();
                                    linkParams.put("_cl_position", String.valueOf(++idx));
                                    creator.addLinks("list", linkParams);
                                }
                                links.add(creator.get());
                                logger.logView(null, links);
                            }
                        }
                        // The response can arrive after the fragment has left its activity; the
                        // row inflater comes from the activity, so building stops here.
                        if (getActivity() == null) return;
                        Bundle expNameMap = rs.getBundle(railTypeCode);
                        if (expNameMap != null) {
                            LayoutInflater inflater =(LayoutInflater)getActivity()
                                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            // The bundle must hold MelribexData under consecutive keys "0" to
                            // size-1, since entries are fetched by index string.
                            for (int i = 0; i < expNameMap.size(); i++) {
                                MelribexData di =
                                        (MelribexData)expNameMap.getSerializable(String.valueOf(i));
                                // Each row is inflated without a parent and added straight to
                                // railList, followed by a divider.
                                View listItemView = inflater.inflate(R.layout.list_item_melribex, null);
                                TextView text = listItemView.findViewById(R.id.melribex_maintext);
                                text.setText(di.getRailName());
                                // The detail marker is shown only for entries whose isDetail is
                                // true.
                                if(di.isDetail()){
                                    View exist = listItemView.findViewById(R.id.melribex_exist);
                                    exist.setVisibility(View.VISIBLE);
                                }
                                // MelribexClickListener2 reads this MelribexData back from the tag
                                // on click.
                                listItemView.setTag(di);
                                binding.railList.addView(listItemView);
                                listItemView.setOnClickListener(new MelribexClickListener2(MelribexRailListFragment.this));
                                //区切り線
                                ImageView divider = (ImageView) inflater.inflate(R.layout.divider_horizontal_line, null);
                                binding.railList.addView(divider);
                            }
                        }
                    } else if (railTypeCode.equals(getStringRes(R.string.value_melribex_type_ltd_exp))) {
                        if (getActivity() == null) return;
                        Bundle jrMap = rs.getBundle(railTypeCode);
                        // 鉄道会社名でグループ化
                        Set<String> ks = jrMap.keySet();
                        ArrayList<String> groupNameList = new ArrayList<>();
                        ArrayList<Bundle> itemList = new ArrayList<>();
                        for (String k : ks) {
                            Bundle railPack = jrMap.getBundle(k.toString());
                            groupNameList.add(((MelribexData) railPack.getSerializable("0"))
                                    .getRailCompanyName());
                            itemList.add(railPack);
                        }

                        recyclerView = new DividerRecyclerView(getActivity());
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        MelribexAdapter adapter = new MelribexAdapter(getActivity(), groupNameList, itemList);
                        // The adapter starts expanded, and expandGroups then receives the group
                        // names kept from the last pause or saved state.
                        adapter.expanded = true;
                        adapter.expandGroups(clickedRailCompanies);
                        // Rows in this branch open the detail screen without logging; the area
                        // branch uses RailLogClickListener, which also logs the position.
                        adapter.itemClickListener = new RailClickListener(MelribexRailListFragment.this);
                        recyclerView.setAdapter(adapter);
                        // Applies the scroll state saved earlier; on first display both values are
                        // 0, so the list starts at the top.
                        layoutManager.scrollToPositionWithOffset(scrollIndex, scrollOffset);
                        binding.railList.addView(recyclerView);
                    } else {
                        if (getActivity() == null) return;
                        // Other types are nested one level deeper, by type and then by area code;
                        // a missing area bundle shows nothing.
                        Bundle oneRailMap = rs.getBundle(railTypeCode).getBundle(railAreaCode);
                        if (oneRailMap != null) {
                            // 鉄道会社名でグループ化
                            Set<String> ks = oneRailMap.keySet();
                            ArrayList<String> groupNameList = new ArrayList<>();
                            ArrayList<Bundle> itemList = new ArrayList<>();
                            for (String k : ks) {
                                Bundle railPack = oneRailMap.getBundle(k.toString());
                                groupNameList.add(((MelribexData) railPack.getSerializable("0"))
                                        .getRailCompanyName());
                                itemList.add(railPack);
                            }

                            recyclerView = new DividerRecyclerView(getActivity());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            MelribexAdapter adapter = new MelribexAdapter(getActivity(), groupNameList, itemList);
                            adapter.expanded = true;
                            adapter.expandGroups(clickedRailCompanies);
                            adapter.itemClickListener = new RailLogClickListener(MelribexRailListFragment.this);
                            recyclerView.setAdapter(adapter);
                            layoutManager.scrollToPositionWithOffset(scrollIndex, scrollOffset);
                            binding.railList.addView(recyclerView);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@Nullable Call<MelribexTrainData> call,
                                  @Nullable Throwable t) {
                // A failure after detach shows no dialog because there is no activity to host it.
                if (getActivity() == null) {
                    return;
                }
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.err_msg_cant_get_melribex), getString(R.string.err_msg_title_api), null);
            }
        }, progress));
        // Registering the call lets cancelAll in onStop reach this request.
        requestTracker.calls.add(call);
        return this.binding.getRoot();
    }


    @Override
    public ViewDataBinding getBinding() {
        return this.binding;
    }

    /**
     * Static and uses no fragment state. It packs the whole MelribexData and a search-condition
     * bundle into one Intent, wraps it with MelribexDetailFragment.newInstance(result, 0, null,
     * null) and posts the result with postCategoryEvent.
     */
    public static void launchDetail(MelribexData di) {
        Intent result = new Intent();
        result.putExtra(getStringRes(R.string.key_melribex), di);

        Bundle searchCond = new Bundle();
        // 路線ID
        searchCond.putString(getStringRes(R.string.key_rail_id), di.getRailCode());
        // 運行CP
        searchCond.putString(getStringRes(R.string.key_dia_cp_id), di.getCpId());
        // 運行レンジID
        searchCond.putString(getStringRes(R.string.key_range_id), di.getRailRangeCode());
        // The rail, operation and range IDs travel in a nested bundle, next to the whole
        // MelribexData.
        result.putExtra(getStringRes(R.string.key_search_conditions), searchCond);

        // 詳細画面へ
        postCategoryEvent(MelribexDetailFragment.newInstance(result, 0, null, null));
    }

    @Override
    public int getCategory() {
        // Category id used by the base fragment, shared with the rest of the melribex screens.
        return R.id.melribex;
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "MelribexRailListF";
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Up always returns to MelribexTabFragment. Every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            //戻るボタン
            postCategoryEvent(new MelribexTabFragment());
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // 状態を保持しておく
        if (recyclerView == null) {
            scrollIndex = 0;
            scrollOffset = 0;
            return;
        } else if ((LinearLayoutManager) recyclerView.getLayoutManager() == null) {
            scrollIndex = 0;
            scrollOffset = 0;
        } else {
            // Example: if item 5 is first visible and its top is 30px above the padding, this
            // stores index 5 and offset -30, and scrollToPositionWithOffset(5, -30) restores that
            // view.
            scrollIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View itemViewTmp = recyclerView.getChildAt(0);
            scrollOffset = (itemViewTmp == null) ? 0 : itemViewTmp.getTop() - recyclerView.getPaddingTop();
        }

        // Also reached when the layout manager is null, so the group names are still captured with
        // a zero scroll state.
        MelribexAdapter adapter = (MelribexAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            // Assigns the adapter's list reference, which is then passed to expandGroups on the
            // next build.
            clickedRailCompanies = adapter.groupNames;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is logged on every resume, not only the first.
        logger.logPageView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewStateRestored.
        outState.putInt("scrollPositionIndex", scrollIndex);
        outState.putInt("scrollPositionOffset", scrollOffset);
        outState.putStringArrayList("clickRailCompanyList", clickedRailCompanies);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Without saved state, the current field values are kept.
        if (savedInstanceState != null) {
            scrollIndex = savedInstanceState.getInt("scrollPositionIndex");
            scrollOffset = savedInstanceState.getInt("scrollPositionOffset");
            clickedRailCompanies = savedInstanceState.getStringArrayList("clickRailCompanyList");
        }
    }

    /** 読み込み中のプログレスダイアログを閉じる */
    public final void closeProgress() {
        // Only valid after onCreateView has created the dialog.
        progress.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every call in requestTracker, including the list request enqueued in
        // onCreateView.
        requestTracker.cancelAll();
    }

}
