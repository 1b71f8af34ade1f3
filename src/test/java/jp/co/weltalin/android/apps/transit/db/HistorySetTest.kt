package jp.co.weltalin.android.apps.transit.db

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistorySetTest {

    @Test
    fun frequentPairsListTheOtherStationOfEachPair() = runBlocking {
        HistorySet.dbHistorySet = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), HistorySet.HistorySetDataBase::class.java
        ).build()
        // Room refuses the main thread; rows are written off it, as the program's own coroutines do.
        withContext(Dispatchers.Default) {
            val dao = HistorySet.dbHistorySet.historySetDao
            dao.insert(HistorySet.HistorySetEntry(1L, "A", "Shinjuku", 1, "B", "Tokyo", 1, 3))
            dao.insert(HistorySet.HistorySetEntry(2L, "C", "Ueno", 1, "A", "Shinjuku", 1, 5))
            // Used fewer than three times, so not offered.
            dao.insert(HistorySet.HistorySetEntry(3L, "A", "Shinjuku", 1, "D", "Ikebukuro", 1, 2))
        }

        assertEquals(listOf("Ueno", "Tokyo"), getHistorySetList("A", "Shinjuku").map { it.name })

        deleteHistorySet(jp.co.weltalin.android.apps.transit.api.data.StationData().apply { id = "A"; name = "Shinjuku" })
        assertEquals(emptyList<String>(), getHistorySetList("A", "Shinjuku").map { it.name })
        HistorySet.dbHistorySet.close()
    }
}
