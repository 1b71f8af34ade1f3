/*
 * Holds the views of an icon inline ad layout: a FrameLayout, a pictogram image, the
 * YJIIconInlineView, the root ConstraintLayout, and title and description texts. The constructor
 * only copies each view into a final field. Nothing is bound or observed, so the local field count
 * given to ViewDataBinding is zero.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.ads.YJIIconInlineView;

public abstract class IconInlineAdBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adViewLayout;

    @NonNull
    public final ImageView pictogramImageView;

    @NonNull
    public final YJIIconInlineView adView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * descriptionTextView and titleTextView share a type, so swapping their arguments would still
     * compile and silently exchange the two views.
     */
    public IconInlineAdBinding(DataBindingComponent dataBindingComponent, View root, FrameLayout adViewLayout, ImageView pictogramImageView, YJIIconInlineView adView, ConstraintLayout rootLayout, TextView descriptionTextView, TextView titleTextView) {
        super((Object) dataBindingComponent, root, 0);
        this.adViewLayout = adViewLayout;
        this.pictogramImageView = pictogramImageView;
        this.adView = adView;
        this.rootLayout = rootLayout;
        this.descriptionTextView = descriptionTextView;
        this.titleTextView = titleTextView;
    }
}
