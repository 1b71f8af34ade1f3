package jp.co.weltalin.android.haas.domain

import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.isBackgroundLocationGranted
import jp.co.weltalin.android.haas.core.util.isCoarseLocationGranted
import jp.co.weltalin.android.haas.core.util.isFineLocationGranted
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.silop.model.OptInState
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.isLoggedIn

/**
 * Sets the SDK's jobs up from the stored launch options: each feature runs where its selector
 * chooses this app; the other features' jobs are cancelled.
 */
internal class SetScheduleUseCase(context: Context) {

    private val context: Context = context.applicationContext

    private val preferences = SdkPreferences(this.context)

    private val multiAppJobFacade = MultiAppJobFacade(this.context, preferences)

    suspend fun execute(parameter: SetScheduleUseCaseParameter) {
        val self = appStatus()
        val haasApp = JobAppSelector(parameter.haasSelector).select(listOf(self))
        val storeVisitApp = JobAppSelector(parameter.storeVisitSelector).select(listOf(self))
        SdkLog.debug(TAG, "execute. haas=${haasApp?.packageName}, storeVisit=${storeVisitApp?.packageName}")

        if (haasApp == null && storeVisitApp == null) {
            multiAppJobFacade.cancelInternal()
            return
        }
        val options = HaasJobScheduler.LaunchOptions().apply {
            haasEnabled = if (haasApp == self) 1 else 0
            storeVisitEnabled = if (storeVisitApp == self) 1 else 0
            storeVisitSendOptions = self.options.storeVisitSendOptions
            serviceKey = self.options.serviceKey
        }
        multiAppJobFacade.scheduleInternal(options)
    }

    /** This app's status, from its stored launch options and its permissions. */
    private fun appStatus(): AppStatus {
        val fine = isFineLocationGranted(context)
        val coarse = isCoarseLocationGranted(context)
        return AppStatus(
            packageName = context.packageName,
            sdkVersionCode = 0L,
            isLoggedIn = isLoggedIn(context),
            locationPermissionGranted = fine || coarse,
            coarseLocationPermissionGranted = coarse,
            fineLocationPermissionGranted = fine,
            backgroundLocationPermissionGranted = isBackgroundLocationGranted(context),
            locationOptinNotGranted = preferences.isOptInEnabled == OptInState.DISABLED,
            lastScheduledTime = preferences.lastScheduledTime,
            options = HaasJobScheduler.LaunchOptions().apply {
                haasEnabled = preferences.isHaasEnabled
                storeVisitEnabled = preferences.isStoreVisitEnabled
                storeVisitSendOptions = preferences.storeVisitSendOption
                serviceKey = preferences.serviceKey
            }
        )
    }

    companion object {
        private const val TAG = "SetScheduleUseCase"
    }
}
