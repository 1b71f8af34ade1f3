/*
 * Sends a click to one of three actions, chosen by the type fixed at construction. The target is
 * cast to the class that type expects.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.handlers.LambdaAction;

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopFragment;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

/**
 * type の値によって target の扱いを切り替えるクリックリスナ
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            // ToggleClickListener passes true to the same call for its type 0.
            case 0:
                ((NaviFragment) target).toggleVariation(false);
                break;
            // Type 1 requests location permission through the activity of a TimeTableTopFragment.
            // Nothing happens if that fragment is not attached.
            case 1:
                final Fragment liner = (TimeTableTopFragment) target;
                if (liner.getActivity() != null) {
                    LocationPermission.INSTANCE.requestLocationPermission(liner.getActivity(), null);
                }
                break;
            // Any other type runs the target as a LambdaAction.
            default:
                ((LambdaAction) target).invoke();
                break;
        }
    }
}
