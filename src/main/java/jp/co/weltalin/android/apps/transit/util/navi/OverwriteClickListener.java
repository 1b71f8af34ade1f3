/*
 * Handles the choice from the list dialog that NaviFeatureSaver shows when saving a route fails
 * with an error other than YSecureException. Index 0 reruns saveFeature on the same saver with the
 * stored condition, naviData and feature, with overwrite on. Any other index opens
 * MemoEditActivity from the saver's fragment.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * 保存件数超過ダイアログで選ばれたindexに従って処理するクリックリスナー
 */
public final class OverwriteClickListener implements DialogInterface.OnClickListener {

    /**
     * 保存処理を行うオブジェクト
     */
    public final NaviFeatureSaver saver;

    /**
     * 検索条件
     */
    public final ConditionData condition;

    /**
     * 保存対象のデータ
     */
    public final NaviData naviData;

    /**
     * 保存対象のデータの詳細
     */
    public final Feature feature;

    /**
     * コンストラクタ
     */
    public OverwriteClickListener(
            NaviFeatureSaver saver,
            ConditionData condition,
            NaviData naviData,
            Feature feature) {
        this.saver = saver;
        this.condition = condition;
        this.naviData = naviData;
        this.feature = feature;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Overwrite reuses the saver's fragment and subscriptions, so both must still be set
            // when the dialog item is picked.
            saver.saveFeature(condition, naviData, feature, true);
        } else {
            FragmentActivity activity = saver.fragment.getActivity();
            // Unlike the my-route listener, no search condition is attached here; the request code
            // extra and the request code are both req_code_for_search_result.
            Intent intent = MemoEditActivity.Launcher.createIntent(activity, 0);
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code), ResourceTimeUtils.getInteger(R.integer.req_code_for_search_result));
            int onActivityResultKey = ResourceTimeUtils.getInteger(R.integer.req_code_for_search_result);
            // The parent fragment, when present, starts the activity so its onActivityResult gets
            // the result; otherwise the saver's own fragment does.
            Fragment parentFragment = saver.fragment.getParentFragment();
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, onActivityResultKey);
            } else {
                saver.fragment.startActivityForResult(intent, onActivityResultKey);
            }
        }
    }
}
