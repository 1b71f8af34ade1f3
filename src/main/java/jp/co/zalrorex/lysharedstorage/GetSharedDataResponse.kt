/*
 * Result of reading shared data: Success carries the SharedDataValue, and each Error constant
 * names one failure reason.
 */
package jp.co.zalrorex.lysharedstorage

import app.storage.provider.SharedDataValue

sealed interface GetSharedDataResponse {
    data class Success(val data: SharedDataValue) : GetSharedDataResponse
    enum class Error : GetSharedDataResponse {
        NO_CONTENT_PROVIDERS,
        NO_DATA_AVAILABLE,
        NOT_PERMITTED,
        UNKNOWN,
    }
}
