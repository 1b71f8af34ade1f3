/*
 * Abstract holder for a real-time congestion section holding a recycler list, a status view and
 * title and footer texts. Each view is stored once in the constructor for direct access, and
 * ViewDataBinding is given 0 observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.view.spot.RealTimeCongestionStatusView;

public abstract class RealTimeCongestionBinding extends ViewDataBinding {

    @NonNull
    public final TextView footerText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RealTimeCongestionStatusView statusView;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is list, title, status, footer, which differs from the field declaration
     * order; both title and footer are TextView, so a swap of those two would still compile.
     */
    public RealTimeCongestionBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView titleText, RealTimeCongestionStatusView statusView, TextView footerText) {
        super((Object) bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.statusView = statusView;
        this.footerText = footerText;
    }
}
