/*
 * Holds the views of a layout with a header, a body and a NestedScrollView, plus three text views,
 * as final fields. A concrete binding sets them once through the constructor. No variables or
 * binding code live here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NestedScrollBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * The arguments are stored in the field of the same name. The 0 passed on means no observable
   * fields are tracked.
   */
  public NestedScrollBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout headerLayout, LinearLayout bodyLayout,
      NestedScrollView scrollView, TextView firstText,
      TextView secondText, TextView thirdText) {
    super((Object) _bindingComponent, _root, 0);
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
