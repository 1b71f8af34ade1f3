/*
 * Date picker that, when a touch starts on it, asks its parent chain to stop intercepting that
 * gesture, so an enclosing scroll container does not take over drags inside the picker.
 */
package jp.co.weltalin.android.apps.transit.ui.view.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class CustomDatePicker extends DatePicker {

  public CustomDatePicker(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public CustomDatePicker(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomDatePicker(final Context context) {
    super(context);
  }

  /**
   * Returns false so the picker's children still get every event; the request goes out only on
   * ACTION_DOWN, and the framework resets it for each new gesture.
   */
  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    final int action = ev.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      final ViewParent parent = getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
    }
    return false;
  }
}
