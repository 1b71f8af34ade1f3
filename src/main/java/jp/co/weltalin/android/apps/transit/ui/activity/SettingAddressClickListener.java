/*
 * Opens the address settings screen from a widget dialog button. It passes target as the
 * key_target extra and waits for a result under the req_code_for_others_adress request code.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingAddressActivity;

/**
 * 住所設定画面へ遷移するクリックリスナー
 */
public final class SettingAddressClickListener implements DialogInterface.OnClickListener {
    public final SearchWidgetActivity searchWidgetActivity;
    /**
     * Forwarded unchanged as the key_target extra, so a null target arrives as null.
     */
    public final String target;

    public SettingAddressClickListener(SearchWidgetActivity searchWidgetActivity, String target) {
        this.searchWidgetActivity = searchWidgetActivity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(searchWidgetActivity, SettingAddressActivity.class);
        intent.putExtra(searchWidgetActivity.getString(R.string.key_target), target);
        searchWidgetActivity.startActivityForResult(intent,
                searchWidgetActivity.getResources().getInteger(R.integer.req_code_for_others_adress));
    }
}
