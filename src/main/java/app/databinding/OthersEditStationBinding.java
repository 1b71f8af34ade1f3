/*
 * Abstract binding base for a screen with delete and register buttons, a station icon and a list.
 * Besides the four view fields it carries one bindable variable, station.
 * OthersEditStationBindingImpl implements its abstract setter by storing the value, marking the
 * binding dirty, and wiring both buttons' click listeners to it on the next rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationActivity;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public abstract class OthersEditStationBinding extends ViewDataBinding {
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final ImageView stationIcon;
    @NonNull
    public final Button registButton;
    @NonNull
    public final DividerRecyclerView registList;
    /**
     * A direct write to this public field runs no code and does not mark the binding dirty. Use
     * setStation so that the buttons' listeners are rebuilt.
     */
    @Bindable
    public OthersEditStationActivity.DetailListener station;

    public OthersEditStationBinding(DataBindingComponent _bindingComponent, View _root,
        Button deleteButton, ImageView stationIcon, Button registButton, DividerRecyclerView registList) {
        super((Object) _bindingComponent, _root, 0);
        this.deleteButton = deleteButton;
        this.stationIcon = stationIcon;
        this.registButton = registButton;
        this.registList = registList;
    }

    public abstract void setStation(@Nullable OthersEditStationActivity.DetailListener station);

}
