/*
 * Abstract holder for an input screen holding a text input item, an image input item and a
 * recycler list as typed fields. Each is set once at construction, and ViewDataBinding is told
 * there are no observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemImageView;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView;

public abstract class InputListBinding extends ViewDataBinding {

    @NonNull
    public final InputListItemView inputItem;
    @NonNull
    public final InputListItemImageView inputImageItem;
    @NonNull
    public final RecyclerView itemList;

    /**
     * The two input items are different view types, so the compiler catches a swap between them.
     */
    public InputListBinding(DataBindingComponent bindingComponent, View root, InputListItemView inputItem, InputListItemImageView inputImageItem, RecyclerView itemList) {
        super((Object) bindingComponent, root, 0);
        this.inputItem = inputItem;
        this.inputImageItem = inputImageItem;
        this.itemList = itemList;
    }
}
