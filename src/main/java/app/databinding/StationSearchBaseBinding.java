/*
 * Collects the views of a station search screen: a toolbar with its underline, three buttons in a
 * button area, history, suggestion and around lists with their scroll views, registered station
 * and bus frames, and a prompt shown around location settings. Every field is final and non-null
 * and there are no bindable variables, so StationSearchBinding supplies the lifecycle methods.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class StationSearchBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addressSearchLayout;
    @NonNull
    public final LinearLayout anchorLayout;
    @NonNull
    public final ScrollView aroundScroll;
    @NonNull
    public final Button aroundButton;
    @NonNull
    public final LinearLayout buttonAreaLayout;
    @NonNull
    public final Button historyButton;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final ScrollView historyListScroll;
    /**
     * historyTitle is typed as plain View, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View historyTitle;
    @NonNull
    public final TextView locationSettingButton;
    @NonNull
    public final LinearLayout noLocationSettingLayout;
    @NonNull
    public final TextView noHistoryText;
    @NonNull
    public final FrameLayout registBusListLayout;
    @NonNull
    public final FrameLayout registStationListLayout;
    @NonNull
    public final Button registButton;
    @NonNull
    public final RelativeLayout landmarkScrollLayout;

    @NonNull
    public final LinearLayout suggestLayout;
    @NonNull
    public final ScrollView suggestItemsScroll;
    @NonNull
    public final TextView localSettingText;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final ImageView toolBarUnderline;

    /**
     * Parameters are sorted by their own names, which differ from the fields they feed, for
     * example addressSearchButton becomes addressSearchLayout, btnArea becomes buttonAreaLayout
     * and registBusIist becomes registBusListLayout; the casts in StationSearchBinding must line
     * up with this order, not with the field declarations.
     */
    public StationSearchBaseBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout addressSearchButton, LinearLayout anchorArea, ScrollView arounList, LinearLayout btnArea, Button btnAround, Button btnHistory, Button btnRegist, LinearLayout historyLayout, ScrollView historyList, View historyTitle, LinearLayout listNoLocationSetting, TextView locationSettingBtn, TextView noHistory, FrameLayout registBusIist, FrameLayout registStationList, RelativeLayout scrollLandmark, LinearLayout suggestList, ScrollView suggestListItems, TextView textLocalSetting, Toolbar toolBar, ImageView toolBarUnderline) {
        super((Object) dataBindingComponent, view, 0);

        // Assignments run in a different order from the parameters, but each final field is
        // written exactly once, as Java requires before the constructor ends.
        this.addressSearchLayout = addressSearchButton;
        this.anchorLayout = anchorArea;
        this.aroundButton = btnAround;
        this.buttonAreaLayout = btnArea;
        this.registButton = btnRegist;
        this.historyButton = btnHistory;
        this.aroundScroll = arounList;
        this.historyLayout = historyLayout;
        this.historyListScroll = historyList;
        this.historyTitle = historyTitle;
        this.noLocationSettingLayout = listNoLocationSetting;
        this.locationSettingButton = locationSettingBtn;
        this.noHistoryText = noHistory;
        this.registBusListLayout = registBusIist;
        this.registStationListLayout = registStationList;
        this.landmarkScrollLayout = scrollLandmark;
        this.suggestLayout = suggestList;
        this.suggestItemsScroll = suggestListItems;
        this.localSettingText = textLocalSetting;
        this.toolBar = toolBar;
        this.toolBarUnderline = toolBarUnderline;
    }
}
