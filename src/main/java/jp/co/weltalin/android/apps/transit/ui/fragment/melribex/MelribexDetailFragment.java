package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import static jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import app.ads.measurement.ScreenLogger;
import app.banner.BaseFragment;
import app.mimelia.PageViewParam;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment;

/**
 * Operation-info detail for one line. Its callers hand in the search-conditions intent, a mode,
 * and an optional time area and direction; the all-search button opens route search over the line.
 */
public class MelribexDetailFragment extends BaseFragment {

    public ScreenLogger logger;

    public static MelribexDetailFragment newInstance(final Intent intent, final int mode,
            @Nullable final String timeArea, @Nullable final String directionCd) {
        MelribexDetailFragment fragment = new MelribexDetailFragment();
        Bundle args = new Bundle();
        Bundle conditions = intent.getBundleExtra(getStringRes(R.string.key_search_conditions));
        args.putBundle(getStringRes(R.string.key_search_conditions), conditions);
        args.putInt("MODE", mode);
        args.putString("TIME_AREA", timeArea);
        args.putString("DIRECTION_CD", directionCd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.logger = new ScreenLogger(getActivity(), PageViewParam.detailTransinfo);
    }

    /** Opens route search over the whole line (no section given). */
    public void openNaviSearch() {
        Bundle conditions = getArguments() == null ? null
                : getArguments().getBundle(getStringRes(R.string.key_search_conditions));
        ConditionData condition = new ConditionData();
        condition.updateCurrentDateTime();
        ArrayList<String> irIds = new ArrayList<>();
        if (conditions != null) {
            irIds.add(conditions.getString(getStringRes(R.string.key_rail_id)));
        }
        condition.irId = irIds;
        postCategoryEvent(HomeTabFragment.newInstance(condition));
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public int getCategory() {
        return R.id.melribex;
    }

    @Override
    public String getScreenName() {
        return "MelribexDetailF";
    }
}
