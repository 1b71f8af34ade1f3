/*
 * Retrofit callback that passes SettingInfoActivity either the parsed info blog feed or null. Null
 * is passed on network failure, on a non-2xx status, on an empty body, and whenever
 * InfoBlogRssReader.parse returns null, so showInfoBlogItems must accept null.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import jp.co.weltalin.android.apps.transit.api.data.InfoBlogData;
import jp.co.weltalin.android.apps.transit.api.util.InfoBlogRssReader;

public final class InfoBlogInfoCallback implements Callback<String> {

    public final SettingInfoActivity activity;

    public InfoBlogInfoCallback(SettingInfoActivity activity, InfoBlogRssReader unused) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@Nullable Call<String> call, @NonNull Throwable throwable) {
        throwable.printStackTrace();
        activity.showInfoBlogItems(null);
    }

    @Override
    public void onResponse(@Nullable Call<String> call, @NonNull Response<String> response) {
        InfoBlogData data = null;
        // isSuccessful() means an HTTP 2xx status; both checks must pass before the body is
        // parsed.
        if (response.body() != null && response.isSuccessful()) {
            data = InfoBlogRssReader.parse(response.body());
        }
        activity.showInfoBlogItems(data);
    }
}
