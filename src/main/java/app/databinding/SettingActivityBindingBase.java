package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity;

/**
 * Binding of activity_setting: the clickable setting rows, the login name and the syrorex row, and
 * the bindable view model. Views come in the order SettingActivityBinding passes them; no_login,
 * on_login and push_info_set are looked up by id where they are used.
 */
public abstract class SettingActivityBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout accountRegistView;
    @NonNull
    public final LinearLayout alarmView;
    @NonNull
    public final TextView icCardView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView busEditView;
    @NonNull
    public final TextView melribexView;
    @NonNull
    public final TextView spotEditView;
    @NonNull
    public final TextView stationEditView;
    @NonNull
    public final LinearLayout campaignView;
    @NonNull
    public final TextView syrorexLabel;
    @NonNull
    public final LinearLayout syrorexView;
    @NonNull
    public final TextView syrorexStatus;
    @NonNull
    public final TextView addressView;
    @NonNull
    public final TextView shortcutView;

    @Bindable
    @Nullable
    public SettingActivity.SettingViewModel viewModel;

    protected SettingActivityBindingBase(DataBindingComponent bindingComponent, View root, RelativeLayout accountRegistView,
            LinearLayout alarmView, TextView icCardView, TextView nameView, LinearLayout noLogin, LinearLayout onLogin,
            TextView pushInfoSet, TextView busEditView, TextView melribexView, TextView spotEditView, TextView stationEditView,
            LinearLayout campaignView, TextView syrorexLabel, LinearLayout syrorexView, TextView syrorexStatus,
            TextView addressView, TextView shortcutView) {
        super((Object) bindingComponent, root, 0);
        this.accountRegistView = accountRegistView;
        this.alarmView = alarmView;
        this.icCardView = icCardView;
        this.nameView = nameView;
        this.busEditView = busEditView;
        this.melribexView = melribexView;
        this.spotEditView = spotEditView;
        this.stationEditView = stationEditView;
        this.campaignView = campaignView;
        this.syrorexLabel = syrorexLabel;
        this.syrorexView = syrorexView;
        this.syrorexStatus = syrorexStatus;
        this.addressView = addressView;
        this.shortcutView = shortcutView;
    }

    public abstract void setViewModel(@Nullable SettingActivity.SettingViewModel viewModel);
}
