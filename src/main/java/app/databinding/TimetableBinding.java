/*
 * Exposes the views of a timetable screen plus one included layout, the home radio group, held as
 * a nested RadioGroupHomeBinding rather than as its views. The constructor stores 26 arguments
 * once. The superclass reserves one observable local field for this class. TimetableBindingImpl2
 * uses that slot to hear changes from the nested binding, and it forwards bindings, invalidation
 * and the lifecycle owner to that binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.MelriBexExistView;
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView;

public abstract class TimetableBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final MelriBexExistView melriBexExist;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final HorizontalLoadingView loadingView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RadioGroupHomeBinding radioGroupHome;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final FrameLayout balloonLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView lineText;

    @NonNull
    public final FrameLayout tabContentLayout;

    @NonNull
    public final TextView directionText;

    @NonNull
    public final TextView stopNameText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final ImageView buttonIcon0;

    @NonNull
    public final TextView buttonLabel0;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Wiring is by position. Nine TextView, four ImageView and four LinearLayout parameters share
     * types, as do two each of FrameLayout, ImageButton and View, so reordering compiles and
     * stores the wrong view.
     */
    public TimetableBinding(DataBindingComponent bindingComponent, View root,
                            TextView titleText,
                            ImageView iconImage,
                            TextView timeText,
                            TextView dateText,
                            MelriBexExistView melriBexExist,
                            LinearLayout contentLayout,
                            ImageView arrowImage,
                            HorizontalLoadingView loadingView,
                            View dividerView,
                            RadioGroupHomeBinding radioGroupHome,
                            ImageButton backButton,
                            FrameLayout balloonLayout,
                            LinearLayout headerLayout,
                            TextView lineText,
                            FrameLayout tabContentLayout,
                            TextView directionText,
                            TextView stopNameText,
                            LinearLayout footerLayout,
                            ImageView footerIcon,
                            TextView footerText,
                            LinearLayout buttonLayout,
                            TextView buttonText,
                            ImageView buttonIcon0,
                            TextView buttonLabel0,
                            View bottomDivider,
                            ImageButton closeButton) {
        // The 1 reserves exactly one observable local field, index 0. TimetableBindingImpl2's
        // onFieldChange treats that index as the included RadioGroupHomeBinding.
        super((Object) bindingComponent, root, 1);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.timeText = timeText;
        this.dateText = dateText;
        this.melriBexExist = melriBexExist;
        this.contentLayout = contentLayout;
        this.arrowImage = arrowImage;
        this.loadingView = loadingView;
        this.dividerView = dividerView;
        // The nested binding arrives already built and is not re-created here. Whoever constructs
        // this class must have bound the included layout first.
        this.radioGroupHome = radioGroupHome;
        this.backButton = backButton;
        this.balloonLayout = balloonLayout;
        this.headerLayout = headerLayout;
        this.lineText = lineText;
        this.tabContentLayout = tabContentLayout;
        this.directionText = directionText;
        this.stopNameText = stopNameText;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.buttonLayout = buttonLayout;
        this.buttonText = buttonText;
        this.buttonIcon0 = buttonIcon0;
        this.buttonLabel0 = buttonLabel0;
        this.bottomDivider = bottomDivider;
        this.closeButton = closeButton;
    }

}
