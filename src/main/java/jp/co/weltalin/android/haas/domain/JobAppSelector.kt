package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority

/**
 * Chooses, for one feature, the app that runs its jobs among the apps hosting the SDK.
 */
internal class JobAppSelector(private val selector: Selector) {

    interface Selector {
        /** Whether the app's launch options turn the feature on. */
        fun isEnabled(app: AppStatus): Boolean

        /** Orders the enabled apps, given by kind of location permission. */
        fun select(
            all: List<AppStatus>,
            anyTimeFine: List<AppStatus>,
            anyTimeCoarse: List<AppStatus>,
            onlyInUse: List<AppStatus>
        ): FeatureAppsPriority
    }

    /** The app that runs the feature, or null when no enabled app may. */
    fun select(apps: List<AppStatus>): AppStatus? {
        // Apps with the feature on and location allowed, the most recently scheduled first (the
        // chains check force stop and opt-in themselves).
        val all = apps.filter { selector.isEnabled(it) && it.locationPermissionGranted }
            .sortedByDescending { it.lastScheduledTime }
        val anyTimeFine = all.filter { it.backgroundLocationPermissionGranted && it.fineLocationPermissionGranted }
        val anyTimeCoarse = all.filter {
            it.backgroundLocationPermissionGranted && !it.fineLocationPermissionGranted && it.coarseLocationPermissionGranted
        }
        val onlyInUse = all.filter { !it.backgroundLocationPermissionGranted }
        return selector.select(all, anyTimeFine, anyTimeCoarse, onlyInUse).first()
    }
}
