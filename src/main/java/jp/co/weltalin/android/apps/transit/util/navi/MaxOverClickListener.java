/*
 * Handles the choice made in the list dialog that MyRouteRegister shows when a my-route save fails
 * with MaxOverException. Index 0 asks the same MyRouteRegister to save the held condition again
 * with overwrite on. Any other index opens MemoEditActivity with the condition attached, started
 * from the saver's fragment so the result comes back through onActivityResult.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * マイルートで最大数オーバーした時のクリックリスナー
 */
public final class MaxOverClickListener implements DialogInterface.OnClickListener {

    /**
     * 保存処理を行うオブジェクト
     */
    public final MyRouteRegister saver;

    public final ConditionData condition;

    public MaxOverClickListener(MyRouteRegister saver, ConditionData condition) {
        this.saver = saver;
        this.condition = condition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // 先頭の項目を選んだ場合は上書き保存をする
            saver.saveMyRoute(condition, true);
        } else {
            // それ以外はメモ編集画面を開く
            Context context = saver.context;
            // The request code extra carries req_code_for_search_result, while the activity is
            // started with req_code_for_myroute, so the receiver sees both values.
            Intent intent = MemoEditActivity.Launcher.createIntent(context, 3);
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code),
                    saver.context.getResources().getInteger(R.integer.req_code_for_search_result));
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), condition);
            // Starting from the parent fragment, when there is one, delivers the result to the
            // parent's onActivityResult rather than to the nested fragment's.
            Fragment parentFragment = saver.fragment.getParentFragment();
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent,
                        saver.context.getResources().getInteger(R.integer.req_code_for_myroute));
            } else {
                saver.fragment.startActivityForResult(intent,
                        saver.context.getResources().getInteger(R.integer.req_code_for_myroute));
            }
        }
    }
}
