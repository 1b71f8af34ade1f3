/*
 * Receives one result array for the route memo screen and rebuilds the memo list from it. A fresh
 * CheckMemoAdapter is set up with the memo ids, the sync button handler and edit-mode drag
 * support. The memo count and the device-memo notice on the host fragment are then updated.
 * Completion and errors both refresh the empty state, and errors also refresh the views for the
 * current mode.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.util.Pair;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.common.security.YSecureException;
import app.transit.list.CheckMemoAdapter;
import app.transit.list.SyncButtonListener;

//! 端末内のルートメモ表示サブスクライバ
public final class LocalMemoSubscriber extends rx.Subscriber<Object[]> {

    //! このサブスクライバの親フラグメント（ルートメモ）
    public final RouteMemoFragment host;

    //! コンストラクタ
    //! @param host ルートメモのフラグメント
    public LocalMemoSubscriber(RouteMemoFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleted() {
        host.updateEmptyState();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        host.updateEmptyState();
        // A YSecureException is sent to Crashlytics and also sets the host's initialized flag
        // before the views are refreshed.
        if (e instanceof YSecureException) {
            FirebaseCrashlytics.getInstance().recordException(e);
            host.initialized = true;
        }
        host.updateViewsForMode();
    }

    @Override
    public void onNext(Object[] objects) {

        // Drops the result when DateUtils.isInvalid reports the host, or when its view binding is
        // gone.
        if (DateUtils.isInvalid(host)
                || host.binding == null) {
            return;
        }

        // The array is positional. Index 0 holds all memos, index 1 the number of memos kept on
        // the device, and index 2 an optional pair of cloud and local memo id lists.
        ArrayList data = (ArrayList) objects[0];
        int localCount = (int) objects[1];
        Pair localMemoIds = (Pair) objects[2];
        // A null or empty list only updates the views for the mode, and the previous adapter stays
        // in place.
        if (data == null || data.isEmpty()) {
            host.updateViewsForMode();
            return;
        }

        if (!DateUtils.isInvalid(host) && host.binding != null) {
            // 0件から復帰
            host.binding.contents.setVisibility(View.VISIBLE);
            host.binding.emptyView.setVisibility(View.GONE);
        }

        // Counts memos other than the device-only ones. For example, 5 memos with 2 local gives 3.
        int movableCount = data.size() - localCount;
        CheckMemoAdapter adapter = new CheckMemoAdapter(host.getActivity(), host.editMode, data);
        adapter.fragmentHolder = null;
        adapter.cloudMemoIds = null;
        adapter.localMemoIds = null;
        adapter.syncClickListener = new SyncButtonListener(adapter);
        adapter.movableCount = movableCount;

        if (localMemoIds != null) {
            adapter.cloudMemoIds = (List) localMemoIds.first;
            adapter.localMemoIds = (List) localMemoIds.second;
        }

        host.adapter = adapter;
        adapter.listener = host.searchResultListener;
        // Dragging is wired only in edit mode with at least two memos. With a single memo the
        // touch helper is detached instead.
        if (host.editMode) {
            if (data.size() > 1) {
                host.adapter.getTouchHelper().attachToRecyclerView(host.binding.memoList);
            } else {
                host.adapter.getTouchHelper().attachToRecyclerView(null);
            }
        }
        host.binding.memoList.setAdapter(host.adapter);
        if (host.editMode) {
            host.adapter.notifySelectionChanged();
        }
        ((CheckMemoAdapter) host.adapter).fragmentHolder = this;

        // ログイン状態で表示件数の基準を切り替える
        host.updateMemoCount(!YJLoginUtil.isLoggedIn() ? localCount : movableCount);

        // The device-memo notice is shown only to a logged-in user with at least one local memo.
        // Its text carries the local count, and tapping it scrolls through
        // ScrollToItemClickListener.
        if (!YJLoginUtil.isLoggedIn()) {
            host.binding.noticeLayout.setVisibility(View.GONE);
        } else {
            if (localCount > 0) {
                host.binding.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                host.binding.noticeLayout.setVisibility(View.GONE);
            }
            host.binding.noticeText.setText(ResourceTimeUtils.formatString(R.string.mypage_local_memo_notice, String.valueOf(localCount)));
            host.binding.noticeText.setOnClickListener(new ScrollToItemClickListener(this, data, localCount));
        }
    }
}
