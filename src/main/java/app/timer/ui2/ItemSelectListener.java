/*
 * Forwards a dialog list pick to SkinHostActivity.onItemsSelected, passing the clicked index with
 * the item array given at construction.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class ItemSelectListener implements DialogInterface.OnClickListener {

    public final SkinHostActivity fragment;
    public final String[] items;

    public ItemSelectListener(final SkinHostActivity timetableFragment, final String[] itemArray) {
        super();
        fragment = timetableFragment;
        items = itemArray;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
       fragment.onItemsSelected(which, items);
    }
}
