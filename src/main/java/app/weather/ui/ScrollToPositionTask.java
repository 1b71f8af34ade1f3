package app.weather.ui;

import android.widget.ListView;

/**
 * Posted to a list: puts the row at position offset pixels below the list's top.
 */
public final class ScrollToPositionTask implements Runnable {
    public final ListView list;
    public final int position;
    public final int offset;

    public ScrollToPositionTask(ListView list, int position, int offset) {
        this.list = list;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        list.setSelectionFromTop(position, offset);
    }
}
