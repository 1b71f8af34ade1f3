/*
 * A TimePicker that, when a touch starts, asks its parents not to intercept the rest of that
 * gesture, so an enclosing scroll container does not take it over. It never intercepts events
 * itself and lets them reach its children.
 */
package jp.co.weltalin.android.apps.transit.ui.view.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class CustomTimePicker extends TimePicker {
	
	public CustomTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTimePicker(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getActionMasked()) {
			ViewParent parent = getParent();
			if (null != parent) {
				// 親にタッチイベントを横取りされないようにする
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}

		return false;
	}
}
