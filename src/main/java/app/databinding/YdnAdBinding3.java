/*
 * Holds the views of an ad slot layout: the root ConstraintLayout, a divider view, a title text, a
 * ProgressBar and the YdnAdView. The constructor stores each view in a final field. No variables
 * or observed fields exist, so the count given to ViewDataBinding is zero and nothing in this
 * class rebinds the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public abstract class YdnAdBinding3 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final YdnAdView adView;

    public YdnAdBinding3(DataBindingComponent dataBindingComponent, View root, ConstraintLayout rootLayout, View dividerView, TextView titleText, ProgressBar progressBar, YdnAdView adView) {
        super((Object) dataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.adView = adView;
    }
}
