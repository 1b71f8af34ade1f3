/*
 * Stand-in for the login SDK's zero-tap login screen, which logs in with a token shared by another
 * app of the same login service. No such app or login server is here, so the screen closes at once
 * and the user stays as they were.
 */
package jp.co.weltalin.cybevio.sso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ZeroTapLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
