/*
 * Copies a CompoundButton's checked state into a shared AtomicBoolean. Code holding the same
 * AtomicBoolean can then read the latest state later, for example when a dialog button is pressed.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.widget.CompoundButton;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CheckedFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final AtomicBoolean flag;

    public CheckedFlagListener(AtomicBoolean flag) {
        this.flag = flag;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.flag.set(isChecked);
    }
}
