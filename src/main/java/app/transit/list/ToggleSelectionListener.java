/*
 * Flips a checkbox row when the row itself is clicked. The checkbox state before the flip decides
 * the change: a checked row removes key from checkedKeys, and an unchecked row adds it.
 * itemCallback receives the updated keys before the checkbox is toggled.
 */
package app.transit.list;

import android.view.View;
import android.widget.CompoundButton;

import app.databinding.CheckableRowHolder;

public final class ToggleSelectionListener implements View.OnClickListener {
    public final CheckableRowHolder holder;
    public final LocoClipAdapter2 selection;
    public final String key;

    public ToggleSelectionListener(CheckableRowHolder checkableRowHolder, LocoClipAdapter2 locoClipAdapter2, String key) {
        this.holder = checkableRowHolder;
        this.selection = locoClipAdapter2;
        this.key = key;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckableRowHolder checkableRowHolder = this.holder;
        String rowKey = this.key;
        LocoClipAdapter2 locoClipAdapter2 = this.selection;
        if (checkableRowHolder.itemCheck.isChecked()) {
            locoClipAdapter2.checkedKeys.remove(rowKey);
        } else {
            locoClipAdapter2.checkedKeys.add(rowKey);
        }
        locoClipAdapter2.itemCallback.invoke(locoClipAdapter2.checkedKeys);
        // The checkbox is flipped last, so while the callback runs it still shows the old state.
        CompoundButton compoundButton = checkableRowHolder.itemCheck;
        compoundButton.setChecked(!compoundButton.isChecked());
    }
}
