/*
 * Holds two text views of a simple row layout and offers an inflate shortcut. The shortcut builds
 * the row from item_station_info_detail_simple without a parent and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class StationInfoDetailSimpleBinding extends ViewDataBinding {
  @NonNull
  public final TextView lineNameText;

  @NonNull
  public final TextView stationNameText;

  public StationInfoDetailSimpleBinding(DataBindingComponent _bindingComponent, View _root,
      TextView lineNameText, TextView stationNameText) {
    super((Object) _bindingComponent, _root, 0);
    this.lineNameText = lineNameText;
    this.stationNameText = stationNameText;
  }

  @NonNull
  public static StationInfoDetailSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attach flag give a detached row with no parent layout parameters;
    // the default component supplies any binding adapters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_station_info_detail_simple, null, false, DataBindingUtil.getDefaultComponent());
  }
}
