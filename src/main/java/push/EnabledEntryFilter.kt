package push

import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import java.util.function.Predicate

/**
 * Matches a stored topic entry whose key is a melribex topic key, whatever its flag.
 */
class EnabledEntryFilter(manager: PushSettingsManager) : Predicate<Map.Entry<String, Boolean?>> {
    override fun test(entry: Map.Entry<String, Boolean?>): Boolean = PushSettingsManager.isMelribexKey(entry.key)
}
