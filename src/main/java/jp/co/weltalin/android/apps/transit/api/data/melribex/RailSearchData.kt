package jp.co.weltalin.android.apps.transit.api.data.melribex

/** The answer of the rail (line) search: the lines whose names match the text searched. */
data class RailSearchData(
    val rails: List<Rail>? = null,
) {
    /** A line: its code, name, reading, its railway type (1 local, 3 express, 4 limited express) and its range code. */
    data class Rail(
        val code: String? = null,
        val name: String? = null,
        val yomi: String? = null,
        val railwayTypeCode: String? = null,
        val rangeCode: String? = null,
    )
}
