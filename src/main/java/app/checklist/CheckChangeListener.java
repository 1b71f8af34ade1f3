/*
 * Listens for CompoundButton check changes on behalf of an AlarmContainerLayout, whose reference
 * it keeps in owner for each callback.
 */
package app.checklist;

import android.widget.CompoundButton;

public final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final AlarmContainerLayout owner;

    public CheckChangeListener(AlarmContainerLayout alarmcontainerlayout) {
        this.owner = alarmcontainerlayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {this.owner.getClass();}
}
