package jp.co.weltalin.android.apps.transit.api.data

/**
 * The error body of a failed push API call.
 */
data class PushError(val error: Error?) {
    data class Error(val code: Int, val message: String?)
}
