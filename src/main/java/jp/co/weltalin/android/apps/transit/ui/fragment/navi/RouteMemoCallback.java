/*
 * Handles the string reply to a route-memo request for RouteMemoFragment. A successful body is
 * parsed by RouteMemo.parseResponse and passed, with the memo and its id, to syncMemo. An
 * ApiFailException with code 3110603 or 3110604 takes the same route, using its error body as the
 * RouteMemoData. Any other failure goes to handleError, and cancelling only stops the
 * swipe-refresh indicator.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.client.CancellableCallback;
import app.databinding.BaseMyPageMemoBinding;
import retrofit2.Call;
import retrofit2.Response;
import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData;
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

public final class RouteMemoCallback implements CancellableCallback<String> {
    @Override
    public final void onCanceled() {
        BaseMyPageMemoBinding baseMyPageMemoBinding = this.owner.binding;
        // The binding is checked because it can be null here; no other path touches it.
        if (baseMyPageMemoBinding != null) {
            baseMyPageMemoBinding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onFailure(@Nullable Call<String> call, @NonNull Throwable th) {
        boolean isApiFailure = th instanceof ApiFailException;
        RouteMemoFragment routeMemoFragment = this.owner;
        // Failures that are not ApiFailException are passed whole to handleError.
        if (!isApiFailure) {
            routeMemoFragment.handleError(th);
            return;
        }
        ApiFailException apiFailException = (ApiFailException) th;
        int i = apiFailException.getCode();
        // E.g. code 3110500 goes to handleError, while 3110603 leads to a sync.
        if (i != 3110603 && i != 3110604) {
            routeMemoFragment.handleError(th);
            return;
        }
        // For these codes the error body carries the memo data
        routeMemoFragment.syncMemo(this.memo, this.memoId, GsonProvider.gson.fromJson(apiFailException.getErrorBody(), RouteMemoData.class));
    }

    @Override
    public final void onResponse(@Nullable Call<String> call, @NonNull Response<String> response) {
        // The body goes straight to parseResponse with no status check here.
        RouteMemoData b = RouteMemo.parseResponse(response.body());
        this.owner.syncMemo(this.memo, this.memoId, b);
    }

    public RouteMemoCallback(RouteMemoFragment packageName, RouteMemo routeMemo, String memoId) {
        this.owner = packageName;
        this.memo = routeMemo;
        this.memoId = memoId;
    }

    public final RouteMemoFragment owner;

    /**
     * Handed back to syncMemo together with the parsed data.
     */
    public final RouteMemo memo;

    /**
     * Identifies the memo being synced; passed to syncMemo on both the success and special-failure
     * paths.
     */
    public final String memoId;
}
