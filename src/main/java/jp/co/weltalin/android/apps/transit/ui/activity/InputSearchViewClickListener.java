/*
 * A view click handler that passes the InputSearch activity to YJLoginUtil.startLoginPromo. The
 * clicked view is not used, so every view this is set on behaves the same.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.View;

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class InputSearchViewClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public InputSearchViewClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YJLoginUtil.startLoginPromo(this.inputSearch);
    }
}
