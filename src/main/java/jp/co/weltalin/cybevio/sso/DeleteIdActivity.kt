package jp.co.weltalin.cybevio.sso

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.sso.ui.SsoEvents
import dialog.DialogBuilder
import jp.co.weltalin.cybevio.YJLoginManager
import transit.ui.MapUtils

/**
 * Deletes the login ID from this device once the user confirms: the account's tokens go, and the
 * SDK's events (SsoEvents) and the listener set on YJLoginManager hear a DELETE_ID logout. The ID
 * at the login server is not touched (the sign-in service is not part of the app).
 */
class DeleteIdActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                YJLoginManager.b(applicationContext)
                SsoEvents.eventLiveData.postValue(
                    MapUtils.mapOf("event" to "onLogoutSuccess", "logout_type_detail" to LogoutTypeDetail.DELETE_ID)
                )
                SsoEvents.loginCallback?.onLogout(LogoutTypeDetail.DELETE_ID)
            }
            finish()
        }
        DialogBuilder.DialogBuilderImpl(this)
            .setTitle("IDを削除しますか？")
            .setPositiveButton("はい", listener)
            .setNegativeButton("いいえ", listener)
            .setOnCancelListener { finish() }
            .show()
    }
}
