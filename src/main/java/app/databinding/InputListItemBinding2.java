/*
 * Holds the views of one list item: a check box, title, subtitle, price, badge and note texts, an
 * icon, and left and right LinearLayout containers. It also declares one bindable variable, mItem,
 * of type InputListItemView.CheckHandler. The constructor only stores the views, and implementing
 * setItem is left to a concrete subclass. The zero passed to ViewDataBinding means no observable
 * fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView;

public abstract class InputListItemBinding2 extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final TextView noteText;

    /**
     * Starts as null, so any binding code that reads it has to allow for a missing handler.
     */
    @Bindable
    public InputListItemView.CheckHandler mItem;

    public InputListItemBinding2(DataBindingComponent dataBindingComponent, View root, CheckBox checkBox, TextView titleText, TextView subtitleText, TextView priceText, ImageView iconImage, LinearLayout leftLayout, LinearLayout rightLayout, TextView badgeText, TextView noteText) {
        super((Object) dataBindingComponent, root, 0);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.iconImage = iconImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.badgeText = badgeText;
        this.noteText = noteText;
    }

    public abstract void setItem(@Nullable InputListItemView.CheckHandler item);
}
