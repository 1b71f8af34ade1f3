/*
 * Listens to the switch on one melribex row for a RegistrationFragment. Each change stores the new
 * state in the fragment's switchStates map and logs a detector event with the toggle value and the
 * row position.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.widget.CompoundButton;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

/**
 * Stores a switch state for one melribex row and logs the toggle.
 */
public final class MelribexToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final RegistrationFragment owner;

    public final MelribexData melribex;

    public final boolean checked;
    public final int position;

    public MelribexToggleListener(RegistrationFragment owner, MelribexData melribex, boolean checked, int position) {
        this.owner = owner;
        this.melribex = melribex;
        this.checked = checked;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegistrationFragment o = this.owner;
        // The map key is the raw code alone, so two rows with the same raw code share one entry
        // and the last toggle wins.
        o.switchStates.put(this.melribex.getRawCode(), isChecked);
        HashMap<String, String> params = new HashMap<>();
        // For example, switching on the row at position 3 logs toggle=on and pos=3.
        params.put("toggle", isChecked ? "on" : "off");
        params.put("pos", String.valueOf(this.position));
        o.searchLogger.logEvent("detector", params);
    }
}
