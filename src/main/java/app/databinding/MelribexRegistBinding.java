package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex.OthersRegistRailAndPushMelribexViewModel;

/**
 * Binding of the rail and push-notice registration screen
 * (activity_others_registrail_and_push_melribex): the new badge, the notice rows and their texts,
 * bound to the screen's view model.
 */
public abstract class MelribexRegistBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View dailyDivider;
    @NonNull
    public final View dailyDivider2;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final View immediateDivider;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final View space;

    @Bindable
    @Nullable
    public OthersRegistRailAndPushMelribexViewModel viewModel;

    protected MelribexRegistBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView titleView,
            View dailyDivider, View dailyDivider2, TextView statusView, LinearLayout contentLayout, TextView messageView,
            LinearLayout actionLayout, TextView nameView, View immediateDivider, LinearLayout footerLayout, TextView dateView,
            View space) {
        super((Object) bindingComponent, root, 1);
        this.imageView = imageView;
        this.titleView = titleView;
        this.dailyDivider = dailyDivider;
        this.dailyDivider2 = dailyDivider2;
        this.statusView = statusView;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
        this.actionLayout = actionLayout;
        this.nameView = nameView;
        this.immediateDivider = immediateDivider;
        this.footerLayout = footerLayout;
        this.dateView = dateView;
        this.space = space;
    }

    public abstract void setViewModel(@Nullable OthersRegistRailAndPushMelribexViewModel viewModel);
}
