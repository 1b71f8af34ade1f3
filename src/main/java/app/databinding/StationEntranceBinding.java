/*
 * Abstract data binding for a station entrance layout, holding two entrance views, a name text, an
 * arrow icon, a detail layout and a description text, all passed in by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.StationEntranceView;

public abstract class StationEntranceBinding extends ViewDataBinding {

  @NonNull
  public final StationEntranceView entranceFirst;

  @NonNull
  public final StationEntranceView entranceSecond;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView descriptionText;

  /**
   * Arguments are positional. entranceFirst and entranceSecond share a type, as do the two
   * TextViews, so their order alone decides which view each field receives.
   */
  public StationEntranceBinding(DataBindingComponent bindingComponent, View root,
      StationEntranceView entranceFirst, StationEntranceView entranceSecond, TextView nameText,
      ImageView arrowIcon, LinearLayout detailLayout, TextView descriptionText) {
    // Zero observed local fields are tracked; the constructor only stores the views.
    super((Object) bindingComponent, root, 0);
    this.entranceFirst = entranceFirst;
    this.entranceSecond = entranceSecond;
    this.nameText = nameText;
    this.arrowIcon = arrowIcon;
    this.detailLayout = detailLayout;
    this.descriptionText = descriptionText;
  }

}
