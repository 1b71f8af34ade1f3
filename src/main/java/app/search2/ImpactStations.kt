package app.search2

data class ImpactStations(
    val impactStations: ArrayList<ArrayList<String>> = arrayListOf(),
) {
    override fun toString(): String = impactStations.toString()
}
