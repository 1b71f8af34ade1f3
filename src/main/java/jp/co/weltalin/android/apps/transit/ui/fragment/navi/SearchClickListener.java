/*
 * Copies the chosen candidates into the fragment's conditions and posts a NaviFragment created
 * from them, leaving afterFinal and midnightBus as they were.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

public final class SearchClickListener implements android.view.View.OnClickListener {
    public final OtherCandidatesFragment page;

    public SearchClickListener(OtherCandidatesFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        OtherCandidatesFragment frag = this.page;
        // This must run first so that the spinner choices and any saved ticket are in conditions
        // before the factory reads them.
        frag.applySelectedCandidates();
        ConditionData cd = frag.conditions;
        NaviFragment result = NaviFragment.FACTORY.createInstance(cd);
        BaseFragment.postCategoryEvent(result);
    }
}
