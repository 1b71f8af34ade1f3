/*
 * Declares the binding for a location permission recommendation layout. It holds a title,
 * subtitle, description and footer text, an icon, an action button inside a scroll view, and one
 * bindable recommendLocationType variable. The view references are fixed once in the constructor.
 * Storing the variable and binding it are left to the concrete subclass, through
 * setRecommendLocationType.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog;

public abstract class RecommendLocationBinding extends ViewDataBinding {
    public static final int sLayoutId = 0;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public RequirePermissionDialog.RecommendLocationType recommendLocationType;

    public RecommendLocationBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, ScrollView scrollView, TextView textView2, Button button, TextView textView3, ImageView imageView, TextView textView4) {
        // The trailing 0 tells ViewDataBinding that this layout observes no local fields.
        super((Object) dataBindingComponent, view, 0);
        // The constructor arguments are not in field order: the first TextView is the title, the
        // second the subtitle, the third the description and the fourth the footer.
        this.titleView = textView;
        this.scrollView = scrollView;
        this.subtitleView = textView2;
        this.actionButton = button;
        this.descriptionView = textView3;
        this.iconView = imageView;
        this.footerView = textView4;
    }

    /**
     * Implemented by the concrete binding class for this layout.
     */
    public abstract void setRecommendLocationType(@Nullable RequirePermissionDialog.RecommendLocationType recommendLocationType);
}
