/*
 * Abstract binding base for a layout that nests another binding. The field bindingHeader is a
 * RadioGroupHomeBinding, not a view, so the header's views are reached through that object. The
 * constructor stores each argument in a public final field, and no bindable variables are
 * declared.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionContentView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.DateTabView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.DirectionView;

public abstract class MelriBexBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout melriBexRoot;
    @NonNull
    public final DirectionView directionView;
    @NonNull
    public final RelativeLayout dateTabContainer;
    @NonNull
    public final RelativeLayout congestionContainer;
    @NonNull
    public final RelativeLayout stationContainer;
    /**
     * Held as a whole binding object rather than a view, so code reaches the header's views
     * through that binding's own fields.
     */
    @NonNull
    public final RadioGroupHomeBinding bindingHeader;
    @NonNull
    public final TextView congestionText;
    @NonNull
    public final CongestionContentView congestionContentView;
    @NonNull
    public final DateTabView dateTabView;

    public MelriBexBinding(DataBindingComponent _bindingComponent, View _root,
        LinearLayout melriBexRoot, DirectionView directionView, RelativeLayout dateTabContainer,
        RelativeLayout congestionContainer, RelativeLayout stationContainer,
        RadioGroupHomeBinding bindingHeader, TextView congestionText,
        CongestionContentView congestionContentView, DateTabView dateTabView) {
        // The local field count here is 1, unlike the 0 used by the other bindings in this
        // package. The library therefore reserves one slot for an observed object in this binding.
        super((Object) _bindingComponent, _root, 1);
        this.melriBexRoot = melriBexRoot;
        this.directionView = directionView;
        this.dateTabContainer = dateTabContainer;
        this.congestionContainer = congestionContainer;
        this.stationContainer = stationContainer;
        this.bindingHeader = bindingHeader;
        this.congestionText = congestionText;
        this.congestionContentView = congestionContentView;
        this.dateTabView = dateTabView;
    }

}
