package jp.co.weltalin.android.haas.model

/**
 * The apps that may run one feature, by kind of location permission; within a list the first
 * app comes first.
 */
internal data class FeatureAppsPriority(
    val background: List<AppStatus>,
    val anyTimeCoarse: List<AppStatus>,
    val onlyInUse: List<AppStatus>
) {
    /** The app that runs the feature: background location first, then coarse, then in use only. */
    fun first(): AppStatus? = background.firstOrNull() ?: anyTimeCoarse.firstOrNull() ?: onlyInUse.firstOrNull()
}
