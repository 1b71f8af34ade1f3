/*
 * Abstract binding for a map control panel, keeping the location and zoom buttons, a map icon, the
 * control container and a MapBoxView, plus a bindable handler from MapDisplayActivity. Storing the
 * handler is left to a subclass through setHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity;
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView;

public abstract class MapControlBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton locationButton;

    @NonNull
    public final ImageView mapIcon;

    @NonNull
    public final LinearLayout controlContainer;

    @NonNull
    public final MapBoxView mapBoxView;

    @NonNull
    public final ImageButton zoomButton;

    @Bindable
    public MapDisplayActivity.BindingHandler mHandler;

    public MapControlBinding(DataBindingComponent _bindingComponent, View _root
        , ImageButton locationButton, ImageView mapIcon, LinearLayout controlContainer, MapBoxView mapBoxView, ImageButton zoomButton) {
        // Passing 0 means no local observable fields are tracked.
        super((Object) _bindingComponent, _root, 0);
        this.locationButton = locationButton;
        this.mapIcon = mapIcon;
        this.controlContainer = controlContainer;
        this.mapBoxView = mapBoxView;
        this.zoomButton = zoomButton;
    }

    /**
     * The annotation allows a null handler.
     */
    public abstract void setHandler(@Nullable MapDisplayActivity.BindingHandler handler);

}
