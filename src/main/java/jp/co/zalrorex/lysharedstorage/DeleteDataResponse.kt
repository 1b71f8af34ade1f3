/*
 * Lists the reasons a shared-data deletion can fail.
 */
package jp.co.zalrorex.lysharedstorage

sealed interface DeleteDataResponse {
    enum class Error {
        NO_CONTENT_PROVIDERS,
        NO_DATA_DELETED,
        NOT_PERMITTED,
        UNKNOWN,
    }
}
