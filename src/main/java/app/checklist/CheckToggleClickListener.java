/*
 * Click handler that toggles the item_check CheckBox inside the clicked view; that view must
 * contain one, or NullPointerException follows.
 */
package app.checklist;

import android.view.View;
import android.widget.CheckBox;

import jp.co.weltalin.android.apps.transit.R;

public final class CheckToggleClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ((CheckBox)view.findViewById(R.id.item_check)).toggle();
    }
}
