package app.ad.size

import app.sso.ui.SnonceValue

/**
 * The login's state kept while the app runs.
 */
class AuthSession {
    companion object {
        /** The snonce shared among the apps, or null before one has been obtained. */
        @JvmField
        var snonce: SnonceValue? = null
    }
}
