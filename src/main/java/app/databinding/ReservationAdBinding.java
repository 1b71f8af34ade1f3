/*
 * Abstract binding base holding a FrameLayout container and a ReservationAdView, taken in that
 * order, with no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.ReservationAdView;

public abstract class ReservationAdBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ReservationAdView adView;

    // default constructor
    public ReservationAdBinding(DataBindingComponent bindingComponent, View root_, FrameLayout v1, ReservationAdView v2) {
        super((Object) bindingComponent, root_ ,0);

        // Both fields are final and set once here, so the views cannot be replaced after
        // construction.
        this.container = v1;
        this.adView = v2;
    }
}
