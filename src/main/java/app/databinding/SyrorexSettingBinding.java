/*
 * Stores five views of a settings layout: two LinearLayout containers, two ProgressBars and the
 * SyrorexSettingView. Nothing is bound or observed, so the local field count passed to
 * ViewDataBinding is zero. All fields are final, so each keeps the view it was constructed with.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.SyrorexSettingView;

/**
 * Holds the syrorex setting layout with a left and a right pane, each with a container and a
 * progress bar.
 */
public abstract class SyrorexSettingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final ProgressBar leftProgress;

    @NonNull
    public final ProgressBar rightProgress;

    @NonNull
    public final SyrorexSettingView syrorexSettingView;

    /**
     * The two containers and the two progress bars each share a type, so their left and right
     * arguments can be swapped without a compile error.
     */
    public SyrorexSettingBinding(DataBindingComponent dataBindingComponent, View root, LinearLayout leftContainer, LinearLayout rightContainer, ProgressBar leftProgress, ProgressBar rightProgress, SyrorexSettingView syrorexSettingView) {
        super((Object) dataBindingComponent, root, 0);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.leftProgress = leftProgress;
        this.rightProgress = rightProgress;
        this.syrorexSettingView = syrorexSettingView;
    }
}
