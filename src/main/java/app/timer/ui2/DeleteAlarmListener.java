/*
 * Handles a dialog confirmation by dispatching on action. Action 0 treats target as a
 * SkinHostActivity: it cancels the pending alarm through the scheduler and clears the alert label
 * on every AlarmItemView in the alarm container. It then shows the alarm_delete message and
 * refreshes the list. Any other action finishes a MemoEditActivity.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import timer.countdown.AlarmItemView;

public final class DeleteAlarmListener implements DialogInterface.OnClickListener {
    public final int action;

    public final Object target;

    public DeleteAlarmListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                SkinHostActivity host = (SkinHostActivity) target;
                host.getScheduler().cancelAlarm(host.pendingAlarm);
                // Cleared after cancelling so the host no longer refers to the cancelled alarm.
                host.pendingAlarm = null;
                // Clear the alarm label on every item view
                int itemCount = host.alarmContainer != null ? host.alarmContainer.getChildCount() : 0;
                for (int index = 0; index < itemCount; index++) {
                    ViewGroup container = host.alarmContainer;
                    View child = container != null ? container.getChildAt(index) : null;
                    AlarmItemView item = child instanceof AlarmItemView ? (AlarmItemView) child : null;
                    if (item != null) {
                        item.setAlertLabel(false);
                    }
                }
                SnackbarUtil.SnackbarMessages.show(R.string.alarm_delete, -1);
                host.refreshList();
                break;
            }
            default:
                ((MemoEditActivity) target).finish();
                break;
        }
    }
}
