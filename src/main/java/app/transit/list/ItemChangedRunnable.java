/*
 * Holds one notifyItemChanged call for a fixed position, so that refresh can be handed off as a
 * Runnable and run later.
 */
package app.transit.list;

public final class ItemChangedRunnable implements Runnable {
    public final TimeTableMemoAdapter adapter;
    public final int position;

    public ItemChangedRunnable(TimeTableMemoAdapter timeTableMemoAdapter, int i) {
        this.adapter = timeTableMemoAdapter;
        this.position = i;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemChanged(this.position);
    }
}
