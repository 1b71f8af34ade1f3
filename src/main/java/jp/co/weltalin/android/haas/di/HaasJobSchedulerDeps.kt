/*
 * Holds reassignable factory functions that build the legacy cleanup helper and the three job
 * facades, two of which also take SdkPreferences. Each one defaults to a direct constructor call
 * and can be swapped to supply other instances.
 */
package jp.co.weltalin.android.haas.di

import android.content.Context
import jp.co.weltalin.android.haas.HaasLegacyCleanup
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.LastLocationJobFacade
import jp.co.weltalin.android.haas.domain.MultiAppJobFacade
import jp.co.weltalin.android.haas.domain.WithoutPermissionJobFacade

internal object HaasJobSchedulerDeps {
    var cleanupFactory: (Context) -> HaasLegacyCleanup = { HaasLegacyCleanup(it) }
    var multiAppFactory: (Context, SdkPreferences) -> MultiAppJobFacade = { c, p -> MultiAppJobFacade(c, p) }
    var lastLocationFactory: (Context, SdkPreferences) -> LastLocationJobFacade = { c, p -> LastLocationJobFacade(c, p) }
    var withoutPermFactory: (Context) -> WithoutPermissionJobFacade = { WithoutPermissionJobFacade(it) }
}
