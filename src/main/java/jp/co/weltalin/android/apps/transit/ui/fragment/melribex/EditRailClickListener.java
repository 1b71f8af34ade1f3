/*
 * Dialog button listener that, for any button, opens OthersEditRailActivity from the detail
 * fragment and marks the launch as a registration with a true extra under the key_on_regist key.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * ダイアログのクリックリスナー。路線編集画面を開く。
 */
public final class EditRailClickListener implements DialogInterface.OnClickListener {

    public final MelribexDetailFragment fragment;

    public EditRailClickListener(MelribexDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), OthersEditRailActivity.class);
        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_on_regist), true);
        // The result returns to the fragment under req_code_for_regist_edit_rail, so the
        // fragment's result handling must check for that same code.
        fragment.startActivityForResult(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_regist_edit_rail));
    }
}
