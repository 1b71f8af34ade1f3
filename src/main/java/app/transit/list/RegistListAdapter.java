/*
 * Binds a list of mixed items into checkable rows with a drag handle. The row title comes from
 * StationData or MelribexData when the item is one of those, and from toString otherwise. Items
 * found in selectedItems are shown checked, and getUncheckedItems filters the list against that
 * set. The constructor stores the caller's list reference itself, so reorders made by DragCallback
 * change the caller's list too.
 */
package app.transit.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;

public final class RegistListAdapter extends SelectableAdapter {
	public static final class RegistViewHolder extends RecyclerView.ViewHolder {
		public Object boundItem;
		public final TextView titleText;
		public final CheckBox checkBox;
		public final ImageView sortButton;

		public RegistViewHolder(View v) {
			super(v);
			titleText  = v.findViewById(R.id.item_text);
			checkBox   = v.findViewById(R.id.item_check);
			sortButton = v.findViewById(R.id.item_sort_button);
		}
	}

	public RegistListAdapter(BaseToolbarActivity activity, ArrayList items) {
		this.inflater = null;
		this.selectionMode = false;
		this.selectedItems = new HashSet<>();
		this.checkedListener = new CheckedChangeListener(this);
		this.toggleListener = new CheckToggleListener();
		this.activity = activity;
		this.items = items;
		ArrayList snapshot = (ArrayList) items.clone();
		// onCreateViewHolder relies on this inflater, so construction must finish before any row
		// is created.
		this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RegistViewHolder vh = (RegistViewHolder) holder;
		Object item = this.items.get(position);
		vh.boundItem = item;
		vh.checkBox.setTag(item);
		// Tags let code that holds only the row view or the checkbox get back to the holder or the
		// bound item.
		vh.itemView.setTag(vh);
		View itemView = vh.itemView;
		TextView titleText = vh.titleText;
		titleText.setVisibility(View.VISIBLE);
		itemView.setBackgroundResource(R.drawable.list_blue_background_selector);
		itemView.setOnClickListener(this.toggleListener);

		// If reading the name throws, the row turns gray, its title is hidden and it stops
		// responding to clicks. The finally block still binds the checkbox, so a recycled holder
		// never keeps stale check state.
		try {
			if (item instanceof StationData) {
				titleText.setText(((StationData) item).getName());
			} else if (item instanceof MelribexData) {
				titleText.setText(((MelribexData) item).getRailName());
			} else {
				titleText.setText(item.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			titleText.setVisibility(View.GONE);
			itemView.setBackgroundColor(this.activity.getResources().getColor(R.color.gray_background));
			itemView.setOnClickListener(null);
		} finally {
			this.bindCheckBox(vh, item);
		}
	}

	public final void bindCheckBox(RegistViewHolder vh, Object item) {
		CheckBox cb = vh.checkBox;
		// The listener is cleared before setChecked so that restoring state on a recycled row does
		// not fire checkedListener and change the selection.
		cb.setOnCheckedChangeListener(null);
		if (this.selectedItems.contains(item)) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		cb.setVisibility(View.VISIBLE);
		cb.setOnCheckedChangeListener(this.checkedListener);
		// Sorting only makes sense with more than one item
		if (this.items.size() > 1) {
			vh.sortButton.setVisibility(View.VISIBLE);
			// A new listener is made on each bind because it must point at this particular holder.
			vh.sortButton.setOnTouchListener(new DragTouchListener(this, vh));
		} else {
			vh.sortButton.setVisibility(View.GONE);
			vh.sortButton.setOnTouchListener(null);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.list_item_check_regist, parent, false);
		return new RegistViewHolder(view);
	}

	/**
	 * Keeps list order and returns an empty list when every item is selected.
	 */
	public final ArrayList<Object> getUncheckedItems() {
		ArrayList<Object> result = new ArrayList<>();
		for (Object item : this.items) {
			if (!this.selectedItems.contains(item)) {
				result.add(item);
			}
		}
		return result;
	}

}
