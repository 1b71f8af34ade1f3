/*
 * Handles a rail switch for a RegistrationFragment. When showDetail is set, the detail switch view
 * is shown or hidden to follow the checked state. The checked state is recorded in the fragment's
 * checkedStates map only when the button's tag is a MelribexData.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;
import android.widget.CompoundButton;

import app.databinding.SwitchSettingBinding;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

public final class RailCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final RegistrationFragment owner;

    public final SwitchSettingBinding binding;
    public final boolean showDetail;

    public RailCheckListener(RegistrationFragment owner, boolean showDetail, SwitchSettingBinding binding) {
        this.owner = owner;
        this.showDetail = showDetail;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegistrationFragment o = this.owner;
        if (this.showDetail) {
            this.binding.switchView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
        Object tag = buttonView.getTag();
        // Only tags that are MelribexData are recorded. Other tags change nothing in checkedStates.
        if (tag instanceof MelribexData) {
            MelribexData melribex = (MelribexData) tag;
            // The key joins the raw code and the rail name with a comma: raw code A1 and rail name
            // Main give "A1,Main". A null raw code falls back to the rail name alone.
            String key;
            if (melribex.getRawCode() != null) {
                key = melribex.getRawCode() + "," + melribex.getRailName();
            } else {
                key = melribex.getRailName();
            }
            o.checkedStates.put(key, isChecked);
        }
    }
}
