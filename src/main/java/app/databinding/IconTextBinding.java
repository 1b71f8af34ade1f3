/*
 * Base binding holding three view references: a LinearLayout container, an icon and a text view,
 * each assigned once in the constructor. Passing 0 to ViewDataBinding means it registers no
 * observable field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    public IconTextBinding(DataBindingComponent bindingComponent, View root
        , LinearLayout container, ImageView icon, TextView text) {
        super((Object) bindingComponent, root, 0);
        this.container = container;
        this.icon = icon;
        this.text = text;
    }
}
