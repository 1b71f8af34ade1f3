/*
 * Maps place categories to raw strings and back. fromRawValue compares the input exactly and
 * case-sensitively against each rawValue, and toLowerRawValue folds every category other than
 * GOURMET and BEAUTY into one value.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

enum class PoiCategory(val rawValue: String) {
    GOURMET("GOURMET"),
    GENERAL("GENERAL"),
    HOSPITAL("HOSPITAL"),
    SCHOOL("SCHOOL"),
    STATION("STATION"),
    REAL_ESTATE("REAL_ESTATE"),
    BEAUTY("BEAUTY"),
    UNKNOWN("UNKNOWN"),
    _UNKNOWN("");

    companion object {
        /** GOURMET・BEAUTY 以外は GENERAL として、小文字の rawValue を返す */
        fun PoiCategory.toLowerRawValue(): String {
            // For example, HOSPITAL gives "general", BEAUTY gives "beauty", and both UNKNOWN and
            // _UNKNOWN also give "general".
            return when (this) {
                GOURMET, BEAUTY -> { rawValue }
                else -> { GENERAL.rawValue }
            }.lowercase()
        }

        /**
         * Null and lowercase input such as "gourmet" match no branch and yield _UNKNOWN.
         */
        fun fromRawValue(category: String?): PoiCategory {
            return when (category) {
                GOURMET.rawValue -> GOURMET
                GENERAL.rawValue -> GENERAL
                HOSPITAL.rawValue -> HOSPITAL
                SCHOOL.rawValue -> SCHOOL
                STATION.rawValue -> STATION
                REAL_ESTATE.rawValue -> REAL_ESTATE
                BEAUTY.rawValue -> BEAUTY
                UNKNOWN.rawValue -> UNKNOWN
                else -> _UNKNOWN
            }
        }
    }
}
