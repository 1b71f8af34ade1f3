/*
 * Handles a tap on a history row's add-route button by reading the search conditions stored in
 * that row's bundle and saving them as a route through MyRouteRegister, using the fragment reached
 * through the adapter's callback.
 */
package app.transit.list;

import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HistoryAdapterCallback;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HistorySubscriber;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchHistoryListFragment;
import jp.co.weltalin.android.apps.transit.util.navi.MyRouteRegister;

public final class AddRouteClickListener implements View.OnClickListener {
    public final CheckMemoHistoryAdapter adapter;

    public AddRouteClickListener(CheckMemoHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // マイルート追加ボタン
        final CheckMemoHistoryAdapter adapterRef = this.adapter;
        // Without a callback there is no fragment to save through, so the tap is ignored.
        if (adapterRef.callback == null) {
            return;
        }
        // Expects the button's parent view to carry a HistoryViewHolder as its tag;
        // onBindViewHolder tags each item view with its holder, so this holds when the button sits
        // directly in the item view.
        final CheckMemoHistoryAdapter.HistoryViewHolder holder = (CheckMemoHistoryAdapter.HistoryViewHolder) ((View) view.getParent()).getTag();

        // Variation rows save nothing; onBindViewHolder also gives their button the inactive
        // image.
        if (holder.variation) {

        } else {

            HistoryAdapterCallback callback = adapterRef.callback;
            Bundle bundle = holder.bundle;
            HistorySubscriber subscriber = callback.subscriber;
            ConditionData conditionData = (ConditionData) bundle.getSerializable(subscriber.fragment.getString(R.string.key_search_conditions));
            SearchHistoryListFragment fragment = subscriber.fragment;
            new MyRouteRegister(fragment.subscriptions, fragment, false).saveMyRoute(conditionData, false);
        }
    }
}
