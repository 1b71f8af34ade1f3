package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

/**
 * Binding of fragment_timetable_station_list: the train's header (rail name, goal, vendor train id,
 * type, special comment), the drive and guide comments, the loading bar, the realtime bus and train
 * views and the station rows. Views come in the order TimetableDetailBindingImpl passes them; the
 * type name and the station info row, which it does not pass, are looked up by id.
 */
public abstract class FragmentTimetableStationListBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RealTimeBusView busPositionView;
    @NonNull
    public final RealTimeTrainView trainPositionView;
    @NonNull
    public final View commentContainer;
    @NonNull
    public final TextView goalView;
    @NonNull
    public final TextView directionLabelView;
    @NonNull
    public final TextView directionSuffixView;
    @NonNull
    public final TextView commentView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout stationListLayout;
    @NonNull
    public final HorizontalLoadingView loadingView;
    @NonNull
    public final ImageView greenCarLabel;
    @NonNull
    public final View commentDivider;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final TextView driveCommentTitle;
    @NonNull
    public final TextView driveCommentText;
    @NonNull
    public final TextView guideCommentTitle;
    @NonNull
    public final TextView guideCommentText;
    @NonNull
    public final TextView typeNameView;
    @NonNull
    public final TextView stationInfoView;

    protected FragmentTimetableStationListBinding(DataBindingComponent bindingComponent, View root, TextView railname,
            View divider, TextView timetableTitle, TextView timetableSpecialComment, ImageView greenCarLabel,
            HorizontalLoadingView horizontalLoading, LinearLayout goalFrame, TextView textSpecialComment,
            RealTimeBusView realtimeBus, RealTimeTrainView realtimeTrain, LinearLayout textDriveLayout, TextView goalName,
            TextView goalNameLabel, TextView vendorTrainId, TextView textDriveTitle, TextView textDriveComment,
            NestedScrollView timetableScrollView, LinearLayout resultDetail, TextView textGuideTitle,
            TextView textGuideComment) {
        super((Object) bindingComponent, root, 0);
        this.titleView = railname;
        this.busPositionView = realtimeBus;
        this.trainPositionView = realtimeTrain;
        this.commentContainer = timetableSpecialComment;
        this.goalView = goalName;
        this.directionLabelView = goalNameLabel;
        this.directionSuffixView = vendorTrainId;
        this.commentView = textSpecialComment;
        this.scrollView = timetableScrollView;
        this.stationListLayout = resultDetail;
        this.loadingView = horizontalLoading;
        this.greenCarLabel = greenCarLabel;
        this.commentDivider = divider;
        this.commentLayout = textDriveLayout;
        this.driveCommentTitle = textDriveTitle;
        this.driveCommentText = textDriveComment;
        this.guideCommentTitle = textGuideTitle;
        this.guideCommentText = textGuideComment;
        this.typeNameView = root.findViewById(R.id.train_type);
        this.stationInfoView = root.findViewById(R.id.button_station_info);
    }
}
