/*
 * Holds typed references to a layout's three button views and its icon image, plus a bindable
 * click-handler variable that a concrete subclass applies through setPositionState.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionRidingPositionBtnView;

public abstract class CongestionPositionBinding extends ViewDataBinding {
    @NonNull
    public final View leftButton;

    @NonNull
    public final View centerButton;

    @NonNull
    public final View rightButton;

    @NonNull
    public final ImageView positionIcon;

    @Bindable
    public CongestionRidingPositionBtnView.ClickHandler mPositionState;

    public CongestionPositionBinding(DataBindingComponent dataBindingComponent, View view, View left, View center, View right, ImageView iv) {
        // Passing 0 tells ViewDataBinding that this layout observes no fields of its own.
        super((Object)dataBindingComponent, view, 0);
        this.leftButton = left;
        this.centerButton = center;
        this.rightButton = right;
        this.positionIcon = iv;
    }

    public abstract void setPositionState(@Nullable CongestionRidingPositionBtnView.ClickHandler positionState);
}
