/*
 * Holds the twelve views of a map screen as final fields: back and menu buttons, two check boxes,
 * a controls area, a title, a settings button, a legend, a bottom area with a close button and
 * info text, and a MapBoxView. It also declares a bindable railmapState property. A concrete
 * binding fills the views through the constructor and implements setRailmapState.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapActivity;
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView;

public abstract class RailmapBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final CheckBox trafficCheckBox;

  @NonNull
  public final CheckBox busCheckBox;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MapBoxView mapView;

  /**
   * Abstract, so storing the state and applying it to the views is left to the concrete binding. A
   * null state is allowed by the annotation.
   */
  public abstract void setRailmapState(@Nullable RailmapActivity.RailmapState railmapState);

  /**
   * The twelve view arguments are stored positionally. Callers must keep this exact order, because
   * several parameters share a type and a swap would still compile. The 0 means no observable
   * fields are tracked.
   */
  public RailmapBinding(DataBindingComponent _bindingComponent, View _root,
      ImageButton backButton, ImageButton menuButton,
      CheckBox trafficCheckBox, CheckBox busCheckBox,
      RelativeLayout controlsLayout, TextView titleText,
      Button settingsButton, LinearLayout legendLayout,
      RelativeLayout bottomLayout, Button closeButton,
      TextView infoText, MapBoxView mapView) {
    super((Object) _bindingComponent, _root, 0);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.trafficCheckBox = trafficCheckBox;
    this.busCheckBox = busCheckBox;
    this.controlsLayout = controlsLayout;
    this.titleText = titleText;
    this.settingsButton = settingsButton;
    this.legendLayout = legendLayout;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.infoText = infoText;
    this.mapView = mapView;
  }

  /**
   * Starts null, and nothing in this class assigns it.
   */
  @Bindable
  public RailmapActivity.RailmapState railmapState;
}
