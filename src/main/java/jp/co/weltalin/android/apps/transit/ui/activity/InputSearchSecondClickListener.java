/*
 * A view click handler that passes the InputSearch activity to YJLoginUtil.startRegistration, so
 * the registration flow starts from that activity. The clicked view is not used.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.View;

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class InputSearchSecondClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public InputSearchSecondClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YJLoginUtil.startRegistration(this.inputSearch);
    }
}
