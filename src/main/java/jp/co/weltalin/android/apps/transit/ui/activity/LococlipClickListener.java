/*
 * Opens HomeLococlipActivity from InputSearch. It passes the current search conditions and search
 * target as extras, under keys read from string resources. The activity is started for a result
 * with the request code from the req_code_for_lococlip integer resource, so its reply reaches
 * InputSearch's onActivityResult under that code.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.spot.HomeLococlipActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class LococlipClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public LococlipClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InputSearch inputSearch = this.inputSearch;
        Intent intent = new Intent(inputSearch, (Class<?>) HomeLococlipActivity.class);
        intent.putExtra(inputSearch.getString(R.string.key_search_conditions), inputSearch.searchConditions);
        intent.putExtra(inputSearch.getString(R.string.key_target), inputSearch.searchTarget);
        inputSearch.startActivityForResult(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_lococlip));
    }
}
