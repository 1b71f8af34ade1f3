/*
 * Copies a compound button's checked state into a shared AtomicBoolean on every change, so code
 * holding the same instance can read the latest value from any thread.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.widget.CompoundButton;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AlarmCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final AtomicBoolean checked;

    public AlarmCheckedChangeListener(AtomicBoolean atomicBoolean) {
        this.checked = atomicBoolean;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.checked.set(isChecked);
    }
}
