/*
 * Stand-in for the login SDK's Chrome zero-tap login screen, which has the login service's page in
 * a Chrome custom tab log the user in. No login server is here, so the screen closes at once and
 * the user stays as they were.
 */
package jp.co.weltalin.cybevio.sso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ChromeZeroTapLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
