/*
 * Stand-in for the login SDK's login screen, which has the login server issue a refresh token. No
 * login server is here, so the screen closes at once, cancelled, and no one is logged in.
 */
package jp.co.weltalin.cybevio.sso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class IssueRefreshTokenActivity : AppCompatActivity() {

    object IntentFactory {
        @JvmStatic
        fun create(context: Context, done: String?, from: String, isFromWeb: Boolean): Intent =
            Intent(context, IssueRefreshTokenActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
