/*
 * Any click, whatever the button index, starts from the held activity the intent that
 * YJLoginManager.m returns; AuthErrorHandler attaches it to the invalid-token dialog.
 */
package app.auth

import android.app.Activity
import android.content.DialogInterface
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * 無効なトークンのダイアログでログインをタップした際に、YJLoginManager が返す画面に遷移するクリックリスナー
 */
class LoginRetryClickListener constructor(
    private val activity: Activity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        YJLoginManager.getInstance()
        val intent = YJLoginManager.m(activity)
        activity.startActivity(intent)
    }
}
