package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout EventStatusBinding binds, in its constructor's order. It has no variables.
 */
public abstract class EventStatusBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView eventData;
    @NonNull
    public final LinearLayout statusHeader;
    @NonNull
    public final LinearLayout statusIcon;
    @NonNull
    public final LinearLayout eventMajor;
    @NonNull
    public final LinearLayout statusTitle;
    @NonNull
    public final LinearLayout congestionHelp;
    @NonNull
    public final LinearLayout listLevel3;
    @NonNull
    public final ImageView icnStationStatus;
    @NonNull
    public final TextView eventBuzz;

    public EventStatusBindingBase(DataBindingComponent bindingComponent, View root, ImageView eventData, LinearLayout statusHeader, LinearLayout statusIcon, LinearLayout eventMajor, LinearLayout statusTitle, LinearLayout congestionHelp, LinearLayout listLevel3, ImageView icnStationStatus, TextView eventBuzz) {
        super((Object) bindingComponent, root, 0);
        this.eventData = eventData;
        this.statusHeader = statusHeader;
        this.statusIcon = statusIcon;
        this.eventMajor = eventMajor;
        this.statusTitle = statusTitle;
        this.congestionHelp = congestionHelp;
        this.listLevel3 = listLevel3;
        this.icnStationStatus = icnStationStatus;
        this.eventBuzz = eventBuzz;
    }
}
