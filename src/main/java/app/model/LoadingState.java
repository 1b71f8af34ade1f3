/*
 * Loading and error flags start false. The message is read from the label_route_loading resource
 * each time an instance is created.
 */
package app.model;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class LoadingState {
    public boolean loading = false;
    public boolean error = false;
    public String message = ResourceTimeUtils.getStringRes(R.string.label_route_loading);
}
