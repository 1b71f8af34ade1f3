/*
 * Abstract binding base that keeps five views of its layout in public final fields, each set once
 * by the constructor. It declares no bindable variables, so it only provides direct access to the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexboxBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout tagContainer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final FlexboxLayout flexboxLayout;

    public FlexboxBinding(DataBindingComponent _bindingComponent, View _root,
        TextView titleText, LinearLayout tagContainer, ImageView iconView, TextView detailText,
        FlexboxLayout flexContainer) {
        super((Object) _bindingComponent, _root, 0);
        this.titleText = titleText;
        this.tagContainer = tagContainer;
        this.iconView = iconView;
        this.detailText = detailText;
        // The constructor parameter is named flexContainer but is stored in the field
        // flexboxLayout, and callers must use the field name.
        this.flexboxLayout = flexContainer;
    }

}
