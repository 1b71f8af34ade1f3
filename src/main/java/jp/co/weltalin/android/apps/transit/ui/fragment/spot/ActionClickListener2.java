/*
 * Routes a view click by the integer kind given at construction. Kind 0 treats the target as a
 * SpotTopFragment, asks for location permission through its activity when one is attached, and
 * sets its locationSetting to -1. Any other kind treats the target as a Kotlin Function0 and
 * invokes it.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Object target = this.target;
        switch (kind) {
            case 0:
                String tag = SpotTopFragment.TAG;
                // The cast throws ClassCastException if a kind-0 listener was built with anything
                // other than a SpotTopFragment.
                SpotTopFragment spotTopFragment = (SpotTopFragment) target;

                // パーミッションの設定
                FragmentActivity activity = spotTopFragment.getActivity();
                if (activity != null) {
                    LocationPermission.INSTANCE.requestLocationPermission(activity, null);
                }
                // This runs even when the fragment is detached and no permission request was made.
                spotTopFragment.locationSetting = -1;
                return;
            default:
                ((kotlin.jvm.functions.Function0) target).invoke();
        }
    }
}
