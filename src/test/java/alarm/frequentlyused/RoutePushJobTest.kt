package alarm.frequentlyused

import android.app.Application
import androidx.room.Room
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutePushJobTest {

    private val condition = ConditionData().apply {
        startName = "Shinjuku"; goalName = "Tokyo"; viaName = arrayListOf("Yotsuya", "Kanda")
    }

    @Test
    fun searchCountHoldsTheRouteSearchesOfTheLast30Days() = runBlocking {
        FrequentlyUsedRoutePushManager.dbSearch = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), FrequentlyUsedRoutePushManager.SearchDataBase::class.java
        ).allowMainThreadQueries().build()
        val now = System.currentTimeMillis()
        // 31 days old, another via, and two recent searches of the route.
        for ((time, via) in listOf(now - 31L * 86400000L to "Yotsuya|Kanda", now - 2000 to "Yotsuya", now - 1000 to "Yotsuya|Kanda", now to "Yotsuya|Kanda")) {
            FrequentlyUsedRoutePushManager.dbSearch.dao().insert(FrequentlyUsedRoutePushManager.RouteSearchRecord().apply {
                timestamp = time; startName = "Shinjuku"; goalName = "Tokyo"; viaName = via
            })
        }
        assertEquals(2, SearchCountJob(condition).execute())
        FrequentlyUsedRoutePushManager.dbSearch.close()
    }

    @Test
    fun pushRecordKeepsItsConditionUnderItsTime() {
        val db = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), FrequentlyUsedRoutePushManager.PushDataBaseShortcut::class.java
        ).allowMainThreadQueries().build()
        val record = FrequentlyUsedRoutePushManager.RoutePushRecord(condition)
        db.dao().insert(record)

        assertEquals(1, db.dao().countByRoute("Shinjuku", "Tokyo", "Yotsuya|Kanda"))
        assertEquals(0, db.dao().countByRoute("Shinjuku", "Tokyo", ""))
        assertEquals(listOf("Yotsuya", "Kanda"), db.dao().findByTime(record.time)!!.condition.viaName)
        db.close()
    }
}
