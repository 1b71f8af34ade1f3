/*
 * On a dialog cancel it cancels the dialog once more and then finishes the activity held in the
 * widget activity's activity field, not the widget activity itself.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * キャンセルリスナー (アプリ終了)
 */
public final class SearchWidgetCancelFinishListener implements DialogInterface.OnCancelListener {
    public final SearchWidgetActivity searchWidgetActivity;

    public SearchWidgetCancelFinishListener(SearchWidgetActivity searchWidgetActivity) {
        this.searchWidgetActivity = searchWidgetActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        searchWidgetActivity.activity.finish();
    }
}
