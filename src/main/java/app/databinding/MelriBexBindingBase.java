package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout MelriBexBinding4 binds, in its constructor's order. It has no variables.
 */
public abstract class MelriBexBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout melribexExist;
    @NonNull
    public final ImageView melribexIcon;
    @NonNull
    public final ImageView melribexImage;
    @NonNull
    public final TextView melribexImpactRange;
    @NonNull
    public final TextView melribexText;
    @NonNull
    public final TextView eventInfoText;
    @NonNull
    public final LinearLayout eventinfoExist;
    @NonNull
    public final ImageView eventinfoExistIcon;
    @NonNull
    public final ImageView statusChangeIcon;
    @NonNull
    public final TextView statusChangeText;

    public MelriBexBindingBase(DataBindingComponent bindingComponent, View root, LinearLayout melribexExist, ImageView melribexIcon, ImageView melribexImage, TextView melribexImpactRange, TextView melribexText, TextView eventInfoText, LinearLayout eventinfoExist, ImageView eventinfoExistIcon, ImageView statusChangeIcon, TextView statusChangeText) {
        super((Object) bindingComponent, root, 0);
        this.melribexExist = melribexExist;
        this.melribexIcon = melribexIcon;
        this.melribexImage = melribexImage;
        this.melribexImpactRange = melribexImpactRange;
        this.melribexText = melribexText;
        this.eventInfoText = eventInfoText;
        this.eventinfoExist = eventinfoExist;
        this.eventinfoExistIcon = eventinfoExistIcon;
        this.statusChangeIcon = statusChangeIcon;
        this.statusChangeText = statusChangeText;
    }
}
