/*
 * Click listener for an appeal list row. When the fragment behind the list listener has no
 * context, or notification permission is not granted, it hands the row's data to that fragment,
 * starts its registration flow and logs the click. When permission is already granted, or no
 * listener is set, the click does nothing.
 */
package melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFragment;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.AppealMelribexListView;
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil;

import app.ads.measurement.ScreenLogger;

public final class AppealClickListener implements View.OnClickListener {

    public final AppealMelribexListView listView;

    public final MelribexData data;

    public final int position;

    public AppealClickListener(AppealMelribexListView listView, MelribexData data, int position) {
        this.listView = listView;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppealMelribexListView.OnSetPushClickListener listener = listView.listener;
        if (listener != null) {
            // The listener must be MelribexFragment.AppealListenerImpl; any other implementation
            // throws ClassCastException.
            MelribexFragment fragment = ((MelribexFragment.AppealListenerImpl) listener).fragment;
            // The context null check comes first, so the permission check never receives a null
            // context.
            if (fragment.getContext() == null || !NotificationPermissionUtil.checkNotificationPermission(fragment.getContext())) {
                fragment.melribexData = data;
                fragment.registerRailEdit();
                ScreenLogger screenLogger = fragment.logger;
                if (screenLogger != null) {
                    // position is zero-based, so the first row is logged as "1". Nothing is logged
                    // while the fragment has no logger.
                    screenLogger.logClick("rmdline", "adline", String.valueOf(position + 1));
                }
            }
        }
    }
}
