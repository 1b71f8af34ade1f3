package jp.co.weltalin.android.apps.transit.db

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpotSearchHistoryTest {

    @Before
    fun openDatabase() {
        SpotSearchHistory.dbSpotSearchHistory = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(),
            SpotSearchHistory.SpotSearchHistoryDatabase::class.java
        ).build()
    }

    @After
    fun closeDatabase() {
        SpotSearchHistory.dbSpotSearchHistory.close()
    }

    private fun station(name: String, id: String?, gid: String?, naviType: Int, railwayTypeCode: String? = null) =
        StationData().apply {
            this.name = name
            this.id = id
            this.gid = gid
            this.naviType = naviType
            this.railwayTypeCode = railwayTypeCode
        }

    @Test
    fun historyKeepsOneEntryPerPlaceAndListsSpotsApart() = runBlocking {
        addSpotSearch(station("Shinjuku", "22741", null, 0, railwayTypeCode = "1"))
        addSpotSearch(station("Shinjuku", "22741", null, 0, railwayTypeCode = "1"))
        addSpotSearch(station("Tower", null, "g-1", 128))

        val all = getSpotSearchList(false)
        assertEquals(setOf("Tower", "Shinjuku"), all.map { it.name }.toSet())
        assertEquals(2, all.size)
        // The railway type code "1" is stored as navi type 1 (station).
        assertEquals(1, all.first { it.name == "Shinjuku" }.naviType)
        assertEquals(listOf("Tower"), getSpotSearchList(true).map { it.name })

        deleteSpotSearch(station("Tower", null, "g-1", 128))
        assertEquals(listOf("Shinjuku"), getSpotSearchList(false).map { it.name })
    }

    @Test
    fun theOldestEntryMakesRoomOnceAHundredAreStored() = runBlocking {
        for (i in 0 until 101) {
            addSpotSearch(station("Spot $i", null, "g$i", 128))
            Thread.sleep(2)
        }
        // Room refuses the main thread; the DAO is read off it, as the program's own coroutines do.
        withContext(Dispatchers.Default) {
            val dao = SpotSearchHistory.dbSpotSearchHistory.spotSearchHistoryDao
            assertEquals(100, dao.getCount())
            assertEquals(null, dao.find(null, "g0", "Spot 0"))
        }
    }
}
