/*
 * Stand-in for the login SDK's screen that has the login server issue its web login cookie. No
 * login server is here, so the screen closes at once and no cookie is issued.
 */
package jp.co.weltalin.cybevio.sso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class IssueCookieActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
