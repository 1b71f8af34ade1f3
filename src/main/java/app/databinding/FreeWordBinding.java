/*
 * Base binding for a layout with an icon, a title, an included TextPairBinding, a RecyclerView and
 * one bindable ViewState item. Passing 1 to ViewDataBinding reserves one observable field slot,
 * which FreeWordBindingImpl uses to watch the included binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity;

public abstract class FreeWordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextPairBinding inputLip;

    @NonNull
    public final RecyclerView list;

    /**
     * Current state; FreeWordBindingImpl reads its subtype to decide which views are visible.
     */
    @Bindable
    public FreeWordActivity.FreeWordViewModel.ViewState mItem;

    public FreeWordBinding(DataBindingComponent bindingComponent, View root
        , ImageView icon, TextView title, TextPairBinding inputLip, RecyclerView list) {
        super((Object) bindingComponent, root, 1);
        this.icon = icon;
        this.title = title;
        this.inputLip = inputLip;
        this.list = list;
    }
    public abstract void setItem(@Nullable FreeWordActivity.FreeWordViewModel.ViewState item);
}
