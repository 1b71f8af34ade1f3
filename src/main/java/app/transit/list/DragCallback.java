/*
 * Lets an ItemTouchHelper reorder a RegistListAdapter's rows by vertical drag only. A drag starts
 * from the sort handle rather than a long press. Each move step moves the item in the adapter's
 * backing list and posts an ItemMovedEvent. The held row is tinted and raised, then reset when it
 * is released.
 */
package app.transit.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.model.ItemMovedEvent;

public final class DragCallback extends ItemTouchHelper.SimpleCallback {
	public final RegistListAdapter adapter;

	public DragCallback(RegistListAdapter adapter) {
		// Drag flags allow up and down; a swipe flag of 0 means onSwiped is never reached.
		super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
		this.adapter = adapter;
	}

	@Override
	public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		// Undoes the tint and elevation that onSelectedChanged applied when the drag began.
		viewHolder.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary));
		viewHolder.itemView.setElevation(0.0f);
	}

	@Override
	public final boolean isLongPressDragEnabled() {
		// With long press off, a drag begins only through startDrag, which DragTouchListener calls
		// on touch down of the sort button.
		return false;
	}

	@Override
	public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
		int from = viewHolder.getAdapterPosition();
		int to = target.getAdapterPosition();
		this.adapter.notifyItemMoved(from, to);
		RegistListAdapter a = this.adapter;
		int s = from;
		int e = to;
		ArrayList<Object> items = a.items;
		// Remove then insert matches notifyItemMoved: moving from 1 to 3 in [A,B,C,D] removes B to
		// give [A,C,D], then inserts it at 3 to give [A,C,D,B].
		items.add(e, items.remove(s));
		// Any completed move step switches the adapter into selection mode.
		this.adapter.selectionMode = true;
		ItemMovedEvent event = new ItemMovedEvent();
		// Every single move step hands a new ItemMovedEvent to de.greenrobot.event.EventBus.getDefault().post.
		de.greenrobot.event.EventBus.getDefault().post(event);
		return true;
	}

	@Override
	public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		super.onSelectedChanged(viewHolder, actionState);
		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
			viewHolder.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_list_ripple));
			// Elevation 40 lifts the dragged row above its neighbours until clearView resets it to
			// 0.
			viewHolder.itemView.setElevation(40.0f);
		}
	}

	@Override
	public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
	}
}
