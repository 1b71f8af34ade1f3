package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout ItemDownloadBinding binds, in its constructor's order. It has no variables.
 */
public abstract class ItemDownloadBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final TextView descriptionSub;
    @NonNull
    public final ImageView download;
    @NonNull
    public final ImageView iconThumb;
    @NonNull
    public final ImageView select;
    @NonNull
    public final TextView title;

    public ItemDownloadBindingBase(DataBindingComponent bindingComponent, View root, TextView description, TextView descriptionSub, ImageView download, ImageView iconThumb, ImageView select, TextView title) {
        super((Object) bindingComponent, root, 0);
        this.description = description;
        this.descriptionSub = descriptionSub;
        this.download = download;
        this.iconThumb = iconThumb;
        this.select = select;
        this.title = title;
    }
}
