/*
 * Exposes the views of a memo editing layout and one bindable slot typed as
 * MemoEditActivity.BindingCallback. A subclass implements setMemo to connect that callback with
 * the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;

public abstract class MemoEditBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout memoContainer;

  @NonNull
  public final FrameLayout colorFrame;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Holds a callback object from the activity, not memo text; it stays null until setMemo is
   * called.
   */
  @Bindable
  public MemoEditActivity.BindingCallback mMemo;

  public MemoEditBinding(DataBindingComponent _bindingComponent, View _root,
      Button saveButton, LinearLayout memoContainer, FrameLayout colorFrame, TextView memoText,
      LinearLayout buttonContainer) {
    super((Object) _bindingComponent, _root, 0);
    this.saveButton = saveButton;
    this.memoContainer = memoContainer;
    this.colorFrame = colorFrame;
    this.memoText = memoText;
    this.buttonContainer = buttonContainer;
  }

  /**
   * The subclass is expected to store the value and schedule a rebind, as the detail binding does
   * with its view model.
   */
  public abstract void setMemo(@Nullable MemoEditActivity.BindingCallback memo);
}
