/*
 * Receives the search history that was loaded in the background and shows it in
 * SearchHistoryListFragment. An empty result hides the list and shows the no-memo message.
 * Otherwise the subscriber builds a CheckMemoHistoryAdapter over a copy of the rows, connects its
 * route and item listeners, and installs it. Completion and errors both go through the fragment's
 * updateEmptyView. Each view change is skipped once the fragment's binding has been cleared.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.transit.list.AddRouteClickListener;
import app.transit.list.CheckMemoHistoryAdapter;

/**
 * 履歴の取得を処理するクラス
 */
public final class HistorySubscriber extends rx.Subscriber {
    public final SearchHistoryListFragment fragment;

    public HistorySubscriber(final SearchHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(final Throwable throwable) {
        // updateEmptyView runs before the binding check. After that the adapter is dropped and the
        // list gives way to the no-memo message, just as for an empty result.
        throwable.printStackTrace();
        SearchHistoryListFragment.updateEmptyView(fragment);
        if (fragment.binding == null) {
            return;
        }
        fragment.adapter = null;
        fragment.binding.historyList.setVisibility(View.GONE);
        fragment.binding.noMemoMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCompleted() {
        SearchHistoryListFragment.updateEmptyView(fragment);
    }

    @Override
    public final void onNext(final Object data) {
        final List<HashMap<String, String>> maplist = (List<HashMap<String, String>>) data;
        if (maplist == null || maplist.isEmpty()) {
            if (fragment.binding == null) {
                return;
            }
            fragment.adapter = null;
            fragment.binding.historyList.setVisibility(View.GONE);
            fragment.binding.noMemoMessage.setVisibility(View.VISIBLE);
            return;
        }
        // A non-empty result is thrown away if the view has already been destroyed.
        if (fragment.binding == null) {
            return;
        }
        fragment.binding.historyList.setVisibility(View.VISIBLE);
        fragment.binding.noMemoMessage.setVisibility(View.GONE);

        // The rows are copied into a new ArrayList, and the adapter starts in the fragment's
        // current edit mode.
        final CheckMemoHistoryAdapter adapter = new CheckMemoHistoryAdapter(fragment.getContext(), fragment.editMode, new ArrayList<>(maplist));
        adapter.addRouteClickListener = new AddRouteClickListener(adapter);
        fragment.adapter = adapter;
        adapter.callback = new HistoryAdapterCallback(this);

        fragment.binding.historyList.setAdapter(adapter);
        // In edit mode the adapter is told that the selection changed right after it is attached,
        // so its selection state is refreshed for the new rows.
        if (fragment.editMode) {
            fragment.adapter.notifySelectionChanged();
        }
        // Row taps are handled by the fragment's itemListener, which opens the stored route.
        fragment.adapter.listener = fragment.itemListener;
    }
}
