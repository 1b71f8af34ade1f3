/*
 * Pairs a gid with a Double accuracy; EMPTY is one shared default instance.
 */
package jp.co.weltalin.storevisit.polygon.model

data class PredictResult(
    val gid: String,
    val accuracy: Double
) {
    companion object {
        val EMPTY = PredictResult(gid = "", accuracy = 0.0)
    }
}
