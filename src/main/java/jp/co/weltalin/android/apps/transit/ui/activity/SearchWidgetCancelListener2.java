/*
 * Closes the screen when its dialog is cancelled by finishing the SearchWidgetActivity itself. The
 * cancel-finish listener instead finishes the activity held in its activity field.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * キャンセルリスナー (画面を閉じる)
 */
public final class SearchWidgetCancelListener2 implements DialogInterface.OnCancelListener {
    public final SearchWidgetActivity searchWidgetActivity;

    public SearchWidgetCancelListener2(SearchWidgetActivity searchWidgetActivity) {
        this.searchWidgetActivity = searchWidgetActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        searchWidgetActivity.finish();
    }
}
