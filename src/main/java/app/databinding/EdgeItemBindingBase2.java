package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_item_timetable_station, one stop of the train's station list: its times, name and
 * boarding restriction, the route line pieces around the stop marker and the vehicle position icons.
 * Views come in the order EdgeItemBinding4 passes them.
 */
public abstract class EdgeItemBindingBase2 extends ViewDataBinding {
    @NonNull
    public final ImageView lineTop;
    @NonNull
    public final ImageView stopMarker;
    @NonNull
    public final ImageView upperLine;
    @NonNull
    public final ImageView lowerLine;
    @NonNull
    public final TextView timePrimary;
    @NonNull
    public final TextView timeSecondary;
    @NonNull
    public final TextView stationName;
    @NonNull
    public final ImageView positionIcon;
    @NonNull
    public final ImageView altPositionIcon;
    @NonNull
    public final TextView timeTextView;
    @NonNull
    public final RelativeLayout iconGroup;
    @NonNull
    public final TextView restrictionText;
    @NonNull
    public final TextView subText;
    @NonNull
    public final LinearLayout rowRoot;
    @NonNull
    public final LinearLayout sideLine;

    protected EdgeItemBindingBase2(DataBindingComponent bindingComponent, View root, ImageView timeLabelDummy2,
            ImageView stationBarBase, ImageView timeLayout, ImageView timeLabelDummy, TextView timeArrLabel,
            TextView goalTime, TextView goalLabel, ImageView timeDepLabel, ImageView startTime, TextView startLabel,
            RelativeLayout colorLineParent, TextView colorLineAbove, TextView colorLineBelow, LinearLayout getOnOff,
            LinearLayout colorLine, LinearLayout bottomRealtime) {
        super((Object) bindingComponent, root, 0);
        this.lineTop = timeLabelDummy2;
        this.stopMarker = stationBarBase;
        this.upperLine = timeLayout;
        this.lowerLine = timeLabelDummy;
        this.timePrimary = timeArrLabel;
        this.timeSecondary = goalTime;
        this.stationName = goalLabel;
        this.positionIcon = timeDepLabel;
        this.altPositionIcon = startTime;
        this.timeTextView = startLabel;
        this.iconGroup = colorLineParent;
        this.restrictionText = colorLineAbove;
        this.subText = colorLineBelow;
        this.rowRoot = getOnOff;
        this.sideLine = colorLine;
    }
}
