/*
 * Carries a nullable Context and a DataStorage, exposed as read-only properties.
 */
package app.auth2

import android.content.Context
import cybevio.storage.DataStorage

class AuthSession(
    val context: Context?,
    val dataManager: DataStorage
)
