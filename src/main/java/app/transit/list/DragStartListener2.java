/*
 * Starts dragging one CheckMemoAdapter row through the adapter's touch helper as soon as a finger
 * goes down on the view this listener is attached to.
 */
package app.transit.list;

import android.view.MotionEvent;
import android.view.View;

public final class DragStartListener2 implements View.OnTouchListener {
    public final CheckMemoAdapter host;
    public final CheckMemoAdapter.CheckMemoViewHolder dragItem;

    public DragStartListener2(CheckMemoAdapter v, CheckMemoAdapter.CheckMemoViewHolder item) {
        host = v;
        dragItem = item;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        int action = event.getActionMasked();
        if (action
                == MotionEvent.ACTION_DOWN)

        {
            host.getTouchHelper().

                    startDrag(dragItem);
        }

        // Returning false leaves the touch unconsumed, so the view's other handling still receives
        // the event.
        return false;
    }
}
