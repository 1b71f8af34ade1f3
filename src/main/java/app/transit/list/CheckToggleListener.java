/*
 * Makes a tap anywhere on a list row flip the checkbox with id item_check inside that row.
 */
package app.transit.list;

import android.view.View;
import android.widget.CompoundButton;

import jp.co.weltalin.android.apps.transit.R;

/**
 * リスト項目タップ時にチェック状態を切り替えるリスナ
 */
public final class CheckToggleListener implements View.OnClickListener {

    public CheckToggleListener() {
    }

    @Override
    public void onClick(final View v) {
        CompoundButton checkBox = (CompoundButton) v.findViewById(R.id.item_check);
        // Calling setChecked with the flipped value also fires the checkbox's own change listener.
        checkBox.setChecked(!checkBox.isChecked());
    }

}
