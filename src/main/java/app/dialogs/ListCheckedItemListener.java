/*
 * Reports the list's checked position to a PushMelribexDialogClickListener on any button press,
 * passing a null dialog and ignoring which button was pressed.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.ListView;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.PushMelribexDialogClickListener;

/**
 * チェックされているアイテムの位置をリスナーへ通知するリスナー。
 */
public final class ListCheckedItemListener implements DialogInterface.OnClickListener {
    public final PushMelribexDialogClickListener listener;
    public final ListView listView;

    public ListCheckedItemListener(PushMelribexDialogClickListener listener, ListView listView) {
        this.listener = listener;
        this.listView = listView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The listener is called without a null check, so the one given to the constructor must be
        // non-null.
        this.listener.onClick(null, this.listView.getCheckedItemPosition());
    }
}
