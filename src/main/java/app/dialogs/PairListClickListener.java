/*
 * Maps a dialog item click to a Pair's View.OnClickListener, which is called with a null view.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

/**
 * 選択位置の一つ前の要素にあるPairのリスナーを呼び出す押下リスナー。
 */
public final class PairListClickListener implements DialogInterface.OnClickListener {
    public final ArrayList items;

    public PairListClickListener(ArrayList items) {
        this.items = items;
    }

    /**
     * which must be at least 1: which 3 runs the listener of items[2], while 0 would index -1 and
     * throw.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((View.OnClickListener) ((Pair) items.get(which - 1)).second).onClick(null);
    }
}
