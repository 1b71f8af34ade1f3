package jp.co.weltalin.android.apps.transit.ui.view.navi.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Detour lines of the search page, one check box each; the checked ones go into the search.
 */
public class DetourLineListView extends LinearLayout {
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();

    public DetourLineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(ArrayList<String> ids, ArrayList<String> names) {
        removeAllViews();
        this.ids = ids == null ? new ArrayList<>() : ids;
        this.names = names == null ? new ArrayList<>() : names;
        for (String name : this.names) {
            CheckBox box = new CheckBox(getContext());
            box.setText(name);
            box.setChecked(true);
            addView(box);
        }
    }

    public ArrayList<String> getSelectedIds() {
        return selected(ids);
    }

    public ArrayList<String> getSelectedNames() {
        return selected(names);
    }

    private ArrayList<String> selected(ArrayList<String> values) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < getChildCount() && i < values.size(); i++) {
            if (((CheckBox) getChildAt(i)).isChecked()) {
                result.add(values.get(i));
            }
        }
        return result;
    }
}
