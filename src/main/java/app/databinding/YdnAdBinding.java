/*
 * Base binding holding two FrameLayouts, adFrame and container, plus a ProgressBar and a
 * YdnAdView, each assigned once in the constructor. It has no variables and registers no
 * observable field slots, so it only gives typed access to views the caller resolves.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public abstract class YdnAdBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final YdnAdView adView;

    @NonNull
    public final FrameLayout container;

    public YdnAdBinding(DataBindingComponent bindingComponent, View root
        , FrameLayout adFrame, ProgressBar progress, YdnAdView adView, FrameLayout container) {
        super((Object) bindingComponent, root, 0);
        this.adFrame = adFrame;
        this.progress = progress;
        this.adView = adView;
        this.container = container;
    }
}
