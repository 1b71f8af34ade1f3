/*
 * Dialog button handler that, on any click, reruns the search from nearby through the view model.
 * It uses the condition, fragment and result listener captured at construction. The index of the
 * pressed button is ignored.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;

public final class ConditionClickListener implements DialogInterface.OnClickListener {

    public final SearchResultDetailViewModel viewModel;
    public final SearchResultDetailFragment fragment;
    public final ConditionData condition;
    public final SearchResultDetailViewModel.SearchResultListener listener;

    public ConditionClickListener(ConditionData condition, SearchResultDetailFragment fragment, SearchResultDetailViewModel.SearchResultListener listener, SearchResultDetailViewModel viewModel) {

        this.viewModel = viewModel;
        this.fragment = fragment;
        this.condition = condition;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is never checked, so every button this listener is attached to triggers the same
        // research.
        viewModel.researchFromNear(fragment, condition, listener);
    }
}
