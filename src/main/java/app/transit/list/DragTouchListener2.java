/*
 * Starts a drag of the given row through the adapter's ItemTouchHelper as soon as a finger touches
 * the view this listener is set on.
 */
package app.transit.list;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener2 implements View.OnTouchListener {
    public final MyRouteListAdapter adapter;
    public final MyRouteListAdapter.MyRouteViewHolder holder;

    public DragTouchListener2(MyRouteListAdapter adapter, MyRouteListAdapter.MyRouteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.getTouchHelper().startDrag(holder);
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
