/*
 * Serves as a click listener for registration dialogs, where kind decides both the action and what
 * target must be. Kind 0 opens the login screen from an Activity. Kind 1 cancels the dialog and
 * finishes the activity wrapped by a SearchWidgetActivity. Any other value opens the rail edit
 * screen from a Fragment and expects a result back. The clicked button id is never read.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.SearchWidgetActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * ダイアログのボタン押下時のリスナー
 */
class RegistrationDialogListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        // Target is cast without checks, so pairing a kind with the wrong target type throws
        // ClassCastException on click.
        when (kind) {
            0 -> {
                // ログイン画面を表示する
                YJLoginManager.getInstance()
                val activity = target as Activity
                activity.startActivity(YJLoginManager.m(activity))
            }
            1 -> {
                val activity = target as SearchWidgetActivity
                // ダイアログを閉じる
                dialog.cancel()
                // activityを終了する
                activity.activity.finish()
            }
            // 鉄道情報の登録時
            else -> {
                val fragment = target as Fragment
                // Passes true under the key named by key_on_regist. The request code from
                // resources lets the fragment match the returned result.
                val intent = Intent(fragment.activity, OthersEditRailActivity::class.java)
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_on_regist), true)
                // 鉄道情報編集画面を表示
                fragment.startActivityForResult(
                    intent,
                    ResourceTimeUtils.getInteger2(R.integer.req_code_for_regist_edit_rail)
                )
            }
        }
    }
}
