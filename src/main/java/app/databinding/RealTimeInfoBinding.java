/*
 * Gives typed access to the 21 views of a real-time transit row, with train and bus variants,
 * icons, texts, a check box and a flexbox of tags. It also carries six bindable values: five
 * strings and one Boolean. Each value has a public field, a getter that returns that field, and an
 * abstract setter that a subclass implements. No shown code writes these values into views, so
 * that work belongs to the subclass. The views are set once in the constructor and never replaced.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

public abstract class RealTimeInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView delayText;

    @NonNull
    public final TextView platformText;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final CheckBox favoriteCheck;

    @NonNull
    public final ImageView trainIcon;

    @NonNull
    public final TextView typeText;

    /**
     * Typed as a plain View, like bottomDivider, so only View methods are available on it without
     * a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView routeText;

    @NonNull
    public final ImageView busIcon;

    @NonNull
    public final TextView stopText;

    @NonNull
    public final RealTimeBusView busView;

    @NonNull
    public final RealTimeTrainView trainView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView lineText;

    @NonNull
    public final TextView kindText;

    @NonNull
    public final FlexboxLayout tagLayout;

    @NonNull
    public final TextView distanceText;

    @Bindable
    public String mLineName;

    @Bindable
    public String mDeparture;

    @Bindable
    public Boolean mRegistered;

    @Bindable
    public String mArrival;

    @Bindable
    public String mBusName;

    @Bindable
    public String mTimeLabel;

    /**
     * Wiring is by position. There are eleven TextView and four ImageView parameters, so swapping
     * two of the same type compiles and stores the wrong view.
     */
    public RealTimeInfoBinding(DataBindingComponent bindingComponent, View root,
                               ImageView statusIcon,
                               TextView nameText,
                               TextView timeText,
                               TextView delayText,
                               TextView platformText,
                               ImageView arrowIcon,
                               CheckBox favoriteCheck,
                               ImageView trainIcon,
                               TextView typeText,
                               View divider,
                               TextView routeText,
                               ImageView busIcon,
                               TextView stopText,
                               RealTimeBusView busView,
                               RealTimeTrainView trainView,
                               View bottomDivider,
                               TextView countText,
                               TextView lineText,
                               TextView kindText,
                               FlexboxLayout tagLayout,
                               TextView distanceText) {
        // The 0 reserves no observable local fields for this binding; the base also keeps root as
        // the binding's root view.
        super((Object) bindingComponent, root, 0);
        this.statusIcon = statusIcon;
        this.nameText = nameText;
        this.timeText = timeText;
        this.delayText = delayText;
        this.platformText = platformText;
        this.arrowIcon = arrowIcon;
        this.favoriteCheck = favoriteCheck;
        this.trainIcon = trainIcon;
        this.typeText = typeText;
        this.divider = divider;
        this.routeText = routeText;
        this.busIcon = busIcon;
        this.stopText = stopText;
        this.busView = busView;
        this.trainView = trainView;
        this.bottomDivider = bottomDivider;
        this.countText = countText;
        this.lineText = lineText;
        this.kindText = kindText;
        this.tagLayout = tagLayout;
        this.distanceText = distanceText;
    }

    public abstract void setLineName(@Nullable String lineName);

    public abstract void setDeparture(@Nullable String departure);

    /**
     * Takes a boxed Boolean, so null is a third state besides true and false.
     */
    public abstract void setRegistered(@Nullable Boolean registered);

    @Nullable
    public Boolean getRegistered() {
        return mRegistered;
    }

    public abstract void setArrival(@Nullable String arrival);

    public abstract void setBusName(@Nullable String busName);

    public abstract void setTimeLabel(@Nullable String timeLabel);

    /**
     * Like the other getters, it returns its field as is, with no default substituted for null.
     */
    @Nullable
    public String getLineName() {
        return mLineName;
    }

    @Nullable
    public String getDeparture() {
        return mDeparture;
    }

    @Nullable
    public String getArrival() {
        return mArrival;
    }

    @Nullable
    public String getBusName() {
        return mBusName;
    }

    @Nullable
    public String getTimeLabel() {
        return mTimeLabel;
    }

}
