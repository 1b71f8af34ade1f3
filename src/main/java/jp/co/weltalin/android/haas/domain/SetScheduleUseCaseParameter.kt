package jp.co.weltalin.android.haas.domain

/**
 * The selectors that choose the app running each feature's jobs.
 */
internal data class SetScheduleUseCaseParameter(
    val storeVisitSelector: JobAppSelector.Selector,
    val haasSelector: JobAppSelector.Selector
)
