/*
 * Forwards any click to the route delete confirm listener as a positive button press (-1) with a
 * null dialog. The tapped index and the real dialog are discarded.
 */
package app.dialogs;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteDeleteConfirmListener;

public final class NaviChoiceClickListener implements DialogInterface.OnClickListener {
    public final RouteDeleteConfirmListener target;

    public NaviChoiceClickListener(RouteDeleteConfirmListener routeDeleteConfirmListener) {
        this.target = routeDeleteConfirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.target.onClick(null, -1);
    }
}
