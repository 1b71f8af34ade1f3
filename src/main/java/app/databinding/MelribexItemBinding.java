/*
 * Declares the views of one list row layout and six bindable values that a subclass writes into
 * them: five strings and a push flag. inflate builds the row from list_item_timetable_top_train
 * through DataBindingUtil, which returns the binding generated for that layout, so this type and
 * that layout must stay paired or the returned binding will not match. Every setter is abstract;
 * the subclass stores each value and decides how it reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class MelribexItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VISIBILITY = 0;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstTrain;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView departureTimeText;

  @NonNull
  public final View spacerView;

  @NonNull
  public final Group railInfo;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView originalTime;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final TextView actionText;

  @Bindable
  public String mLineName;

  @Bindable
  public String mLineNameKana;

  /**
   * A boxed Boolean, so it can be null as well as true or false, matching the nullable setter.
   */
  @Bindable
  public Boolean mPushEnabled;

  @Bindable
  public String mRailName;

  @Bindable
  public String mStatusText;

  @Bindable
  public String mTimeText;

  public MelribexItemBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, TextView subtitleText, ImageView iconImage, TextView detailText,
      View divider, ImageView firstTrain, View topDivider, View bottomDivider, TextView departureTimeText,
      View spacerView, Group railInfo, TextView extraText, View secondDivider, TextView originalTime,
      TextView footnoteText, TextView actionText) {
    // 0 local fields: the values arrive only through the setters, not from observed objects.
    super((Object) _bindingComponent, _root, 0);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.detailText = detailText;
    this.divider = divider;
    this.firstTrain = firstTrain;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.departureTimeText = departureTimeText;
    this.spacerView = spacerView;
    this.railInfo = railInfo;
    this.extraText = extraText;
    this.secondDivider = secondDivider;
    this.originalTime = originalTime;
    this.footnoteText = footnoteText;
    this.actionText = actionText;
  }

  /**
   * Each setter takes null; the subclass decides how a null value is shown.
   */
  public abstract void setLineName(@Nullable String lineName);

  public abstract void setLineNameKana(@Nullable String lineNameKana);

  public abstract void setPushEnabled(@Nullable Boolean pushEnabled);

  public abstract void setRailName(@Nullable String railName);

  public abstract void setStatusText(@Nullable String statusText);

  public abstract void setTimeText(@Nullable String timeText);

  /**
   * With attachToRoot false, the root only supplies layout parameters; with true, the inflated row
   * is also added to it.
   */
  @NonNull
  public static MelribexItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_timetable_top_train, root, attachToRoot);
  }
}
