package jp.co.weltalin.android.yrequiredcondition.areachecker

/**
 * Area of the user as reported by the server's area header. GDPR marks an area where tracking
 * must stay off.
 */
enum class AreaType(val value: Int) {
    UNKNOWN(-1),
    AVAILABLE(0),
    GDPR(1);

    companion object {
        /** A number no type has gives UNKNOWN. */
        fun find(value: Int): AreaType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
