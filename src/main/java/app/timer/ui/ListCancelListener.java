/*
 * Cancel listener for a loading dialog: depending on kind, it cancels either a station list
 * activity's loading dialog or a station info fragment's tracked calls.
 */
package app.timer.ui;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.StationListActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment;

/**
 * 駅リストアクティビティ駅情報取得API ダイアログキャンセルリスナークラス
 */
public final class ListCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Cast only when the dialog is cancelled, so its type must match kind or onCancel throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    /**
     * コンストラクタ
     * @param targetInstance 0の場合はStationListActivity、それ以外はStationInfoListFragmentのインスタンス
     * @param type 種別
     */
    public ListCancelListener(Object targetInstance, int type) {
        kind = type;
        target = targetInstance;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Kind 0 expects a StationListActivity; any other value, for example 1, expects a
        // StationInfoListFragment.
        switch (kind) {
            case 0:
                ((StationListActivity) target).loadingDialog.cancel();
                break;

            default:
                ((StationInfoListFragment) target).callTracker.cancelAll();
                break;
        }
    }
}
