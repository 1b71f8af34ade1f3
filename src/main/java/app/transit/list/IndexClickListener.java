/*
 * Passes a tapped suggestion and its index to the adapter's listener; getOrNull gives null instead
 * of throwing when the index is beyond viewData.
 */
package app.transit.list;

import android.view.View;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IndexClickListener implements View.OnClickListener {
    public final SuggestAdapter source;
    public final int index;

    public IndexClickListener(SuggestAdapter suggestAdapter, int i) {
        this.source = suggestAdapter;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        this.source.listener.invoke(CollectionsKt.getOrNull((List) this.source.viewData, this.index), this.index);
    }
}
