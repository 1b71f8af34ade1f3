/*
 * Relays a compound button's checked-state change to the owning CheckItemsLayout's
 * checkedChangeListener, dropping both the button and the new state.
 */
package app.weather.ui;

import android.widget.CompoundButton;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final CheckItemsLayout owner;

    public CheckedChangeDispatcher(CheckItemsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is read afresh on each event, so one set or cleared later takes effect.
        // When it is null, the event is dropped.
        CheckItemsLayout.CheckedChangeListener listener = this.owner.checkedChangeListener;
        if (listener != null) {
            listener.onCheckedChange();
        }
    }
}
