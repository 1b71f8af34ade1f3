package common;

import android.view.View;
import android.widget.CheckBox;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView;

/**
 * A tap on a row toggles the row's check box.
 */
public final class CheckListItemClickListener implements View.OnClickListener {
    public final CheckListView checkListView;

    public CheckListItemClickListener(CheckListView checkListView) {
        this.checkListView = checkListView;
    }

    @Override
    public void onClick(View v) {
        CheckBox check = v.findViewById(R.id.item_check);
        if (check != null) {
            check.toggle();
        }
    }
}
