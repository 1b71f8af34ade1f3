package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of view_fare_module_fare_item, one fare row of the fare module: its texts, the season tag
 * and the selected, top and bottom states that FareItemBinding binds.
 */
public abstract class CallaNixFareItemBinding extends ViewDataBinding {
    @NonNull
    public final Space divider;
    @NonNull
    public final View backgroundLayout;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final TextView fareView;
    @NonNull
    public final TextView jicTopView;
    @NonNull
    public final TextView jicMiddle2View;
    @NonNull
    public final ConstraintLayout remarkView;
    @NonNull
    public final TextView remarkTextView;
    @NonNull
    public final LinearLayout remarkLayout;
    @NonNull
    public final TextView jic_addBookmarkProgress;

    @Bindable
    @Nullable
    public String itemSeasonName;
    @Bindable
    @Nullable
    public Boolean itemIsSelected;
    @Bindable
    @Nullable
    public Boolean itemIsSeasonFlag;
    @Bindable
    @Nullable
    public Boolean itemIsTop;
    @Bindable
    @Nullable
    public Boolean itemIsBottom;

    protected CallaNixFareItemBinding(DataBindingComponent bindingComponent, View root, Space divider, View backgroundLayout,
            TextView bodyView, TextView fareView, TextView jicTopView, TextView jicMiddle2View, ConstraintLayout remarkView,
            TextView remarkTextView, LinearLayout remarkLayout, TextView jic_addBookmarkProgress) {
        super((Object) bindingComponent, root, 0);
        this.divider = divider;
        this.backgroundLayout = backgroundLayout;
        this.bodyView = bodyView;
        this.fareView = fareView;
        this.jicTopView = jicTopView;
        this.jicMiddle2View = jicMiddle2View;
        this.remarkView = remarkView;
        this.remarkTextView = remarkTextView;
        this.remarkLayout = remarkLayout;
        this.jic_addBookmarkProgress = jic_addBookmarkProgress;
    }

    public abstract void setSeasonName(@Nullable String seasonName);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setSeasonFlag(@Nullable Boolean seasonFlag);

    public abstract void setTopVisible(@Nullable Boolean topVisible);

    public abstract void setBottomVisible(@Nullable Boolean bottomVisible);
}
