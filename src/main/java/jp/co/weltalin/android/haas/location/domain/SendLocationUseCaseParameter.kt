/*
 * Carries the service key and optional access token that SendLocationUseCase passes to postData.
 */
package jp.co.weltalin.android.haas.location.domain

data class SendLocationUseCaseParameter(
    val serviceKey: String,
    val accessToken: String?
)
