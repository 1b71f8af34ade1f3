/*
 * Connects RouteMemoFragment's view fields to the views in its layout and attaches three click
 * listeners. bind looks up each id in the given source, casts the view to the field's type and
 * assigns it. The login button view is looked up once and serves as both a field and a click
 * target, while the new-id link and the login link get listeners only. unbind sets every field
 * assigned in bind back to null, so the fragment holds no views once its view is gone.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

import o.GetNewIdClickListener;
import o.LoginButtonClickListener;
import o.LoginLinkClickListener;

/**
 * Binder for RouteMemoFragment. bind has to run on a source that already holds the fragment's
 * layout, before any bound field is read; unbind clears the same fields.
 */
public class RouteMemoFragment$$ViewBinder<T extends RouteMemoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // Each lookup uses findRequiredView, which fails with the quoted description if the id is
        // absent from the layout. castView then fails the same way if the view is not of the
        // field's type, so the fragment's layout must contain every id below with a matching view
        // class.
        t.mSyncBar = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.sync_bar, "field 'mSyncBar'"), R.id.sync_bar, "field 'mSyncBar'");
        t.mCloudIcon = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.cloud_image_icon, "field 'mCloudIcon'"), R.id.cloud_image_icon, "field 'mCloudIcon'");
        t.mSyncTime = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.sync_time, "field 'mSyncTime'"), R.id.sync_time, "field 'mSyncTime'");
        t.mMemoCount = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.memo_count, "field 'mMemoCount'"), R.id.memo_count, "field 'mMemoCount'");
        t.mEditTitleBar = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.edit_title_bar, "field 'mEditTitleBar'"), R.id.edit_title_bar, "field 'mEditTitleBar'");
        t.mEditTitle = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.edit_title, "field 'mEditTitle'"), R.id.edit_title, "field 'mEditTitle'");
        t.mEditMemoCount = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.edit_memo_count, "field 'mEditMemoCount'"), R.id.edit_memo_count, "field 'mEditMemoCount'");
        t.mNotLoginBar = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.not_login_bar, "field 'mNotLoginBar'"), R.id.not_login_bar, "field 'mNotLoginBar'");
        t.mNotLoginMemoCount = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.not_login_bar_memo_count, "field 'mNotLoginMemoCount'"), R.id.not_login_bar_memo_count, "field 'mNotLoginMemoCount'");
        t.mLocalMemoIndex = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.local_memo_index_bar, "field 'mLocalMemoIndex'"), R.id.local_memo_index_bar, "field 'mLocalMemoIndex'");
        t.mLocalMemoIndexTxt = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.local_memo_index_txt, "field 'mLocalMemoIndexTxt'"), R.id.local_memo_index_txt, "field 'mLocalMemoIndexTxt'");
        t.mMemoListLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(obj, R.id.swipe_refresh_layout, "field 'mMemoListLayout'"), R.id.swipe_refresh_layout, "field 'mMemoListLayout'");
        t.mMemoList = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.route_memo_list, "field 'mMemoList'"), R.id.route_memo_list, "field 'mMemoList'");
        t.mLoadingContent = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.memo_loading, "field 'mLoadingContent'"), R.id.memo_loading, "field 'mLoadingContent'");
        t.mPrMemo = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.route_memo_pr_content, "field 'mPrMemo'"), R.id.route_memo_pr_content, "field 'mPrMemo'");
        t.mDownloadLink = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.route_memo_first_load_text, "field 'mDownloadLink'"), R.id.route_memo_first_load_text, "field 'mDownloadLink'");
        // This view is needed twice, as a field and as a click target, so it is looked up once and
        // reused. The description covers both uses, so an error message names either one.
        View view = (View) finder.findRequiredView(obj, R.id.route_memo_login, "field 'mLoginBtn' and method 'onClickLoginBtn'");
        t.mLoginBtn = (Button) finder.castView(view, R.id.route_memo_login, "field 'mLoginBtn'");
        // The listener receives both the binder and the target fragment; the description above
        // names onClickLoginBtn as the handler on the target.
        view.setOnClickListener(new LoginButtonClickListener(this, t));
        ((View) finder.findRequiredView(obj, R.id.link_get_newid, "method 'onGetNewIdClick'")).setOnClickListener(new GetNewIdClickListener(this, t));
        ((View) finder.findRequiredView(obj, R.id.login_link, "method 'onClickLogin'")).setOnClickListener(new LoginLinkClickListener(this, t));
    }

    /**
     * Nulls each field assigned in bind, in the same order. The two link views have no field, so
     * nothing is cleared for them here.
     */
    @Override
    public void unbind(T t) {
        t.mSyncBar = null;
        t.mCloudIcon = null;
        t.mSyncTime = null;
        t.mMemoCount = null;
        t.mEditTitleBar = null;
        t.mEditTitle = null;
        t.mEditMemoCount = null;
        t.mNotLoginBar = null;
        t.mNotLoginMemoCount = null;
        t.mLocalMemoIndex = null;
        t.mLocalMemoIndexTxt = null;
        t.mMemoListLayout = null;
        t.mMemoList = null;
        t.mLoadingContent = null;
        t.mPrMemo = null;
        t.mDownloadLink = null;
        t.mLoginBtn = null;
    }
}
