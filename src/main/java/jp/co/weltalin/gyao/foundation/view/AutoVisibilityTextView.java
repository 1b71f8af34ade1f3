/*
 * TextView whose visibility follows its content: non-empty text makes it visible, and null or
 * empty text makes it GONE.
 */
package jp.co.weltalin.gyao.foundation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoVisibilityTextView extends TextView {
    public AutoVisibilityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Setting "" gives length 0, so the view is hidden; setting "Ad" shows it.
        if (text != null && text.length() != 0) {
            this.setVisibility(0);
        } else {
            this.setVisibility(8);
        }

    }

    public AutoVisibilityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
