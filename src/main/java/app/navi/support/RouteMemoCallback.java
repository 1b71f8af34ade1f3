/*
 * Acts as a Retrofit callback for a RouteMemoData request. It sends failures to a handler chosen
 * by the exception type and refreshes the memo ids on any response. The two login-related
 * exception types go to the RouteMemo along with the activity held by activityHolder.
 * ApiFailException and every other throwable are shown through the MemoEditErrorHandler.
 */
package app.navi.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.g43;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData;
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditErrorHandler;
import jp.co.weltalin.cybevio.sso.YJLoginException;

public final class RouteMemoCallback implements Callback<RouteMemoData> {

    public final g43 activityHolder;
    public final MemoEditErrorHandler presenter;
    public final RouteMemo memo;

    public RouteMemoCallback(g43 activityHolder, MemoEditErrorHandler presenter, RouteMemo memo) {
        this.activityHolder = activityHolder;
        this.presenter = presenter;
        this.memo = memo;
    }

    @Override
    public final void onFailure(@Nullable Call<RouteMemoData> call, @NonNull Throwable t) {
        // Either login-related exception goes to handleLoginError. Field a of activityHolder must
        // hold a MemoEditActivity, or the cast throws.
        if ((t instanceof YJLoginException) || (t instanceof YJDNAuthException)) {
            this.memo.handleLoginError((MemoEditActivity) this.activityHolder.a, t);

        } else if (t instanceof ApiFailException) {
            this.presenter.showApiError((ApiFailException) t);

        } else {
            // Other throwables are wrapped in an ApiFailException with code 500, the throwable's
            // message and its toString, so showApiError always gets one type. A null message is
            // passed on as null.
            this.presenter.showApiError(new ApiFailException(500, t.getMessage(), t.toString()));
        }
    }

    @Override
    public final void onResponse(@Nullable Call<RouteMemoData> call, @NonNull Response<RouteMemoData> response) {
        // The response is not inspected, so this runs for every response Retrofit delivers,
        // whatever its status code. The ids are fetched again using the handler's progress dialog.
        this.presenter.getActivity().fetchRouteMemoIds(this.presenter.getProgressDialog());
    }
}
