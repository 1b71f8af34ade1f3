/*
 * Opens the location permission settings for InputSearch on a tap. Unlike the current-location
 * button, it requests nothing and passes no listener.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.View;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;

/**
 * その他ボタンクリックリスナー
 */
public final class InputSearchOtherClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public InputSearchOtherClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public void onClick(View v) {
        // 設定アクティビティを開く
        LocationPermission.INSTANCE.openLocationPermissionSettings(inputSearch);
    }
}
