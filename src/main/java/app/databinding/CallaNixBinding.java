/*
 * Holds a layout's fare view, spacer and summary view as fields, so callers reach them without
 * looking them up. The constructor stores each view once, and the 0 passed to the base constructor
 * means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareView;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixSummaryView;

public abstract class CallaNixBinding extends ViewDataBinding {
  @NonNull
  public final CallaNixFareView fareView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final CallaNixSummaryView summaryView;

  public CallaNixBinding(DataBindingComponent _bindingComponent, View _root,
      CallaNixFareView fareView, Space spacer, CallaNixSummaryView summaryView) {
    super((Object) _bindingComponent, _root, 0);
    this.fareView = fareView;
    this.spacer = spacer;
    this.summaryView = summaryView;
  }

}
