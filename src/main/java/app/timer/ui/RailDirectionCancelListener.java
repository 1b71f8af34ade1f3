/*
 * When its dialog is cancelled, calls cancelAll on the callTracker of the route and direction
 * activity given to the constructor.
 */
package app.timer.ui;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.RailDirectionActivity;

/**
 * 路線・方向画面キャンセルリスナー
 *
 */
public final class RailDirectionCancelListener implements DialogInterface.OnCancelListener {
    /** RailDirectionActivityインスタンス */
    public final RailDirectionActivity activity;

    /**
     * コンストラクタ
     * @param activityInstance RailDirectionActivityインスタンス
     */
    public RailDirectionCancelListener(RailDirectionActivity activityInstance) {
        super();
        // Kept for the listener's lifetime; a null activity would make onCancel throw
        // NullPointerException.
        activity = activityInstance;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.callTracker.cancelAll();
    }
}
