package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout EdgeItemBinding3 binds, in its constructor's order. It has no variables.
 */
public abstract class EdgeHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView edgeItemPassstationTimeLayoutTime;
    @NonNull
    public final ImageView edgeItemDepartureTime;
    @NonNull
    public final LinearLayout edgeItemColorlineMelribex;
    @NonNull
    public final ImageView edgeItemColorlineMelribexAbove;
    @NonNull
    public final ImageView edgeItemColorlineMelribexBelow;
    @NonNull
    public final TextView edgeItemLandmarkMelribexTuukaIcon;
    @NonNull
    public final ImageView edgeItemLandmarkMelribexIcon;
    @NonNull
    public final ImageView edgeItemColorlineAbove;
    @NonNull
    public final ImageView edgeItemColorlineBelow;
    @NonNull
    public final ImageView edgeItemLandmarkIconLayoutA;
    @NonNull
    public final ImageView edgeItemLandmarkIconLayoutB;
    @NonNull
    public final FrameLayout edgeItemLandmarkIconLayoutImakoko;
    @NonNull
    public final ImageView edgeItemImakoko;
    @NonNull
    public final ImageView edgeItemLandmarkIconLayoutFootIcon;
    @NonNull
    public final TextView edgeItemLandmarkText;
    @NonNull
    public final TextView edgeItemLandmarkCostLineExpress;
    @NonNull
    public final LinearLayout edgeItemLandmarkCostLineNormal;

    public EdgeHeaderBinding(DataBindingComponent bindingComponent, View root, ImageView edgeItemPassstationTimeLayoutTime, ImageView edgeItemDepartureTime, LinearLayout edgeItemColorlineMelribex, ImageView edgeItemColorlineMelribexAbove, ImageView edgeItemColorlineMelribexBelow, TextView edgeItemLandmarkMelribexTuukaIcon, ImageView edgeItemLandmarkMelribexIcon, ImageView edgeItemColorlineAbove, ImageView edgeItemColorlineBelow, ImageView edgeItemLandmarkIconLayoutA, ImageView edgeItemLandmarkIconLayoutB, FrameLayout edgeItemLandmarkIconLayoutImakoko, ImageView edgeItemImakoko, ImageView edgeItemLandmarkIconLayoutFootIcon, TextView edgeItemLandmarkText, TextView edgeItemLandmarkCostLineExpress, LinearLayout edgeItemLandmarkCostLineNormal) {
        super((Object) bindingComponent, root, 0);
        this.edgeItemPassstationTimeLayoutTime = edgeItemPassstationTimeLayoutTime;
        this.edgeItemDepartureTime = edgeItemDepartureTime;
        this.edgeItemColorlineMelribex = edgeItemColorlineMelribex;
        this.edgeItemColorlineMelribexAbove = edgeItemColorlineMelribexAbove;
        this.edgeItemColorlineMelribexBelow = edgeItemColorlineMelribexBelow;
        this.edgeItemLandmarkMelribexTuukaIcon = edgeItemLandmarkMelribexTuukaIcon;
        this.edgeItemLandmarkMelribexIcon = edgeItemLandmarkMelribexIcon;
        this.edgeItemColorlineAbove = edgeItemColorlineAbove;
        this.edgeItemColorlineBelow = edgeItemColorlineBelow;
        this.edgeItemLandmarkIconLayoutA = edgeItemLandmarkIconLayoutA;
        this.edgeItemLandmarkIconLayoutB = edgeItemLandmarkIconLayoutB;
        this.edgeItemLandmarkIconLayoutImakoko = edgeItemLandmarkIconLayoutImakoko;
        this.edgeItemImakoko = edgeItemImakoko;
        this.edgeItemLandmarkIconLayoutFootIcon = edgeItemLandmarkIconLayoutFootIcon;
        this.edgeItemLandmarkText = edgeItemLandmarkText;
        this.edgeItemLandmarkCostLineExpress = edgeItemLandmarkCostLineExpress;
        this.edgeItemLandmarkCostLineNormal = edgeItemLandmarkCostLineNormal;
    }
}
