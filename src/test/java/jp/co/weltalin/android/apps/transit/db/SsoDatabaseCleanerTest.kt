package jp.co.weltalin.android.apps.transit.db

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SsoDatabaseCleanerTest {

    @Test
    fun topicsAreKeptUntilTheLoginStateChanges() {
        val context = RuntimeEnvironment.getApplication()
        SsoDatabaseCleaner(context).insertAll(mapOf("melribex_00010002" to true, "melribex_00030004" to true))
        // A later update replaces the flag of a stored topic.
        SsoDatabaseCleaner(context).putAll(mapOf("melribex_00030004" to false))

        assertEquals(
            mapOf("melribex_00010002" to true, "melribex_00030004" to false),
            SsoDatabaseCleaner(context).load()
        )

        SsoDatabaseCleaner(context).clean()
        assertEquals(emptyMap<String, Boolean>(), SsoDatabaseCleaner(context).load())
    }
}
