/*
 * Handles the OK button like the cancel-finish listener. It cancels the dialog, which also runs
 * the dialog's cancel listener, and finishes the activity held in the widget activity's activity
 * field.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * OKリスナー
 */
public final class SearchWidgetOkListener implements DialogInterface.OnClickListener {
    public final SearchWidgetActivity searchWidgetActivity;

    public SearchWidgetOkListener(SearchWidgetActivity searchWidgetActivity) {
        this.searchWidgetActivity = searchWidgetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        dialog.cancel();
        searchWidgetActivity.activity.finish();
    }
}
