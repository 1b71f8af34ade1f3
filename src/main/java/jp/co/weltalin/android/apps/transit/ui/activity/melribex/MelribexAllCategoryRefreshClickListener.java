/*
 * Forwards a click on a view to MelribexAllCategory.onMelribexItemClick, together with the
 * MelribexData captured at construction. The clicked view itself is never read.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

public final class MelribexAllCategoryRefreshClickListener implements View.OnClickListener {
    public final MelribexData data;
    public final MelribexAllCategory allCategory;

    public MelribexAllCategoryRefreshClickListener(MelribexAllCategory allCategory, MelribexData data) {
        this.allCategory = allCategory;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        allCategory.onMelribexItemClick(data);
    }
}
