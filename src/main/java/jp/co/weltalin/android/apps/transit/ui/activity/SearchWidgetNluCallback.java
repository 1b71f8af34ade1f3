/*
 * Routes the outcome of natural-language parsing of the widget's text. With both start and goal it
 * searches directly; with only a goal it asks for the current location as the start; in every
 * other case, and on failure, it falls back to a plain text search.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.api.nlu.Nlu;

public final class SearchWidgetNluCallback implements Nlu.NluResultListener {

    public final SearchWidgetActivity activity;

    public final String text;

    public SearchWidgetNluCallback(SearchWidgetActivity searchWidgetActivity, String text) {
        this.activity = searchWidgetActivity;
        this.text = text;
    }

    @Override
    public final void onFailure() {
        SearchWidgetActivity.searchWithText(this.activity, this.text);
    }

    @Override
    public final void onResult(@Nullable String startName, @Nullable String goalName, @Nullable Integer num) {
        // 99 when the result carries no type
        int resultType = num != null ? num.intValue() : 99;
        SearchWidgetActivity activity = this.activity;
        // Stored before branching, so it is kept even when the search falls back to plain text.
        activity.nluResultType = resultType;
        if (startName != null && goalName != null) {
            activity.goalName = goalName;
            activity.searchRoute(null, null, startName);
        } else if (startName == null && goalName != null) {
            activity.goalName = goalName;
            activity.requestCurrentLocation();
        } else {
            SearchWidgetActivity.searchWithText(activity, this.text);
        }
    }
}
