/*
 * Retrofit callback that turns the info blog RSS response into the latest-publication time that
 * SettingActivity shows. A successful body is parsed by InfoBlogRssReader and stored on the
 * activity, and the fetch time is recorded. When the first item has a pubDate, that date is saved
 * as latest_pub_time. Every path, failures and unparseable bodies included, ends in exactly one
 * showLatestPubTime call, which falls back to the previously saved latest_pub_time.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.InfoBlogData;
import jp.co.weltalin.android.apps.transit.api.util.InfoBlogRssReader;

public final class InfoBlogCallback implements Callback<String> {

    public final SettingActivity activity;

    public InfoBlogCallback(SettingActivity activity, InfoBlogRssReader unused) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@Nullable Call<String> call, @NonNull Throwable throwable) {
        throwable.printStackTrace();
        activity.showLatestPubTime(activity.getSavedTime("latest_pub_time"));
    }

    @Override
    public void onResponse(@Nullable Call<String> call, @NonNull Response<String> response) {
        // Parsing needs both a body and a 2xx status; an error response or an empty body goes
        // straight to the saved time.
        if (response.body() != null && response.isSuccessful()) {
            InfoBlogData infoBlogData = InfoBlogRssReader.parse(response.body());
            Calendar inst = null;
            if (infoBlogData != null) {
                activity.infoBlogData = infoBlogData;
                // rss_get_time is written whenever parsing succeeds, even when the feed has no
                // items.
                long currentTimeMillis = System.currentTimeMillis();
                // commit() writes synchronously, so the value is on disk before the method
                // continues.
                activity.getSharedPreferences("push_info", Context.MODE_PRIVATE)
                        .edit().putLong("rss_get_time", currentTimeMillis).commit();
                List<InfoBlogData.Item> items = infoBlogData.items;
                // At least one item is required. With none, the saved time is shown instead.
                if (items != null && items.size() > 0) {
                    // get latest published time from response
                    InfoBlogData.Item latestItem = infoBlogData.items.get(0);
                    // A pubDate of -1 leaves inst null, so the saved time is shown and
                    // latest_pub_time is not overwritten.
                    if (latestItem.pubDate != -1) {
                        inst = Calendar.getInstance();
                        inst.setTimeInMillis(latestItem.pubDate);
                        long latestTime = latestItem.pubDate;
                        activity.getSharedPreferences("push_info", Context.MODE_PRIVATE)
                                .edit().putLong("latest_pub_time", latestTime).commit();
                    }
                }
            }
            // Reached when parsing returned null, the item list was null or empty, or the first
            // item had no date.
            if (inst == null) {
                inst = activity.getSavedTime("latest_pub_time");
            }
            activity.showLatestPubTime(inst);
        } else {
            activity.showLatestPubTime(activity.getSavedTime("latest_pub_time"));
        }
    }
}
