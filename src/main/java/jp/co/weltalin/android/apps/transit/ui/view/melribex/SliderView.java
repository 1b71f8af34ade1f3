package jp.co.weltalin.android.apps.transit.ui.view.melribex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.co.weltalin.android.apps.transit.R;

/**
 * A slider with stops 1 to MAX_POSITION on a horizontal track. A tap or drag moves the knob to the
 * nearest stop; a move by touch tells the SliderListener.
 */
public class SliderView extends View {
    public static final int DEFAULT_POSITION = 1;
    public static final int MAX_POSITION = 3;

    public interface SliderListener {
        void onSliderChanged();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sliderPosition = DEFAULT_POSITION;
    private SliderListener sliderListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.v1_border_divider_medium));
        trackPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        knobPaint.setColor(ContextCompat.getColor(context, R.color.v1_surface_key));
    }

    public int getSliderPosition() {
        return sliderPosition;
    }

    public void setSliderPosition(int position) {
        sliderPosition = Math.max(1, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public void setSliderListener(SliderListener listener) {
        sliderListener = listener;
    }

    private float stopX(int position) {
        float radius = getHeight() / 2f;
        return radius + (getWidth() - 2 * radius) * (position - 1) / (MAX_POSITION - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawLine(stopX(1), radius, stopX(MAX_POSITION), radius, trackPaint);
        for (int position = 1; position <= MAX_POSITION; position++) {
            canvas.drawCircle(stopX(position), radius, radius / 3, trackPaint);
        }
        canvas.drawCircle(stopX(sliderPosition), radius, radius * 0.8f, knobPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 1;
            for (int position = 2; position <= MAX_POSITION; position++) {
                if (Math.abs(event.getX() - stopX(position)) < Math.abs(event.getX() - stopX(nearest))) {
                    nearest = position;
                }
            }
            if (nearest != sliderPosition) {
                setSliderPosition(nearest);
                if (sliderListener != null) {
                    sliderListener.onSliderChanged();
                }
            }
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        }
        return true;
    }
}
