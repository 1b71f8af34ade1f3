/*
 * Passes a click on a result row to the list view's itemClickListener, using the row position
 * stored as the view's tag. Both stored lists are sent only when neither is empty. Otherwise null
 * is sent for both.
 */
package app.ui.listener;

import android.view.View;


import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListView;

public final class SearchResultClickListener implements View.OnClickListener {

    public final SearchResultListView listView;
    public final ArrayList primaryItems;
    public final ArrayList secondaryItems;

    public SearchResultClickListener(SearchResultListView listView, ArrayList primaryItems, ArrayList secondaryItems) {
        this.listView = listView;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = SearchResultListView.defaultValue;
        SearchResultListView searchResultListView = this.listView;
        searchResultListView.getClass();
        // The tag must be an Integer. A missing tag throws NullPointerException on unboxing, and
        // any other type throws ClassCastException, before the listener is checked.
        int intValue = ((Integer) view.getTag()).intValue();
        if (searchResultListView.itemClickListener != null) {
            ArrayList primaryItems = this.primaryItems;
            // Both lists must be non-empty. For example, 3 primary items and 0 secondary items
            // fall through to the call that sends null, null.
            if (!primaryItems.isEmpty()) {
                ArrayList secondaryItems = this.secondaryItems;
                if (!secondaryItems.isEmpty()) {
                    searchResultListView.itemClickListener.onItemClick(intValue, primaryItems, secondaryItems);
                    return;
                }
            }
            // If no itemClickListener is set, the click is ignored.
            searchResultListView.itemClickListener.onItemClick(intValue, null, null);
        }
    }
}
