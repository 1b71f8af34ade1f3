/*
 * Forwards the list's checked position, rather than the button index, to another click listener
 * when a dialog button is pressed.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.ListView;

/**
 * ListViewでチェックされている項目の位置を通知するリスナー。
 */
public final class CheckedItemClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final ListView listView;

    public CheckedItemClickListener(DialogInterface.OnClickListener listener,
            ListView listView) {
        this.listener = listener;
        this.listView = listView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener listener = this.listener;
        if (listener != null) {
            // The dialog argument is null. With no item checked, the position is
            // ListView.INVALID_POSITION, which is -1.
            listener.onClick(null, this.listView.getCheckedItemPosition());
        }
    }
}
