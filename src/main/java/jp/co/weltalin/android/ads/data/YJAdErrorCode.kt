/*
 * Pairs each SDK error case with a fixed numeric code and a message.
 */
package jp.co.weltalin.android.ads.data

/**
 * エラーコードとエラーメッセージ
 */
internal enum class YJAdErrorCode(val code: Int, val message: String) {
    /**
     * Codes start at 101 and are not contiguous, so a code cannot be derived from the ordinal.
     */
    MISSING_PERMISSION_INTERNET(101, "missing permission: INTERNET"),
    AD_UNITID_IS_NULL(102, "AdUnitId is null"),
    NO_SUPPORT_ADTYPE(103, "does not support AdType"),
    FAILED_TO_PARSE_AD_JSON(104, "failed to parse ad JSON"),
    FAILED_TO_BASE64_DECODE(105, "failed to decode to BASE64"),
    AD_UNITID_RETURNED_BY_AD_SERVER_IS_NULL(106, "AdUnitID returned by ad server is null"),
    ACCESSTOKEN_AUTHENTICATION_ERROR(108, "AccessToken authentication error"),
    AD_DATA_ERROR(109, "invalid ad data"),
    AD_REQUEST_ERROR(110, "invalid response data"),
    AD_SERVER_ERROR(111, "ad server error"),
    UNEXPECTED_HTTP_STATUS(112, "unexpected HTTP status"),
    NOT_IN_FOREGROUND(113, "Failed to load AD. The application was not detected as foreground mode."),
    ADS_IS_NOT_FOUND(114, "Ads is not found"),
    /**
     * Codes 118 to 121 have empty messages, so only the code tells these four apart.
     */
    VAST_LIST_IS_EMPTY(118, ""),
    VAST_DATA_IS_NULL(119, ""),
    VAST_STRING_IS_EMPTY(120, ""),
    DEVICE_INFO_IS_NULL(121, ""),
    /**
     * Code 122 is the highest value defined here.
     */
    AUCTION_CAROUSEL_WINDOW_SIZE_IS_NULL(122, "failed to create AuctionCarouselView because window size is null"),
}
