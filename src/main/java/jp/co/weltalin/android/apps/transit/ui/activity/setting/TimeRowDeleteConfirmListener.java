/*
 * Confirmation handler that removes the custom range whose index is the tag of the clicked delete
 * button, redraws the rows and enables secondButton; the (int) cast picks remove by index, not by
 * object.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.DialogInterface;
import android.view.View;

public final class TimeRowDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final View view;
    public final TimeRowDeleteClickListener listener;

    public TimeRowDeleteConfirmListener(TimeRowDeleteClickListener listener, View v) {
        this.listener = listener;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 削除
        listener.activity.customTimes.remove((int) view.getTag());
        // Redrawing retags the remaining rows, so the next delete reads the index of the shifted
        // entry.
        listener.activity.refreshTimeRows();
        listener.activity.binding.secondButton.setEnabled(true);
    }
}
