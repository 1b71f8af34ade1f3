package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 履歴の上限件数。超えたら最も古い組を消す。 */
private const val MAX_HISTORY_SET = 20

/**
 * 検索した経路の出発地と到着地の組を入力履歴(HistorySet)に保存する。
 * 同じ組(逆向きも含む)があれば入力回数を1増やし、なければ1件追加する。
 */
suspend fun saveNaviData(naviData: NaviData, dictionaryMap: HashMap<String, Dictionary.Station>): Unit =
    withContext(Dispatchers.Default) {
        val feature = naviData.features?.firstOrNull() ?: return@withContext
        val start = NaviRouteUtils.getStartStation(feature, dictionaryMap) ?: return@withContext
        val goal = NaviRouteUtils.getEndStation(feature, dictionaryMap) ?: return@withContext
        // A null station id is stored as an empty string, the same way getHistorySetList queries it.
        val startId = start.id ?: ""
        val startName = start.name ?: ""
        val goalId = goal.id ?: ""
        val goalName = goal.name ?: ""
        val dao = HistorySet.dbHistorySet.historySetDao
        val now = System.currentTimeMillis()
        val entry = dao.get(startId, startName, goalId, goalName)
        if (entry != null) {
            dao.update(entry.inputCount + 1, now, startId, startName, goalId, goalName)
        } else {
            dao.insert(
                HistorySet.HistorySetEntry(now, startId, startName, start.naviType, goalId, goalName, goal.naviType, 1)
            )
            if (dao.count() > MAX_HISTORY_SET) {
                dao.deleteOldest()
            }
        }
    }
