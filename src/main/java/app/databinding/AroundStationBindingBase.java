package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;

/**
 * Abstract binding holding the mapped views of the timetable top layout (nearby stations and bus
 * stops). It declares no bindable variables. The parameters follow AroundStationBinding's order.
 */
public abstract class AroundStationBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout adView;
    @NonNull
    public final GrayTitleBar around;
    @NonNull
    public final GrayTitleBar aroundBus;
    @NonNull
    public final ImageView aroundBusZeroMatch;
    @NonNull
    public final ImageView aroundZeroMatch;
    @NonNull
    public final Button inputSearch;
    @NonNull
    public final TextView currentLocationText;
    @NonNull
    public final LinearLayout listAroundBus;
    @NonNull
    public final RecyclerView listAroundStation;
    @NonNull
    public final LinearLayout listNoLocationSetting;
    @NonNull
    public final ProgressBar loadingAround;
    @NonNull
    public final ProgressBar loadingAroundBus;
    @NonNull
    public final TextView noLocationSettingButton;
    @NonNull
    public final TextView noLocationSettingMessage;
    @NonNull
    public final ImageView noLocationSettingImage;

    protected AroundStationBindingBase(DataBindingComponent bindingComponent, View root,
            RelativeLayout adView, GrayTitleBar around, GrayTitleBar aroundBus,
            ImageView aroundBusZeroMatch, ImageView aroundZeroMatch, Button currentLocationBtn,
            TextView currentLocationText, LinearLayout listAroundBus, RecyclerView listAroundStation,
            LinearLayout listNoLocationSetting, ProgressBar loadingAround, ProgressBar loadingAroundBus,
            TextView locationSettingBtn, TextView locationSettingText, ImageView textLocalSetting) {
        super(bindingComponent, root, 0);
        this.adView = adView;
        this.around = around;
        this.aroundBus = aroundBus;
        this.aroundBusZeroMatch = aroundBusZeroMatch;
        this.aroundZeroMatch = aroundZeroMatch;
        this.inputSearch = currentLocationBtn;
        this.currentLocationText = currentLocationText;
        this.listAroundBus = listAroundBus;
        this.listAroundStation = listAroundStation;
        this.listNoLocationSetting = listNoLocationSetting;
        this.loadingAround = loadingAround;
        this.loadingAroundBus = loadingAroundBus;
        this.noLocationSettingButton = locationSettingBtn;
        this.noLocationSettingMessage = locationSettingText;
        this.noLocationSettingImage = textLocalSetting;
    }
}
