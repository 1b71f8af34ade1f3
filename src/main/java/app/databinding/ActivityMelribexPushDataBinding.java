package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView;

/**
 * Base of the immediate push settings screen's binding (activity_others_push_melribex): its views and the bindable
 * OthersPushMelribexActivity.ViewModel. OthersPushMelribexBindingImpl implements setViewModel.
 */
public abstract class ActivityMelribexPushDataBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final LinearLayout melribexBody;
    @NonNull
    public final LinearLayout melribexSettings;
    @NonNull
    public final LinearLayout noRegist;
    @NonNull
    public final LinearLayout popupLayout;
    @NonNull
    public final GrayTitleBar popupTitleBar;
    @NonNull
    public final Switch pushLevelSwitch;
    @NonNull
    public final LinearLayout dayOfWeekView;
    @NonNull
    public final TextView pushDayOfWeekText;
    @NonNull
    public final SliderView pushLevelSlider;
    @NonNull
    public final LinearLayout periodOfTimeView;
    @NonNull
    public final TextView pushTimeText;
    @NonNull
    public final Switch pushEnabledSwitch;

    @Bindable
    public OthersPushMelribexActivity.ViewModel viewModel;

    public ActivityMelribexPushDataBinding(DataBindingComponent component, @NonNull View root,
                                           @NonNull Button cancelButton, @NonNull Button saveButton,
                                           @NonNull LinearLayout melribexBody, @NonNull LinearLayout melribexSettings,
                                           @NonNull LinearLayout noRegist, @NonNull LinearLayout popupLayout,
                                           @NonNull GrayTitleBar popupTitleBar, @NonNull Switch pushLevelSwitch,
                                           @NonNull LinearLayout dayOfWeekView, @NonNull TextView pushDayOfWeekText,
                                           @NonNull SliderView pushLevelSlider, @NonNull LinearLayout periodOfTimeView,
                                           @NonNull TextView pushTimeText, @NonNull Switch pushEnabledSwitch) {
        // No observable fields: the impl binds only listeners.
        super(component, root, 0);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.melribexBody = melribexBody;
        this.melribexSettings = melribexSettings;
        this.noRegist = noRegist;
        this.popupLayout = popupLayout;
        this.popupTitleBar = popupTitleBar;
        this.pushLevelSwitch = pushLevelSwitch;
        this.dayOfWeekView = dayOfWeekView;
        this.pushDayOfWeekText = pushDayOfWeekText;
        this.pushLevelSlider = pushLevelSlider;
        this.periodOfTimeView = periodOfTimeView;
        this.pushTimeText = pushTimeText;
        this.pushEnabledSwitch = pushEnabledSwitch;
    }

    public abstract void setViewModel(@Nullable OthersPushMelribexActivity.ViewModel viewModel);
}
