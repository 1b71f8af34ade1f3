/*
 * Looks up the five views the timetable memo fragment uses in its inflated layout and assigns them
 * to its fields; unbind nulls all five. Each lookup is required, so a layout lacking any of these
 * ids fails during bind. bind must run after inflation and before the fragment reads any of these
 * fields.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

public class TimeTableMemoListFragment$$ViewBinder<T extends TimeTableMemoListFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // The quoted field name is only used in the error text when the view is missing or cannot
        // be cast.
        view = (View) finder.findRequiredView(source, R.id.memo_loading, "field 'mLoadingContent'");
        target.mLoadingContent =
                (LinearLayout) finder.castView(view, R.id.memo_loading, "field 'mLoadingContent'");
        view = (View) finder.findRequiredView(source, R.id.timetable_memo_list, "field 'mMemoList'");
        target.mMemoList =
                (RecyclerView) finder.castView(view, R.id.timetable_memo_list, "field 'mMemoList'");
        view = (View) finder.findRequiredView(source, R.id.pr_image, "field 'mPrImage'");
        target.mPrImage = (ImageView) finder.castView(view, R.id.pr_image, "field 'mPrImage'");
        view = (View) finder.findRequiredView(source, R.id.login_button, "field 'mLoginBtn'");
        target.mLoginBtn = (Button) finder.castView(view, R.id.login_button, "field 'mLoginBtn'");
        view = (View) finder.findRequiredView(source, R.id.link_get_newid, "field 'mLinkGetNewid'");
        // No cast is needed because the field is a plain View, so any view type with this id is
        // accepted.
        target.mLinkGetNewid = view;
    }

    @Override
    public void unbind(T target) {

        target.mLoadingContent = null;
        target.mMemoList = null;
        target.mPrImage = null;
        target.mLoginBtn = null;
        // Nulling the fields lets the null checks in showMemoList, showPlaceholderImage and
        // updateMemoListState see that the views are gone.
        target.mLinkGetNewid = null;
    }
}
