/*
 * Binds a layout to a single CallaNixFareItemView, exposed as fareItemView; it declares no binding
 * variables, and the zero passed to the superclass means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareItemView;

public abstract class FareItemBinding2 extends ViewDataBinding {
    @NonNull
    public final CallaNixFareItemView fareItemView;

    public FareItemBinding2(DataBindingComponent dataBindingComponent, View root, CallaNixFareItemView fareItemView) {
        super((Object) dataBindingComponent, root, 0);
        this.fareItemView = fareItemView;
    }
}
