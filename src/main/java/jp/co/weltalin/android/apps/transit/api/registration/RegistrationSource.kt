/*
 * Declares a direct read of stored registration features and a suspending fetch that can be told
 * to try that stored copy first.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData

interface RegistrationSource {
    
    fun getFeatures(): List<RegistrationData.Feature>?
    
    suspend fun fetchFeatures(useCache: Boolean): List<RegistrationData.Feature>?
}
