package jp.co.weltalin.android.apps.transit.ui.activity;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.api.nlu.Nlu;

public final class SearchWidgetNluCallback implements Nlu.NluResultListener {

    public final SearchWidgetActivity activity;

    public final String text;

    public SearchWidgetNluCallback(SearchWidgetActivity searchWidgetActivity, String str) {
        this.activity = searchWidgetActivity;
        this.text = str;
    }

    @Override
    public final void onFailure() {
        SearchWidgetActivity.searchWithText(this.activity, this.text);
    }

    @Override
    public final void onResult(@Nullable String str, @Nullable String str2, @Nullable Integer num) {
        // 99 when the result carries no type
        int resultType = num != null ? num.intValue() : 99;
        SearchWidgetActivity activity = this.activity;
        activity.nluResultType = resultType;
        // Both values: route search with the goal set. Only the second: it becomes the goal,
        // routed from the current location. Anything else falls back to text search.
        if (str != null && str2 != null) {
            activity.goalName = str2;
            activity.searchRoute(null, null, str);
        } else if (str == null && str2 != null) {
            activity.goalName = str2;
            activity.requestCurrentLocation();
        } else {
            SearchWidgetActivity.searchWithText(activity, this.text);
        }
    }
}
