/*
 * Base adapter for lists of Bundles that can switch into a selection mode. It keeps the caller's
 * list and reorders it in place on drag. Checked items are tracked in a set, and after each change
 * whether that set is empty is posted as a FlagHolder on EventBus. A drag starts only when code
 * calls startDrag on the helper from getTouchHelper. Clicks are routed by selectionMode to
 * toggleCheck or to the OnItemActionListener, which subclasses feed through getItemBundle.
 */
package app.transit.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.model.FlagHolder;
import de.greenrobot.event.EventBus;

public abstract class SelectableListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public boolean selectionMode = false;
    public final ArrayList<Bundle> items;
    /**
     * A shallow copy of the list taken at construction: both lists share the same Bundles, and
     * later moves change only items.
     */
    public final ArrayList<Bundle> initialItems;

    /**
     * Holds the Bundle instances added by checkChangeListener.
     */
    public final HashSet selectedItems = new HashSet<>();
    public final Context context;
    public LayoutInflater inflater = null;
    public ItemTouchHelper touchHelper;

    public SelectableListAdapter(final Context context, boolean selectionMode, final ArrayList<Bundle> items) {
        this.context = context;
        this.selectionMode = selectionMode;
        this.items = items;
        this.initialItems = (ArrayList<Bundle>) items.clone();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ItemTouchHelper createDragHelper() {
        // Rows move only up and down; a swipe flag of 0 disables swiping, so onSwiped has nothing
        // to do.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;

        return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(dragFlags, swipeFlags) {

            @Override
            public boolean isLongPressDragEnabled() {
                // A drag never starts on long press; it has to be started through startDrag.
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // items is reordered, and RecyclerView is then told of the move, so
                // getItemCount and binding stay in step with what is shown.
                moveItem(fromPosition, toPosition);
                SelectableListAdapter.this.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // A drag highlights the row and raises it, and clearView undoes both when the drag
                // ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setBackgroundColor(ResourceTimeUtils.getColor(R.color.v1_surface_list_ripple));
                    viewHolder.itemView.setElevation(40f);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(ResourceTimeUtils.getColor(R.color.v1_surface_primary));
                viewHolder.itemView.setElevation(0);
            }
        });
    }

    public final ItemTouchHelper getTouchHelper() {
        // One helper is created and then reused, so every caller gets the same instance.
        if (touchHelper != null) {
            return touchHelper;
        } else {
            touchHelper = createDragHelper();
        }
        return touchHelper;
    }

    public void moveItem(int pos1, int pos2) {
        // Example: items [A, B, C] with moveItem(0, 2) become [B, C] after the remove and [B, C,
        // A] after the add.
        Bundle item = items.remove(pos1);
        items.add(pos2, item);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // IDs equal positions, so an item's id changes when it moves.
        return position;
    }

    public final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
            // The tag is the row's Bundle, set when the row is bound.
            final Bundle item = (Bundle) compoundButton.getTag();
            if (check)
                selectedItems.add(item);
            else
                selectedItems.remove(item);
            notifySelectionChanged();  // チェックチェンジを通知
        }
    };

    public final void notifySelectionChanged() {
        FlagHolder flagHolder = new FlagHolder();
        // True while at least one item is checked, and false once none are.
        flagHolder.flag = selectedItems.size() != 0;
        EventBus.getDefault().post(flagHolder);
    }

    // 選択モードで項目がタップされた時に呼ばれる
    public abstract void toggleCheck(View itemView);

    public final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View itemView) {
            if (!selectionMode)
                return;
            toggleCheck(itemView);
        }
    };

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View itemView) {
            if (selectionMode)
                return;

            // Clicks do nothing until listener is set; in selection mode they are left to
            // toggleClickListener.
            if (listener == null)
                return;

            final Bundle bundle = getItemBundle(itemView);
            listener.onItemClick(bundle);
        }
    };

    public final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View itemView) {
            // true is returned on every path, so a long press is consumed even when nothing
            // happens, and no click follows it.
            if (selectionMode)
                return true;

            if (listener == null)
                return true;

            final Bundle bundle = getItemBundle(itemView);
            listener.onItemLongClick(bundle);

            return true;
        }
    };


    // 項目のViewから対応するBundleを返す
    public abstract Bundle getItemBundle(View itemView);


    // 項目アクションリスナ
    public OnItemActionListener listener = null;

    /**
     * Receives the row's Bundle, as returned by getItemBundle, for taps and long presses outside
     * selection mode.
     */
    public interface OnItemActionListener {
        void onItemClick(Bundle bundle);
        void onItemLongClick(Bundle bundle);
    }
}
