package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;

/**
 * Binding of syrorex_view: the commuter-pass fare totals, the per-section details and the notes.
 * Views are passed in alphabetical order of their ids.
 */
public abstract class SyrorexFareBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView forecastDivider;
    @NonNull
    public final LinearLayout forecastFareNote;
    @NonNull
    public final TextView syrorex1MonthText;
    @NonNull
    public final TextView syrorex3MonthText;
    @NonNull
    public final TextView syrorex6MonthText;
    @NonNull
    public final LinearLayout syrorexDetail;
    @NonNull
    public final TextView offPeakNote;
    @NonNull
    public final GrayTitleBar titleBar;

    protected SyrorexFareBindingBase(DataBindingComponent bindingComponent, View root, ImageView forecastDivider,
            LinearLayout forecastFareNote, TextView syrorex1MonthText, TextView syrorex3MonthText, TextView syrorex6MonthText,
            LinearLayout syrorexDetail, TextView offPeakNote, GrayTitleBar titleBar) {
        super((Object) bindingComponent, root, 0);
        this.forecastDivider = forecastDivider;
        this.forecastFareNote = forecastFareNote;
        this.syrorex1MonthText = syrorex1MonthText;
        this.syrorex3MonthText = syrorex3MonthText;
        this.syrorex6MonthText = syrorex6MonthText;
        this.syrorexDetail = syrorexDetail;
        this.offPeakNote = offPeakNote;
        this.titleBar = titleBar;
    }
}
