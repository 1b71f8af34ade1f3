/*
 * Base adapter for lists whose rows can be checked and dragged to a new order. The item count
 * comes from items, and each item's id is its position.
 */
package app.transit.list;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public LayoutInflater inflater;
    public CheckedChangeListener checkedListener;
    public CheckToggleListener toggleListener;
    /**
     * Data objects of the checked rows; CheckedChangeListener adds and removes them using the
     * checkbox tag.
     */
    public HashSet selectedItems;
    public boolean selectionMode;
    public ArrayList<Object> items;
    public BaseToolbarActivity activity;

    public ItemTouchHelper itemTouchHelper;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Because ids are positions, an id stays with the slot rather than the item after a move.
        return position;
    }

    /**
     * The helper is created on the first call and reused after that; the cast requires this
     * adapter to be a RegistListAdapter.
     */
    public final ItemTouchHelper getItemTouchHelper() {
        if (itemTouchHelper != null) {
            return itemTouchHelper;
        }

        ItemTouchHelper.Callback callback = new DragCallback((RegistListAdapter) this);
        itemTouchHelper = new ItemTouchHelper(callback);
        return itemTouchHelper;
    }
}
