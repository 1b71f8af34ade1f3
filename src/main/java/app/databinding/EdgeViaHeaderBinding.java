package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Binding of a via row (a station between two edges that is not a ride start) in the route detail
 * (edge_via_header). It has no variables.
 */
public final class EdgeViaHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout baseView;
    @NonNull
    public final TextView edgeItemTime;
    @NonNull
    public final TextView edgeItemStationType;
    @NonNull
    public final TextView edgeItemStationName;
    @NonNull
    public final ImageView edgeItemColorLineAbove;
    @NonNull
    public final ImageView edgeItemColorLineBelow;
    @NonNull
    public final ImageView edgeItemLandmarkIcon;
    @NonNull
    public final ImageView edgeItemImakokoIcon;
    @NonNull
    public final ImageView edgeItemRealtimeIcon;
    @NonNull
    public final LinearLayout edgeItemMelribexLayout;
    @NonNull
    public final ImageView edgeItemMelribexAbove;
    @NonNull
    public final ImageView edgeItemMelribexBelow;
    @NonNull
    public final ImageView edgeItemMelribexPoint;
    @NonNull
    public final ImageView edgeItemMelribexStopIcon;
    @NonNull
    public final ImageView edgeItemPriceIcon;
    @NonNull
    public final ImageView edgeItemExpPriceIcon;
    @NonNull
    public final View smallView;
    @NonNull
    public final View mainView;
    @NonNull
    public final View singleView;

    public EdgeViaHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super((Object) bindingComponent, root, 0);
        baseView = (LinearLayout) root;
        edgeItemTime = root.findViewById(R.id.edge_item_time);
        edgeItemStationType = root.findViewById(R.id.edge_item_station_type);
        edgeItemStationName = root.findViewById(R.id.edge_item_station_name);
        edgeItemColorLineAbove = root.findViewById(R.id.edge_item_color_line_above);
        edgeItemColorLineBelow = root.findViewById(R.id.edge_item_color_line_below);
        edgeItemLandmarkIcon = root.findViewById(R.id.edge_item_landmark_icon);
        edgeItemImakokoIcon = root.findViewById(R.id.edge_item_imakoko_icon);
        edgeItemRealtimeIcon = root.findViewById(R.id.edge_item_realtime_icon);
        edgeItemMelribexLayout = root.findViewById(R.id.edge_item_melribex_layout);
        edgeItemMelribexAbove = root.findViewById(R.id.edge_item_melribex_above);
        edgeItemMelribexBelow = root.findViewById(R.id.edge_item_melribex_below);
        edgeItemMelribexPoint = root.findViewById(R.id.edge_item_melribex_point);
        edgeItemMelribexStopIcon = root.findViewById(R.id.edge_item_melribex_stop_icon);
        edgeItemPriceIcon = root.findViewById(R.id.edge_item_price_icon);
        edgeItemExpPriceIcon = root.findViewById(R.id.edge_item_exp_price_icon);
        smallView = root.findViewById(R.id.edge_item_via_small);
        mainView = root.findViewById(R.id.edge_item_via_main);
        singleView = root.findViewById(R.id.edge_item_via_single);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
