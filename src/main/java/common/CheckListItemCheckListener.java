package common;

import android.widget.CompoundButton;

import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView;

/**
 * Tells the list's listener, when one is set, that a row's check changed.
 */
public final class CheckListItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckListView checkListView;

    public CheckListItemCheckListener(CheckListView checkListView) {
        this.checkListView = checkListView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckListView.CheckedChangeListener listener = CheckListView.getCheckedChangeListener(checkListView);
        if (listener != null) {
            listener.onCheckedChanged();
        }
    }
}
