/*
 * Works as the select-all switch for the search history list. Each toggle rebuilds the adapter's
 * selection set from scratch, then refreshes the list.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.widget.CompoundButton;

import java.util.HashSet;

import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import app.transit.list.CheckMemoHistoryAdapter;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final SearchHistoryListFragment fragment;

    public CheckedChangeListener(SearchHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckMemoHistoryAdapter adapter = (CheckMemoHistoryAdapter) fragment.adapter;
        DividerRecyclerView recyclerView = fragment.binding.historyList;
        HashSet selectedItems = adapter.selectedItems;
        // Clearing first makes the selection equal the whole item list when checked and empty when
        // unchecked, with no leftover entries.
        selectedItems.clear();

        if (isChecked) {
            selectedItems.addAll(adapter.items);
        }

        // The first call redraws each row's check state; notifySelectionChanged then follows with
        // the new selection.
        adapter.notifyDataSetChanged();
        adapter.notifySelectionChanged();
    }
}
