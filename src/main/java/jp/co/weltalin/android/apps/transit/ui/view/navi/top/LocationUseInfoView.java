package jp.co.weltalin.android.apps.transit.ui.view.navi.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Note on the search page about the use of the current location; the binding only holds it.
 */
public class LocationUseInfoView extends TextView {

    public LocationUseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
