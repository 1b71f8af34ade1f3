/*
 * Abstract binding base for a layout that combines title and subtitle texts, an icon, a
 * RecyclerView, two constraint Groups, label, value and summary texts, three extra texts, a
 * divider, a spacer and a FlexboxLayout. It also has one bindable Boolean, expanded. The
 * constructor receives fifteen views in an order that differs from the field declarations and
 * assigns each to the field of the same name. Callers therefore follow the parameter order, not
 * the field order. The only way to change data is the abstract setExpanded, which a subclass
 * implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Most of the fifteen view fields are TextViews, so the compiler cannot tell them apart when
 * arguments are passed.
 */
public abstract class FlexboxBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final ImageView iconImage;
    /**
     * Being a boxed Boolean, it has three states, true, false and null, and it starts as null.
     */
    @Bindable
    public Boolean expanded;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final Group groupPrimary;
    @NonNull
    public final Group groupSecondary;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView extraText1;
    @NonNull
    public final TextView extraText2;
    @NonNull
    public final TextView extraText3;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FlexboxLayout tagLayout;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public FlexboxBaseBinding(DataBindingComponent component,
                              @NonNull View componentRoot,
                              @NonNull Space spacer,
                              @NonNull View divider,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText,
                              @NonNull ImageView iconImage,
                              @NonNull RecyclerView recyclerList,
                              @NonNull TextView labelText,
                              @NonNull TextView valueText,
                              @NonNull TextView summaryText,
                              @NonNull Group groupPrimary,
                              @NonNull Group groupSecondary,
                              @NonNull TextView extraText1,
                              @NonNull TextView extraText2,
                              @NonNull TextView extraText3,
                              @NonNull FlexboxLayout tagLayout)
    {
        // Zero observed local fields, because expanded is a plain Boolean and not an observable
        // object.
        super(component, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.spacer = spacer;
        // Each argument goes into the field of the same name. Swapping two same-typed arguments,
        // such as valueText and summaryText, would compile and silently swap the fields.
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.recyclerList = recyclerList;
        this.labelText = labelText;
        this.valueText = valueText;
        this.summaryText = summaryText;
        this.groupPrimary = groupPrimary;
        this.groupSecondary = groupSecondary;
        this.extraText1 = extraText1;
        this.extraText2 = extraText2;
        this.extraText3 = extraText3;
        this.tagLayout = tagLayout;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

    /**
     * Takes a nullable Boolean, so each implementation decides how null is treated for the views.
     */
    public abstract void setExpanded(@Nullable Boolean expanded);

}
