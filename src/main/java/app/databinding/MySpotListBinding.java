/*
 * Base binding for a MySpotListView, an included RadioGroupHomeBinding header and an empty-state
 * view. The count of 1 passed to ViewDataBinding reserves one observable field slot, as
 * FreeWordBinding does for its single included binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView;

public abstract class MySpotListBinding extends ViewDataBinding {
    @NonNull
    public final MySpotListView spotList;

    @NonNull
    public final RadioGroupHomeBinding header;

    @NonNull
    public final View emptyView;

    public MySpotListBinding(DataBindingComponent bindingComponent, View root
        , MySpotListView spotList, RadioGroupHomeBinding header, View emptyView) {
        super((Object) bindingComponent, root, 1);
        this.spotList = spotList;
        this.header = header;
        this.emptyView = emptyView;
    }
}
