/*
 * One click listener serves three kinds of target, and the kind passed to the constructor picks
 * which. Kind 0 checks the alarm selection on an alarm confirm screen, then shows either an error
 * or a deletion confirmation. Kind 1 closes a navi fragment or finishes its activity. Any other
 * kind animates a walk route view out. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException on click.
 */
package app.alarm;

import android.os.Bundle;
import android.view.View;

import app.checklist.AlarmContainerLayout;
import app.dialogs.DialogHelper;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.WalkRouteView;

public final class AlarmClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AlarmClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AlarmConfirm alarmConfirm = (AlarmConfirm) target;
                AlarmContainerLayout containerLayout = alarmConfirm.getContainer();
                ArrayList<Bundle> checkItems;
                int selectionCount;
                // A missing container and a null check-item list both count as zero selections.
                if (containerLayout != null && (checkItems = containerLayout.getCheckItems()) != null) {
                    selectionCount = checkItems.size();
                } else {
                    selectionCount = 0;
                }
                // With nothing selected an error message is shown; otherwise the deleting dialog
                // is shown with a listener that starts the deletion.
                if (selectionCount < 1) {
                    DialogHelper.showMessageDialog(alarmConfirm, alarmConfirm.getString(R.string.err_msg_no_select_alarm), alarmConfirm.getString(R.string.err_msg_title_input), null);
                    return;
                } else {
                    DialogHelper.showDeletingDialog(alarmConfirm, alarmConfirm.getString(R.string.deleting_regist), new AlarmConfirmDeleteListener(alarmConfirm));
                    return;
                }
            case 1:
                NaviFragment searchResultListFragment = (NaviFragment) target;
                // finishOnClose decides whether closing ends the whole hosting activity or only
                // the fragment.
                if (searchResultListFragment.finishOnClose) {
                    searchResultListFragment.requireActivity().finish();
                } else {
                    searchResultListFragment.close();
                }
                return;
            default:
                int i = WalkRouteView.DEFAULT_VALUE;
                ((WalkRouteView) target).animateOut();
                return;
        }
    }
}
