/*
 * Keeps the adapter's set of selected items in step with a row's checkbox, then posts on the
 * default EventBus whether any item is still selected.
 */
package app.transit.list;

import android.widget.CompoundButton;

import app.model.FlagHolder;
import de.greenrobot.event.EventBus;

/**
 * リスト項目のチェックボックスのリスナ
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RegistListAdapter adapter;

    public CheckedChangeListener(RegistListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

        // The row's data object comes from the checkbox tag, so the tag must be set before the
        // checkbox can change.
        Object item = buttonView.getTag();

        if (isChecked) {
            adapter.selectedItems.add(item);
        } else {
            adapter.selectedItems.remove(item);
        }

        // The flag is true while at least one item stays selected: true after the first check,
        // false after unchecking the last one.
        FlagHolder holder = new FlagHolder();
        if (adapter.selectedItems.size() != 0) {
            holder.flag = true;
        } else {
            holder.flag = false;
        }

        EventBus.getDefault().post(holder);
    }
}
