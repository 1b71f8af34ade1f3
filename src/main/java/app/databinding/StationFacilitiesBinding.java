/*
 * Exposes a RecyclerView, two image views and a StationFacilitiesView from one layout as final
 * fields. The constructor stores the views found by a subclass; there are no bindable variables
 * and no other behaviour.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.ui.view.ridingposition.StationFacilitiesView;

public abstract class StationFacilitiesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView facilityList;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final StationFacilitiesView facilitiesView;

  public StationFacilitiesBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView facilityList, ImageView upIcon, ImageView downIcon,
      StationFacilitiesView facilitiesView) {
    // 0 local fields: this binding observes nothing, and callers drive the views directly.
    super((Object) _bindingComponent, _root, 0);
    this.facilityList = facilityList;
    this.upIcon = upIcon;
    this.downIcon = downIcon;
    this.facilitiesView = facilitiesView;
  }
}
