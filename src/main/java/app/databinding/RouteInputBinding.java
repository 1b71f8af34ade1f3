/*
 * Binds the route-input form: slots cover the start and goal names, a via-station area with its
 * add link, a swap button and a microphone button. The constructor passes the kept views to the
 * base class and calls invalidateAll. No variables are declared, so executeBindings only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class RouteInputBinding extends ButtonBarBinding3 {
  @Nullable
  public static final SparseIntArray sViewIds;

  public long dirtyFlags;

  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.start_name_layout_position, 1);
    sViewIds.put(R.id.start_name_label, 2);
    sViewIds.put(R.id.start_name, 3);
    sViewIds.put(R.id.via_station_area, 4);
    sViewIds.put(R.id.add_via_link, 5);
    sViewIds.put(R.id.reverse_swap, 6);
    sViewIds.put(R.id.mic_btn, 7);
    sViewIds.put(R.id.goal_name_layout_position, 8);
    sViewIds.put(R.id.goal_name, 9);
  }

  public RouteInputBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 10 slots cover index 0, the root linear layout, plus the nine ids mapped above.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewIds));
  }

  private RouteInputBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    // Unlike the other constructors here, this base constructor takes the root first and the
    // binding component last.
    super(root, (Button) bindings[7], (Button) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[4], (TextView) bindings[9], (TextView) bindings[3], bindingComponent);
    // these views are only type-checked, they are not kept in fields
    LinearLayout goalNameLayoutPosition = (LinearLayout) bindings[8];
    TextView startNameLabel = (TextView) bindings[2];
    LinearLayout startNameLayoutPosition = (LinearLayout) bindings[1];
    // -1 marks everything dirty until invalidateAll below narrows it to 1.
    this.dirtyFlags = -1;
    ((LinearLayout) bindings[0]).setTag(null);
    // setRootTag attaches this binding to the root view so it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is accepted and discarded, so setting any variable reports success.
    return true;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
