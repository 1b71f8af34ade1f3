/*
 * Abstract holder for a congestion detail layout, keeping direct typed references to a detail
 * view, a recycler list and two icons so callers can reach them without looking them up. Each
 * field is set once in the constructor from the subclass's views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionDetailView;

public abstract class CongestionDetailBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView detailList;
    @NonNull
    public final CongestionDetailView detailView;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView firstIcon;

    public CongestionDetailBinding(DataBindingComponent bindingComponent, View root, CongestionDetailView detailView, ImageView firstIcon, RecyclerView detailList, ImageView secondIcon) {
        // The 0 tells ViewDataBinding that this layout observes no local fields, so no field
        // change ever triggers a rebind.
        super((Object) bindingComponent, root, 0);
        this.detailView = detailView;
        this.firstIcon = firstIcon;
        this.detailList = detailList;
        this.secondIcon = secondIcon;
    }
}
