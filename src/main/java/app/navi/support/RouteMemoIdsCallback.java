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
import jp.co.weltalin.android.apps.transit.util.navi.CloudRevSettings;
import jp.co.weltalin.cybevio.sso.YJLoginException;

/**
 * Callback for the memo id list fetched after the cloud memos were reordered: the answer replaces
 * the cached cloud memos and the edit screen closes. Failures go to the login flow or the error
 * display, as in RouteMemoCallback.
 */
public final class RouteMemoIdsCallback implements Callback<RouteMemoData> {

    public final g43 activityHolder;
    public final MemoEditErrorHandler presenter;
    public final RouteMemo memo;

    public RouteMemoIdsCallback(g43 activityHolder, MemoEditErrorHandler presenter, RouteMemo memo) {
        this.activityHolder = activityHolder;
        this.presenter = presenter;
        this.memo = memo;
    }

    @Override
    public final void onFailure(@Nullable Call<RouteMemoData> call, @NonNull Throwable t) {
        if ((t instanceof YJLoginException) || (t instanceof YJDNAuthException)) {
            this.memo.handleLoginError((MemoEditActivity) this.activityHolder.a, t);
        } else if (t instanceof ApiFailException) {
            this.presenter.showApiError((ApiFailException) t);
        } else {
            this.presenter.showApiError(new ApiFailException(500, t.getMessage(), t.toString()));
        }
    }

    @Override
    public final void onResponse(@Nullable Call<RouteMemoData> call, @NonNull Response<RouteMemoData> response) {
        RouteMemoData data = response.body();
        if (data != null) {
            this.memo.save(((CloudRevSettings) this.activityHolder.c).preferences.getString("REV_DATE", ""), data);
        }
        this.presenter.getActivity().finish();
    }
}
