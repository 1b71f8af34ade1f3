/*
 * Gives typed, final access to the views of one inflated layout: two linear layouts, two text
 * views and a button. A concrete subclass finds these views and passes them into the constructor,
 * so callers can use them without looking up views by id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftBar;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout rightBar;

  @NonNull
  public final TextView rightText;

  public ButtonBarBinding2(DataBindingComponent _bindingComponent, View _root,
      LinearLayout leftBar, TextView leftText, Button actionButton, LinearLayout rightBar,
      TextView rightText) {
    // The trailing 0 is the count of observable local fields, so this binding watches no objects
    // and only changes when its views are changed directly.
    super((Object) _bindingComponent, _root, 0);
    this.leftBar = leftBar;
    this.leftText = leftText;
    this.actionButton = actionButton;
    this.rightBar = rightBar;
    this.rightText = rightText;
  }
}
