/*
 * A row's sort button uses this touch listener to start dragging that row through the adapter's
 * ItemTouchHelper as soon as the finger goes down.
 */
package app.transit.list;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
	public final RegistListAdapter adapter;
	public final RegistListAdapter.RegistViewHolder holder;

	public DragTouchListener(RegistListAdapter adapter, RegistListAdapter.RegistViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		RegistListAdapter a = this.adapter;
		RegistListAdapter.RegistViewHolder vh = this.holder;

		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			a.getItemTouchHelper().startDrag(vh);
		}

		// Returning false leaves the touch unconsumed, so the button's own handling of the event
		// still runs.
		return false;
	}
}
