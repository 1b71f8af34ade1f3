/*
 * Abstract holder for an info layout with title, label, value, sub and detail texts, an icon, two
 * dividers and two constraint groups. The groups let callers show or hide a set of views through
 * one reference. Every view field is set once in the constructor, and ViewDataBinding is told
 * there are no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GroupedInfoBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final Group secondGroup;
    @NonNull
    public final TextView subText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final Group firstGroup;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field declaration order, so subclasses must match this
     * list, not the fields above; passing two same-typed views swapped compiles but wires the
     * wrong view.
     */
    public GroupedInfoBinding(DataBindingComponent bindingComponent, View root, TextView titleText, View firstDivider, View secondDivider, ImageView iconView, TextView labelText, Group firstGroup, TextView valueText, Group secondGroup, TextView subText, TextView detailText) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.iconView = iconView;
        this.labelText = labelText;
        this.firstGroup = firstGroup;
        this.valueText = valueText;
        this.secondGroup = secondGroup;
        this.subText = subText;
        this.detailText = detailText;
    }
}
