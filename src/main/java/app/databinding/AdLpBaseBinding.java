package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.ads.YJIIconInlineView;

/**
 * Views of the layout AdLpBinding binds, in its constructor's order: the ad's title is titleText and
 * the advertiser's text is bodyText. It has no variables.
 */
public abstract class AdLpBaseBinding extends ViewDataBinding {

    @NonNull
    public final YJIIconInlineView adLpButton;
    @NonNull
    public final ConstraintLayout adInformation;
    @NonNull
    public final TextView advertiserName;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView titleText;

    public AdLpBaseBinding(DataBindingComponent bindingComponent, View root, YJIIconInlineView adLpButton, ConstraintLayout adInformation, TextView advertiserName, TextView advertiserText, TextView adTitle) {
        super((Object) bindingComponent, root, 0);
        this.adLpButton = adLpButton;
        this.adInformation = adInformation;
        this.advertiserName = advertiserName;
        this.bodyText = advertiserText;
        this.titleText = adTitle;
    }
}
