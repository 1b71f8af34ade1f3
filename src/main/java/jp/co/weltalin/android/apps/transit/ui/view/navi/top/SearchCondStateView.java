package jp.co.weltalin.android.apps.transit.ui.view.navi.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

/**
 * Row of the search page that opens the detail conditions; it names the commuter pass while one
 * is registered and used.
 */
public class SearchCondStateView extends TextView {

    public SearchCondStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(ConditionData data, boolean hasSyrorex) {
        setText(hasSyrorex && data.userPass != 1 ? R.string.label_syrorex : R.string.detail_condition_title);
    }
}
