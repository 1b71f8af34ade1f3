package alarm.frequentlyused

import android.app.Application
import androidx.room.Room
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedMelribexPushManager
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MelribexPushJobTest {

    private fun rail(name: String) = MelribexData().apply { railName = name; railIdentifyCode = name }

    @Test
    fun pendingListHoldsTheNewestUndisplayedRails() = runBlocking {
        FrequentlyUsedMelribexPushManager.dbPush = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), FrequentlyUsedMelribexPushManager.PushDataBase::class.java
        ).allowMainThreadQueries().build()
        val dao = FrequentlyUsedMelribexPushManager.dbPush.getPushDao()
        for ((time, name) in listOf(1L to "A", 2L to "B", 3L to "C", 4L to "D")) {
            dao.insert(FrequentlyUsedMelribexPushManager.MelribexPushRecord(time, name, rail(name), false))
        }
        // Once shown, a rail leaves the list.
        dao.deleteByRailId("D")

        assertEquals(listOf("C", "B"), GetMelribexListJob().execute().map { it.railName })
        assertEquals(1, dao.countByRailId("D"))
        FrequentlyUsedMelribexPushManager.dbPush.close()
    }

    @Test
    fun viewsAreCountedPerRailAfterTheGivenTime() {
        val db = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), FrequentlyUsedMelribexPushManager.ViewDataBase::class.java
        ).allowMainThreadQueries().build()
        val dao = db.getViewDao()
        for ((time, name) in listOf(10L to "A", 20L to "A", 30L to "B", 40L to "A")) {
            dao.insert(FrequentlyUsedMelribexPushManager.ViewDataRecord().apply { this.time = time; railId = name })
        }
        assertEquals(2, dao.countByRailIdAfterTime(15L, "A"))
        dao.deleteByTime(25L)
        assertEquals(1, dao.countByRailIdAfterTime(0L, "A"))
        db.close()
    }
}
