/*
 * Keeps the adapter's checkedKeys in line with a row's checkbox when the row is clicked. The
 * checkbox's current state decides the change: checked adds key and unchecked removes it. Then the
 * whole checkedKeys collection is passed to itemCallback, so the receiver always sees the full
 * selection.
 */
package app.transit.list;

import android.view.View;

import app.databinding.CheckableRowHolder;

public final class SelectionClickListener implements View.OnClickListener {
    public final CheckableRowHolder holder;
    public final LocoClipAdapter2 selection;
    public final String key;

    public SelectionClickListener(CheckableRowHolder checkableRowHolder, LocoClipAdapter2 locoClipAdapter2, String key) {
        this.holder = checkableRowHolder;
        this.selection = locoClipAdapter2;
        this.key = key;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isChecked = this.holder.itemCheck.isChecked();
        LocoClipAdapter2 locoClipAdapter2 = this.selection;
        String rowKey = this.key;
        if (isChecked) {
            locoClipAdapter2.checkedKeys.add(rowKey);
        } else {
            locoClipAdapter2.checkedKeys.remove(rowKey);
        }
        locoClipAdapter2.itemCallback.invoke(locoClipAdapter2.checkedKeys);
    }
}
