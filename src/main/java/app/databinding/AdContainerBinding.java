/*
 * Typed holder for the views of an ad-bearing screen: an outer frame, the YdnAdView with its own
 * frame and progress bar, a content frame and a footer row, all handed in by a concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

abstract public class AdContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final YdnAdView adView;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Arguments arrive in a different order from the fields, and three of them are FrameLayout, so
     * swapping adContainer, contentFrame or adFrame still compiles but wires the wrong frame.
     */
    public AdContainerBinding(DataBindingComponent bindingComponent, View root, FrameLayout adContainer,
                                 FrameLayout contentFrame, LinearLayout footerLayout,
                                 ProgressBar progressBar, YdnAdView adView, FrameLayout adFrame) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.contentFrame = contentFrame;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.adView = adView;
        this.adFrame = adFrame;
    }
}
