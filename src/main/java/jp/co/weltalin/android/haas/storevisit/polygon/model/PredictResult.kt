package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * Result of polygon prediction.
 *
 * @property gid Polygon GID.
 * @property accuracy Accuracy rate.
 */
data class PredictResult(
    val gid: String,
    val accuracy: Double,
)
