package jp.co.weltalin.android.ads.sharedlib.cylalix

/** Why a view laid over an ad is not counted against its viewability. */
enum class YJFriendlyObstructionType {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER,
}
