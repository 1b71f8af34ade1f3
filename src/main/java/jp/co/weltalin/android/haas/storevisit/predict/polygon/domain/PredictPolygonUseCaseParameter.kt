package jp.co.weltalin.android.haas.storevisit.predict.polygon.domain

/**
 * The user's access token reads the user's my-spots; without one, no my-spot is skipped.
 */
data class PredictPolygonUseCaseParameter(val accessToken: String?)
