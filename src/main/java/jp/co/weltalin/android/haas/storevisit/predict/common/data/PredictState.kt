/*
 * Prediction status of a stored GPS row. Room persists it as 0 or 1 through PredictStateConverter.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

enum class PredictState {
    NOT_PREDICTED,
    PREDICTED
}
