/*
 * Keeps references to a list row's text label, icon and arrow images, action button and four
 * LinearLayouts, and declares a bindable image-item click handler that a subclass applies via
 * setImageItem.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemImageView;

public abstract class InputListItemBinding extends ViewDataBinding {
 @NonNull
    public final TextView labelText;
  @NonNull
   public final ImageView iconImage;
  @NonNull
   public final LinearLayout leftLayout;
  @NonNull
   public final ImageView arrowImage;
  @NonNull
   public final LinearLayout middleLayout;
  @NonNull
   public final LinearLayout bottomLayout;
  @NonNull
   public final Button actionButton;

  @NonNull
   public final LinearLayout contentLayout;

    /**
     * This class declares the field but never writes it; setImageItem is abstract here.
     */
    @Bindable
    public InputListItemImageView.ClickHandler mImageItem;


    /**
     * Each argument is stored in the field of the same name, so callers must pass views in exactly
     * this order; two ImageView and four LinearLayout parameters sit among each other, and
     * swapping same-typed ones would still compile.
     */
    public InputListItemBinding(DataBindingComponent dataBindingComponent, View view, TextView labelText, ImageView iconImage, LinearLayout leftLayout, ImageView arrowImage, LinearLayout middleLayout, LinearLayout bottomLayout, Button actionButton, LinearLayout contentLayout) {
        super((Object) dataBindingComponent, view, 0);
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.leftLayout = leftLayout;
        this.arrowImage = arrowImage;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    public abstract void setImageItem(@Nullable InputListItemImageView.ClickHandler imageItem);
}
