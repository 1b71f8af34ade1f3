/*
 * Wraps two views from one layout, a LinearLayout container and a PositionInformationView, as
 * final non-null fields with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.PositionInformationView;

public abstract class PositionInformationBinding extends ViewDataBinding {
       @NonNull
    public final LinearLayout containerLayout;
 @NonNull
    public final PositionInformationView positionInfo;

    /**
     * The container comes before the PositionInformationView in the argument list; 0 registers no
     * observed fields with the base class.
     */
    public PositionInformationBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout containerLayout, PositionInformationView positionInformationView) {
        super((Object) dataBindingComponent, view, 0);
        this.containerLayout = containerLayout;
        this.positionInfo = positionInformationView;
    }
}
