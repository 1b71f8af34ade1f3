/*
 * Binds a layout with a single title text view and no variables or id table. The constructor
 * passes the view to the base class, and invalidateAll raises one dirty bit and requests a rebind.
 * executeBindings clears that bit without writing to the text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class SingleTextBinding5 extends SingleTextBinding4 {
  public long dirtyFlags;

  public SingleTextBinding5(DataBindingComponent bindingComponent, View root, TextView titleText) {
    super(bindingComponent, root, titleText);
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Pending until the next executeBindings, the only method that resets the flag to 0.
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
