/*
 * Holds a station name text view and the linear layout listing rail directions as final fields.
 * Unlike the other bindings in this package, its constructor takes the component as the last
 * argument.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RailDirectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout railDirectionList;

  @NonNull
  public final TextView stationName;

  public RailDirectionBinding(View _root, LinearLayout railDirectionList, TextView stationName,
      DataBindingComponent _bindingComponent) {
    super((Object) _bindingComponent, _root, 0);
    this.railDirectionList = railDirectionList;
    this.stationName = stationName;
  }

}
