/*
 * Starts input of the next via point. On click it asks the search fragment to open InputActivity
 * in its no-spot mode, with a numbered via subtitle and a two-part hint.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity;

/**
 * VIAの追加に関する処理
 */
public final class AddViaClickListener implements View.OnClickListener {
    public final NaviSearchFragment fragment;

    public AddViaClickListener(final NaviSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final NaviSearchFragment f = fragment;
        final ArrayList<String> viaName = f.searchConditions.viaName;
        // A null list counts as empty, so the first via is numbered 1. With two names already
        // stored, the subtitle ends in 3.
        final int number = viaName != null ? viaName.size() + 1 : 1;
        final String subtitle = f.getString(R.string.value_history_type_via) + number;
        final String hint = f.getString(R.string.hint_input_via_name1)
                + f.getString(R.string.hint_input_via_name2);
        f.startInputActivity(subtitle, hint, InputActivity.PageType.NO_SPOT);
    }
}
