package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_timer_list: the station's title bar (rail, direction, station) and the list of
 * countdown rows. Views come in the order CountdownListBinding passes them.
 */
public abstract class BaseCountdownListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout trackingView;
    @NonNull
    public final TextView railNameText;
    @NonNull
    public final TextView directionText;
    @NonNull
    public final TextView stationNameText;
    @NonNull
    public final LinearLayout listContainer;

    protected BaseCountdownListBinding(DataBindingComponent bindingComponent, View root, LinearLayout titleBar,
            TextView listCountdownRailname, TextView listCountdownDir, TextView listCountdownStname, LinearLayout body) {
        super((Object) bindingComponent, root, 0);
        this.trackingView = titleBar;
        this.railNameText = listCountdownRailname;
        this.directionText = listCountdownDir;
        this.stationNameText = listCountdownStname;
        this.listContainer = body;
    }
}
