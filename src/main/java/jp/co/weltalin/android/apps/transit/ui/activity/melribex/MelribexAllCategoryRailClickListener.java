/*
 * Opens the rail list screen for one rail area when a view is clicked. It passes the area code and
 * area name of the held MelribexData as extras, and starts the screen for a result from the owning
 * MelribexAllCategory.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

/**
 * 路線のクリックリスナ
 */
public final class MelribexAllCategoryRailClickListener implements View.OnClickListener {
    public final MelribexData data;
    public final MelribexAllCategory allCategory;

    public MelribexAllCategoryRailClickListener(MelribexAllCategory allCategory, MelribexData data) {
        this.allCategory = allCategory;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        MelribexAllCategory context = allCategory;
        Intent intent = new Intent(context, MelribexRailList.class);
        // Both extra keys are string resources, so the receiving screen has to read them with the
        // same resource keys.
        intent.putExtra(context.getString(R.string.key_rail_area_code), data.getRailAreaCode());
        intent.putExtra(context.getString(R.string.key_rail_area_name), data.getRailAreaName());
        // The request code comes from an integer resource, so any check of this screen's result
        // needs that same resource value.
        context.startActivityForResult(intent, context.getResources().getInteger(R.integer.req_code_for_melribex_raillist));
    }
}
