/*
 * An ImageSpan that caches its drawable behind a weak reference and draws it at a vertical offset
 * computed from the line box and the paint's font metrics.
 */
package app.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class DrawableImageSpan extends ImageSpan {
    public WeakReference<Drawable> drawableRef;

    public DrawableImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        // getDrawable runs only when nothing is cached or the cached drawable has been
        // garbage-collected, and the result is cached again.
        Reference<Drawable> ref = this.drawableRef;
        Drawable drawable = null;
        if (ref != null) {
            drawable = ref.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        canvas.save();
        int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        int textHeight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
        // If the line box is shorter than the text height, the drawable's bottom sits on bottom.
        // Otherwise it is centred in the text height measured up from bottom. For example, bottom
        // 100, text height 40 and drawable height 20 give 100 - 40 + 10 = 70.
        float translateY = (bottom - top < textHeight) 
                ? (bottom - drawableHeight) 
                : ((bottom - textHeight) + (textHeight - drawableHeight) / 2);
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
