/*
 * Result of sharing data: the single Success object, or an Error reason.
 */
package jp.co.zalrorex.lysharedstorage

sealed interface ShareDataResponse {
    data object Success : ShareDataResponse
    enum class Error : ShareDataResponse {
        NO_CONTENT_PROVIDERS,
        NOT_PERMITTED,
        UNKNOWN,
    }
}
