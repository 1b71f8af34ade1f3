/*
 * Holds the views of a scrolling layout as final fields: a text view, a content area, the
 * ScrollView, an action button and a footer. A concrete binding sets them once through the
 * constructor. No variables or binding code are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * The arguments are stored as given. The 0 passed on tells ViewDataBinding that no observable
   * fields are tracked.
   */
  public ScrollContentBinding(DataBindingComponent _bindingComponent, View _root,
      TextView textView, LinearLayout contentLayout,
      ScrollView scrollView, Button actionButton,
      LinearLayout footerLayout) {
    super((Object) _bindingComponent, _root, 0);
    this.textView = textView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
  }
}
