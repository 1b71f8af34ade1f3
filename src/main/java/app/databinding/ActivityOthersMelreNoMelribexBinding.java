/*
 * Abstract data-binding holder that keeps final references to eight views of one layout: two
 * buttons, two dividers, a constraint Group, a title TextView, a CustomIntervalTimePicker and a
 * SwitchCompat. It also has one bindable view model field. The constructor only stores the views
 * it is given, so whatever builds this binding must find each view first, and the view fields
 * never change afterwards. A view model is pushed in through the abstract setViewModel, which a
 * concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.melreno.melribex.OthersMelreNoMelribexViewModel;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomIntervalTimePicker;

public abstract class ActivityOthersMelreNoMelribexBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button okButton;
    @NonNull
    public final View divider;
    @NonNull
    public final Group groupTime;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final CustomIntervalTimePicker timePicker;
    @NonNull
    public final SwitchCompat switchCompat;
    @Bindable
    public OthersMelreNoMelribexViewModel viewModel;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public ActivityOthersMelreNoMelribexBinding(DataBindingComponent component,
                           @NonNull View componentRoot,
                           @NonNull Button cancelButton,
                           @NonNull Button okButton,
                           @NonNull View divider,
                           @NonNull Group groupTime,
                           @NonNull TextView titleText,
                           @NonNull View bottomDivider,
                           @NonNull CustomIntervalTimePicker timePicker,
                           @NonNull SwitchCompat switchCompat)
    {
        // The last argument to ViewDataBinding is the number of observed local fields. One slot is
        // reserved here, as ContainerBaseBinding also does, while most other bases in this package
        // pass zero.
        super(component, componentRoot, 1);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.divider = divider;
        this.groupTime = groupTime;
        this.titleText = titleText;
        this.bottomDivider = bottomDivider;
        this.timePicker = timePicker;
        this.switchCompat = switchCompat;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

    public abstract void setViewModel(@Nullable OthersMelreNoMelribexViewModel viewModel);

}
