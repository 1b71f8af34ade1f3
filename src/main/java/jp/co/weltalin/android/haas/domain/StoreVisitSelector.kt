package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority

/**
 * Selector of the store-visit feature: storeVisitEnabled == 1 enables the app; the apps by kind of
 * location permission are the priority as they are.
 */
internal open class StoreVisitSelector : JobAppSelector.Selector {
    final override fun isEnabled(app: AppStatus): Boolean = app.options.storeVisitEnabled == 1

    override fun select(
        all: List<AppStatus>,
        anyTimeFine: List<AppStatus>,
        anyTimeCoarse: List<AppStatus>,
        onlyInUse: List<AppStatus>
    ): FeatureAppsPriority =
        FeatureAppsPriority(
            background = anyTimeFine,
            anyTimeCoarse = anyTimeCoarse,
            onlyInUse = onlyInUse
        )
}
