/*
 * Opens PrefectureListActivity from InputSearch with the same two extras that
 * LococlipClickListener sends: the search conditions and the search target. It is started for a
 * result with the req_code_for_address request code, so the reply reaches InputSearch's
 * onActivityResult under that code.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class PrefectureListClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public PrefectureListClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InputSearch inputSearch = this.inputSearch;
        Intent intent = new Intent(inputSearch, (Class<?>) PrefectureListActivity.class);
        intent.putExtra(inputSearch.getString(R.string.key_search_conditions), inputSearch.searchConditions);
        intent.putExtra(inputSearch.getString(R.string.key_target), inputSearch.searchTarget);
        inputSearch.startActivityForResult(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_address));
    }
}
