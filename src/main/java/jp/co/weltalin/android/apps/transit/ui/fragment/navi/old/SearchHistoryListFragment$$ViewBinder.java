/*
 * Looks up the three views the search history fragment uses in its inflated layout and stores them
 * in its fields, then nulls them again on unbind. bind must run after inflation and before any of
 * those fields is read. Each lookup is required, so a layout missing one of these ids fails during
 * bind rather than later with a null field.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

public class SearchHistoryListFragment$$ViewBinder<T extends SearchHistoryListFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // The quoted field name is only used in the error text when the view is missing or has the
        // wrong type.
        view = (View) finder.findRequiredView(source, R.id.history_list, "field 'mHistoryList'");
        target.mHistoryList =
                (RecyclerView) finder.castView(view, R.id.history_list, "field 'mHistoryList'");
        view = (View) finder.findRequiredView(source, R.id.memo_loading, "field 'mLoadingContent'");
        target.mLoadingContent =
                (LinearLayout) finder.castView(view, R.id.memo_loading, "field 'mLoadingContent'");
        view = (View) finder.findRequiredView(source, R.id.mypage_memo_no_msg, "field 'mNoMemoMsg'");
        target.mNoMemoMsg = (TextView) finder.castView(view, R.id.mypage_memo_no_msg,
                "field 'mNoMemoMsg'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields is what the fragment's mHistoryList null checks rely on to tell that
        // the view is gone.
        target.mHistoryList = null;
        target.mLoadingContent = null;
        target.mNoMemoMsg = null;
    }
}
