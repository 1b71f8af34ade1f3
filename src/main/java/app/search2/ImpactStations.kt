package app.search2

data class ImpactStations(
    val impactStations: ArrayList<ArrayList<String>> = arrayListOf(),
    /** True when the whole edge is impacted rather than the listed stations. */
    val isAll: Boolean = false,
) {
    /** An impact of kind [type]; 0 is the whole edge. */
    constructor(type: Int) : this(arrayListOf(), type == 0)

    override fun toString(): String = impactStations.toString()
}
