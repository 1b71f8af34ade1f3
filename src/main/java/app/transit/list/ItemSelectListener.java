/*
 * Moves the highlight in CongestionGraphAdapter to the clicked bar and reports the new position to
 * its TimeSelectListener.
 */
package app.transit.list;

import android.view.View;

public final class ItemSelectListener implements View.OnClickListener {
    public final CongestionGraphAdapter adapter;

    public ItemSelectListener(CongestionGraphAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        CongestionGraphAdapter.GraphViewHolder holder = (CongestionGraphAdapter.GraphViewHolder) v.getTag();
        int position = holder.getAdapterPosition();

        // Clicking the bar that is already selected does nothing, so the listener is not called
        // again.
        if (adapter.selectedPosition == position) {
            return;
        }

        // The previous highlight is cleared through the holder tagged on its view; selectedView
        // stays null until a selected item has been bound or clicked.
        if (adapter.selectedView != null) {
            CongestionGraphAdapter.GraphViewHolder prevHolder =
                    (CongestionGraphAdapter.GraphViewHolder) adapter.selectedView.getTag();
            CongestionGraphAdapter.applySelection(prevHolder, false);
        }

        // 新しく選択されたビューに適用
        CongestionGraphAdapter.applySelection(holder, true);

        // Both are stored so that later binds and clicks know which bar is selected.
        adapter.selectedPosition = position;
        adapter.selectedView = v;

        CongestionGraphAdapter.TimeSelectListener listener = adapter.listener;
        if (listener != null) {
            listener.onPositionSelected(position);
        }
    }
}
