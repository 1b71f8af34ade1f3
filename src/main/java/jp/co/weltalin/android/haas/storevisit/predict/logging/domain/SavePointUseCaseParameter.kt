/*
 * Carries the optional access token used to fetch the myspot.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

data class SavePointUseCaseParameter(
    val accessToken: String?
)
