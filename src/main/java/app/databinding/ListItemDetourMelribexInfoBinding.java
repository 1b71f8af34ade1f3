package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

abstract public class ListItemDetourMelribexInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView impactRangeText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final View clickArea;

    public ListItemDetourMelribexInfoBinding(DataBindingComponent bindingComponent, View root, TextView impactRangeText, ImageView statusIcon, ImageView arrowIcon, TextView statusText, TextView messageText, View clickArea) {
        super(bindingComponent, root, 0);
        this.impactRangeText = impactRangeText;
        this.statusIcon = statusIcon;
        this.arrowIcon = arrowIcon;
        this.statusText = statusText;
        this.messageText = messageText;
        this.clickArea = clickArea;
    }
}
