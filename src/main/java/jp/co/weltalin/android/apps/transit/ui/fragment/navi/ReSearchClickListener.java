/*
 * Copies the chosen candidates into the fragment's conditions, clears afterFinal and midnightBus,
 * and posts a HomeTabFragment built from those conditions.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

public final class ReSearchClickListener implements android.view.View.OnClickListener {
    public final OtherCandidatesFragment page;

    public ReSearchClickListener(OtherCandidatesFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        OtherCandidatesFragment frag = this.page;
        frag.applySelectedCandidates();
        ConditionData cd = frag.conditions;
        // This changes the ConditionData object that the fragment itself holds, so the fragment
        // also keeps the cleared flags.
        cd.afterFinal = false;
        cd.midnightBus = false;
        HomeTabFragment tab = HomeTabFragment.newInstance(cd);
        BaseFragment.postCategoryEvent(tab);
    }
}
