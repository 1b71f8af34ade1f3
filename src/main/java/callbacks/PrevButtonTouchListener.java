package callbacks;

import android.view.MotionEvent;
import android.view.View;

import jp.co.weltalin.android.yjvoice.screen.PageBuilder;

/**
 * Hands touches on a guide page's prev arrow to the builder's touch listener (the arrow's id tells
 * which one it was); without a listener the touch is not consumed.
 */
public final class PrevButtonTouchListener implements View.OnTouchListener {
    private final PageBuilder builder;

    public PrevButtonTouchListener(PageBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PageBuilder.OnTouchListener listener = builder.touchListener;
        return listener != null && listener.onTouch(view, event);
    }
}
