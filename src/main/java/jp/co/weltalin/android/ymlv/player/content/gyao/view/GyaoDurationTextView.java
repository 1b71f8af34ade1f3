/*
 * TextView for the duration label that drops a single leading minus sign from any text it receives
 * and makes itself visible on every setText. For example, "-12:34" is shown as "12:34".
 */
package jp.co.weltalin.android.ymlv.player.content.gyao.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class GyaoDurationTextView extends TextView {

    public GyaoDurationTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextUtils.isEmpty guards the subSequence call, so null or empty text is passed through
        // unchanged.
        if (!TextUtils.isEmpty(text) && TextUtils.equals(text.subSequence(0, 1), "-")) {
            text = text.subSequence(1, text.length());
        }

        super.setText(text, type);

        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public GyaoDurationTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
