/*
 * Dialog click listener that ignores which button was pressed and starts, from the held activity,
 * the intent returned by YJLoginManager.m.
 */
package app.auth

import android.app.Activity
import android.content.DialogInterface
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * トークン期限切れダイアログのボタン押下時に、YJLoginManager が返す画面に遷移するクリックリスナー
 */
class LoginClickListener constructor(
    private val activity: Activity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        YJLoginManager.getInstance()
        val intent = YJLoginManager.m(activity)
        activity.startActivity(intent)
    }
}
