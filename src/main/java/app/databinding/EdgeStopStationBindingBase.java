package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of a stop-station row (a station the ride passes or stops at between its two
 * ends) in the route detail. Fields follow the order in which EdgeStopStationBinding hands them on.
 */
public abstract class EdgeStopStationBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView bottomImakoko;
    @NonNull
    public final ImageView bottomRealtime;
    /** edge_item_color_line: the line of the ride, whose width the row's other parts follow. */
    @NonNull
    public final ImageView routeLine;
    /** edge_item_color_line_melribex: the operation-info line drawn over the ride line. */
    @NonNull
    public final LinearLayout stopLine;
    @NonNull
    public final ImageView melribexAbove;
    @NonNull
    public final ImageView melribexBelow;
    @NonNull
    public final ImageView costDowner;
    @NonNull
    public final ImageView costUpper;
    @NonNull
    public final ImageView expCostDowner;
    @NonNull
    public final ImageView expCostUpper;
    /** edge_item_landmark_icon_layout: the frame of the position marks, laid over the stop mark. */
    @NonNull
    public final FrameLayout stopMarkFrame;
    /** edge_item_stopstation_melribex_icon: the station mark on the line. */
    @NonNull
    public final ImageView stopMark;
    @NonNull
    public final ImageView iconNow;
    @NonNull
    public final ImageView imakoko;
    @NonNull
    public final ImageView realtime;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView time;
    /** edge_stopstation_time_layout: the row part that holds the stop mark. */
    @NonNull
    public final LinearLayout stopMarkContainer;

    public EdgeStopStationBindingBase(DataBindingComponent dataBindingComponent, View view,
            ImageView bottomImakoko, ImageView bottomRealtime, ImageView routeLine, LinearLayout stopLine,
            ImageView melribexAbove, ImageView melribexBelow, ImageView costDowner, ImageView costUpper,
            ImageView expCostDowner, ImageView expCostUpper, FrameLayout stopMarkFrame, ImageView stopMark,
            ImageView iconNow, ImageView imakoko, ImageView realtime, TextView name, TextView time,
            LinearLayout stopMarkContainer) {
        super((Object) dataBindingComponent, view, 0);
        this.bottomImakoko = bottomImakoko;
        this.bottomRealtime = bottomRealtime;
        this.routeLine = routeLine;
        this.stopLine = stopLine;
        this.melribexAbove = melribexAbove;
        this.melribexBelow = melribexBelow;
        this.costDowner = costDowner;
        this.costUpper = costUpper;
        this.expCostDowner = expCostDowner;
        this.expCostUpper = expCostUpper;
        this.stopMarkFrame = stopMarkFrame;
        this.stopMark = stopMark;
        this.iconNow = iconNow;
        this.imakoko = imakoko;
        this.realtime = realtime;
        this.name = name;
        this.time = time;
        this.stopMarkContainer = stopMarkContainer;
    }
}
