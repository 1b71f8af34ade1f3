package alarm.frequentlyused

import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedMelribexPushManager
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMelribexListJob {
    suspend fun execute(): ArrayList<MelribexData> {
        // Reads the undisplayed push records off the caller's thread and returns their rail data in DAO
        // order. An empty table gives an empty list.
        return withContext(Dispatchers.Default) {
            val records = FrequentlyUsedMelribexPushManager.dbPush.getPushDao().getAllUndisplayed()
            val list = ArrayList<MelribexData>()
            for (r in records) {
                list.add(r.melribex)
            }
            list
        }
    }
}
