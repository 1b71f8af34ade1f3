/*
 * Dialog cancel handler for MyRouteFragment that stops a running location lookup. It clears the
 * fragment's subscriptions, then asks the location helper to cancel all its requests.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

public final class NaviCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MyRouteFragment myRouteFragment = this.owner;
        // Clearing comes first, so the pending subscriber is dropped before the helper's requests
        // are cancelled.
        myRouteFragment.subscriptions.clear();
        myRouteFragment.locationHelper.cancelAll();
    }

    public NaviCancelListener(MyRouteFragment packageName) {
        this.owner = packageName;
    }

    public final MyRouteFragment owner;
}
