/*
 * Exposes a single label text view as a final field; the base class tracks no observable fields
 * for this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView label;

  public TextBinding2(DataBindingComponent _bindingComponent, View _root,
      TextView label) {
    super((Object) _bindingComponent, _root, 0);
    this.label = label;
  }
}
