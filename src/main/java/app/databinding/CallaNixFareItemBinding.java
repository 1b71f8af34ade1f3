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

import jp.co.weltalin.android.apps.transit.R;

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

    // The fare screens (CallaNixFareView, CallaNixNormalFareView) read the row by the names below,
    // each paired with the view or variable above that does that job.
    @Nullable
    public Boolean itemIsShown;

    public TextView getName() { return jicTopView; }
    public TextView getPrice() { return jicMiddle2View; }
    public TextView getValueDiff() { return jicMiddle2View; }
    public TextView getValuePerMonth() { return jic_addBookmarkProgress; }
    public TextView getForecast() { return fareView; }
    public View getShowDetailBtn() { return getRoot().findViewById(R.id.sazan_ticket_btn); }
    public View getMobileSuica() { return getRoot().findViewById(R.id.mobile_suica); }

    @Nullable public Boolean getSelected() { return itemIsSelected; }
    @Nullable public String getSeasonType() { return itemSeasonName; }
    public void setSeasonType(@Nullable String seasonType) { setSeasonName(seasonType); setSeasonFlag(seasonType != null); }
    @Nullable public Boolean getDiffVisible() { return itemIsBottom; }
    public void setDiffVisible(@Nullable Boolean diffVisible) { setBottomVisible(diffVisible); }
    public boolean getPlusVisible() { return getShowDetailBtn().getVisibility() == View.VISIBLE; }
    public void setPlusVisible(boolean plusVisible) { getShowDetailBtn().setVisibility(plusVisible ? View.VISIBLE : View.GONE); }
    public boolean getMobileSuicaVisible() { return getMobileSuica().getVisibility() == View.VISIBLE; }
    public void setMobileSuicaVisible(boolean visible) { getMobileSuica().setVisibility(visible ? View.VISIBLE : View.GONE); }
    @Nullable public Boolean getIsShown() { return itemIsShown; }
    public void setIsShown(@Nullable Boolean isShown) { itemIsShown = isShown; }
}
