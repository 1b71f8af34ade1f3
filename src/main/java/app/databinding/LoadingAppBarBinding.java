/*
 * Declares the views of a screen with an AppBarLayout, content and main FrameLayouts inside a
 * CoordinatorLayout, a LoadingView, and the binding of an included radio group layout. The
 * constructor stores them all. The count of one passed to ViewDataBinding reserves a single
 * observed slot, which the implementation uses to follow changes in radioGroupBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.weltalin.android.apps.transit.ui.view.LoadingView;

public abstract class LoadingAppBarBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final FrameLayout mainFrame;

    /**
     * Child binding whose pending work and invalidation the implementation drives along with this
     * one.
     */
    @NonNull
    public final RadioGroupHomeBinding radioGroupBinding;

    public LoadingAppBarBinding(DataBindingComponent dataBindingComponent, View root, AppBarLayout appBarLayout, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, LoadingView loadingView, FrameLayout mainFrame, RadioGroupHomeBinding radioGroupBinding) {
        super((Object) dataBindingComponent, root, 1);
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.loadingView = loadingView;
        this.mainFrame = mainFrame;
        this.radioGroupBinding = radioGroupBinding;
    }
}
