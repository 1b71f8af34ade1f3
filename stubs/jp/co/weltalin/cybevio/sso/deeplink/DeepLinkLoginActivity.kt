/*
 * Stand-in for the login SDK's deep-link login screen, which trades the link's "dlToken" and
 * "snonce" extras for a login at the login server. No login server is here, so the screen closes
 * at once and the user stays logged out.
 */
package jp.co.weltalin.cybevio.sso.deeplink

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DeepLinkLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
