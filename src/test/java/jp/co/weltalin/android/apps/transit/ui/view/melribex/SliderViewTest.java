package jp.co.weltalin.android.apps.transit.ui.view.melribex;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SliderViewTest {

    @Test
    public void aTapMovesTheKnobToTheNearestStopAndTellsTheListener() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SliderView slider = new SliderView(RuntimeEnvironment.getApplication());
        parent.addView(slider);
        slider.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 220, 20);
        AtomicInteger changes = new AtomicInteger();
        slider.setSliderListener(changes::incrementAndGet);
        assertEquals(SliderView.DEFAULT_POSITION, slider.getSliderPosition());

        long now = SystemClock.uptimeMillis();
        // Stops lie at x 10, 110 and 210.
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 190, 10, 0));
        assertEquals(3, slider.getSliderPosition());
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 205, 10, 0));
        assertEquals(1, changes.get());

        slider.setSliderPosition(2);
        assertEquals(2, slider.getSliderPosition());
        assertEquals(1, changes.get());
    }
}
