/*
 * Base for list screens that carry an edit-mode flag and a SelectableListAdapter; subclasses
 * supply a title and subtitle and may override onDataChanged, which does nothing here.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import app.transit.list.SelectableListAdapter;
import app.banner.BaseFragment;

public abstract class ItemListFragment extends BaseFragment {
    public boolean editMode = false;
    public SelectableListAdapter adapter;

    public void onDataChanged() {}

    public abstract String getTitle();

    public abstract String getSubtitle();

    /**
     * Returns 0 until an adapter has been assigned, and otherwise the size of the adapter's items
     * list.
     */
    public final int getItemCount() {
        SelectableListAdapter adapter = this.adapter;
        if (adapter == null) {
            return 0;
        }
        return adapter.items.size();
    }
}
