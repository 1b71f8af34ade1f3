package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a clipped-spot row (list_item_lococlip): the spot's image, name, genre and address,
 * its review count row, and the row's check box. Views are passed in alphabetical order of their
 * ids.
 */
public abstract class CheckableRowHolder extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView genreText;
    @NonNull
    public final ImageView leadImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView reviewCountText;
    @NonNull
    public final ImageView reviewIcon;
    @NonNull
    public final TextView reviewDivider;
    @NonNull
    public final LinearLayout reviewRow;
    @NonNull
    public final CheckBox itemCheck;
    @NonNull
    public final RelativeLayout cornerIcon;

    protected CheckableRowHolder(DataBindingComponent bindingComponent, View root, TextView addressText, TextView genreText,
            ImageView leadImage, TextView nameText, TextView reviewCountText, ImageView reviewIcon, TextView reviewDivider,
            LinearLayout reviewRow, CheckBox itemCheck, RelativeLayout cornerIcon) {
        super((Object) bindingComponent, root, 0);
        this.addressText = addressText;
        this.genreText = genreText;
        this.leadImage = leadImage;
        this.nameText = nameText;
        this.reviewCountText = reviewCountText;
        this.reviewIcon = reviewIcon;
        this.reviewDivider = reviewDivider;
        this.reviewRow = reviewRow;
        this.itemCheck = itemCheck;
        this.cornerIcon = cornerIcon;
    }
}
