/*
 * Lists the kinds of private room. fromName maps only the exact strings "SEMI" and "COMPLETE" and
 * returns null for anything else.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

/** 個室種別 */
enum class PrivateRoomType {
    SEMI,
    COMPLETE;

    companion object {
        fun fromName(name: String): PrivateRoomType? {
            return when (name) {
                "SEMI" -> SEMI
                "COMPLETE" -> COMPLETE
                else -> null
            }
        }
    }
}
