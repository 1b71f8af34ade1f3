package jp.co.weltalin.cybevio.sso.logout

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * Shows the logout confirmation over the caller and closes with it. The extra
 * "enableLoginAnotherAccount" adds the button to log in with another ID.
 */
class ShowLogoutDialogActivity : FragmentActivity(), LogoutDialogListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            LogoutDialogFragment.newInstance().apply {
                enableLoginAnotherAccount(intent.getBooleanExtra("enableLoginAnotherAccount", false))
                setListener(this@ShowLogoutDialogActivity)
            }.show(supportFragmentManager, "logout")
        }
    }

    override fun clickedLogout() {
        YJLoginManager.b(applicationContext)
        finish()
    }

    override fun clickedCancel() {
        finish()
    }

    override fun clickedLoginAnotherAccount() {
        YJLoginManager.b(applicationContext)
        startActivity(YJLoginManager.getInstance().l(this))
        finish()
    }
}
