/*
 * Dialog button handler that opens SettingAddressActivity for a MyRouteFragment. It passes
 * targetValue as an extra, keyed by the key_target resource string.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingAddressActivity;

public final class SettingAddressClickListener implements android.content.DialogInterface.OnClickListener {
    public final String targetValue;

    public final MyRouteFragment fragment;

    public SettingAddressClickListener(MyRouteFragment fragment, String targetValue) {
        this.fragment = fragment;
        this.targetValue = targetValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyRouteFragment frag = this.fragment;
        Intent intent = new Intent(frag.getActivity(), SettingAddressActivity.class);
        intent.putExtra(frag.getString(R.string.key_target), this.targetValue);
        // When there is a parent fragment, the launch goes through the parent's startActivity;
        // without a parent, the fragment launches the activity itself.
        Fragment transitFragment = frag.getParentFragment();
        if (transitFragment != null) {
            transitFragment.startActivity(intent);
        } else {
            frag.startActivity(intent);
        }
    }
}
