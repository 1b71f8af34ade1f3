package app.navi.support;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.g43;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData;
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo;
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase;
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.TimetableBundleParser;
import jp.co.weltalin.android.apps.transit.util.navi.CloudRevSettings;
import jp.co.weltalin.cybevio.sso.YJLoginException;

/**
 * Callback for deleting cloud route memos: on an answer the deleted rows leave the cloud cache,
 * the cache takes the answer's memos, and the edit screen says so and closes, as the local-only
 * deletion does. Login failures go to the login flow, others to the parser's error handling.
 */
public final class RouteMemoDeleteCallback implements Callback<RouteMemoData> {

    public final g43 activityHolder;
    public final List<String> itemIds;
    public final TimetableBundleParser parser;
    public final RouteMemo memo;

    public RouteMemoDeleteCallback(g43 activityHolder, List<String> itemIds, TimetableBundleParser parser, RouteMemo memo) {
        this.activityHolder = activityHolder;
        this.itemIds = itemIds;
        this.parser = parser;
        this.memo = memo;
    }

    @Override
    public final void onFailure(@Nullable Call<RouteMemoData> call, @NonNull Throwable t) {
        if ((t instanceof YJLoginException) || (t instanceof YJDNAuthException)) {
            this.memo.handleLoginError((MemoEditActivity) this.activityHolder.a, t);
        } else {
            this.parser.onError(t);
        }
    }

    @Override
    public final void onResponse(@Nullable Call<RouteMemoData> call, @NonNull Response<RouteMemoData> response) {
        MemoEditActivity activity = (MemoEditActivity) this.activityHolder.a;
        ((RouteMemoDatabase) this.activityHolder.b).deleteRows("cloud_search_results", this.itemIds.toArray(new String[0]));
        RouteMemoData data = response.body();
        if (data != null) {
            this.memo.save(((CloudRevSettings) this.activityHolder.c).preferences.getString("REV_DATE", ""), data);
        }
        Toast.makeText(activity, activity.getString(R.string.deleting_dialog_success_message), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
