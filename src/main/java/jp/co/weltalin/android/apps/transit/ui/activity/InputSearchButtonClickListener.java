/*
 * Starts the location permission request for InputSearch when the current-location button is
 * tapped. It passes null as the result listener, so no result is handled here.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.View;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;

/**
 * 現在地ボタンクリックリスナー
 */
public final class InputSearchButtonClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public InputSearchButtonClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public void onClick(View v) {
        LocationPermission.INSTANCE.requestLocationPermission(inputSearch, null);
    }
}
