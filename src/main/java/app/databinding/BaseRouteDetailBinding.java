package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.weltalin.android.apps.transit.ui.view.MaxCongestionView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

/**
 * Binding of view_train_data, one train of the train list: times, changes, destination, cars, track,
 * caution, the realtime bus and train views, the peak congestion and the seat vacancy. Views come in
 * the order RouteDetailBinding passes them (alphabetical order of their ids).
 */
public abstract class BaseRouteDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView arrivalTimeText;
    @NonNull
    public final TextView changeCountText;
    @NonNull
    public final TextView connector;
    @NonNull
    public final TextView dot;
    @NonNull
    public final TextView departureTimeText;
    @NonNull
    public final LinearLayout vacancyLayout;
    @NonNull
    public final TextView vacancyTitle;
    @NonNull
    public final FlexboxLayout vacancySeatList;
    @NonNull
    public final ImageView firstStationIcon;
    @NonNull
    public final ImageView greenCarIcon;
    @NonNull
    public final TextView cautionIcon;
    @NonNull
    public final MaxCongestionView maxCongestion;
    @NonNull
    public final TextView carNumText;
    @NonNull
    public final RealTimeBusView realTimeBus;
    @NonNull
    public final RealTimeTrainView realTimeTrain;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final TextView trackNumberText;
    @NonNull
    public final TextView trackLabelText;
    @NonNull
    public final TextView cautionText;
    @NonNull
    public final TextView serviceEndView;
    @NonNull
    public final TextView requiredTimeText;
    @NonNull
    public final TextView destinationText;

    protected BaseRouteDetailBinding(DataBindingComponent bindingComponent, View root, TextView arrTime, TextView changeNum,
            TextView changeNumLabel, TextView changeNumTitle, TextView depTime, LinearLayout diaVacancySeatArea,
            TextView diaVacancySeatLabel, FlexboxLayout diaVacancySeatTexts, ImageView firstStation, ImageView greenCar,
            TextView labelSpecialTrain, MaxCongestionView maxCongestion, TextView numOfCar, RealTimeBusView realtimeBus,
            RealTimeTrainView realtimeTrain, ImageView rightArrow, TextView searchHomeNum, TextView searchHomeNumLabel,
            TextView specialTrainName, TextView stop, TextView totalRequiredTime, TextView trainName) {
        super((Object) bindingComponent, root, 0);
        this.arrivalTimeText = arrTime;
        this.changeCountText = changeNum;
        this.connector = changeNumLabel;
        this.dot = changeNumTitle;
        this.departureTimeText = depTime;
        this.vacancyLayout = diaVacancySeatArea;
        this.vacancyTitle = diaVacancySeatLabel;
        this.vacancySeatList = diaVacancySeatTexts;
        this.firstStationIcon = firstStation;
        this.greenCarIcon = greenCar;
        this.cautionIcon = labelSpecialTrain;
        this.maxCongestion = maxCongestion;
        this.carNumText = numOfCar;
        this.realTimeBus = realtimeBus;
        this.realTimeTrain = realtimeTrain;
        this.arrowIcon = rightArrow;
        this.trackNumberText = searchHomeNum;
        this.trackLabelText = searchHomeNumLabel;
        this.cautionText = specialTrainName;
        this.serviceEndView = stop;
        this.requiredTimeText = totalRequiredTime;
        this.destinationText = trainName;
    }
}
