package app.logsender

import android.app.Application
import app.ads.pageopt.DeviceType
import app.ads.pageopt.PageOptWrapper
import app.shared.SharedHolder
import app.transit.log.Timestamp
import java.util.UUID
import java.util.concurrent.Executors
import jp.co.weltalin.android.yas.core.BeaconSender
import jp.co.weltalin.android.yas.core.BufferHolder
import jp.co.weltalin.android.yas.core.BufferLogs
import jp.co.weltalin.android.yas.core.YASLogManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import selverex.param.Pageview
import useraction.ActionPool
import useraction.UserActionEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageviewBufferTest {

    /** A page view registered on the shared sender is flushed through the YAS core into its buffer while the app is in front. */
    @Test
    fun registeredPageviewIsFlushedIntoTheBuffer() {
        YASLogManager.getInstance()
        YASLogManager.initialize(RuntimeEnvironment.getApplication())
        YASLogManager.state.throttle.startedCount = 1

        val pageview = Pageview("top-search-route")
        pageview.session = Timestamp(1700000000123L)
        pageview.logType = "transit"
        pageview.source = DeviceType.SMARTPHONE
        pageview.sessionId = UUID.randomUUID()
        pageview.packageName = "app"
        pageview.signature = "WIFI"
        pageview.sdkVersion = "3.0.2"
        pageview.clientId = "15"
        pageview.coreLoggerName = "YASCoreLogger-Android"
        pageview.coreVersion = "1.8.8"

        val sender = SharedHolder.sharedValue
        sender.job = Job()
        runBlocking { sender.registerLog(ActionPool(pageview, PageOptWrapper(DeviceType.SMARTPHONE))) }
        sender.flush()

        // Room refuses the main thread, so the buffer is read from another one.
        val reader = Executors.newSingleThreadExecutor()
        var stored: List<BufferLogs> = emptyList()
        val end = System.currentTimeMillis() + 10000
        while (stored.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            stored = reader.submit<List<BufferLogs>> { BufferHolder.dao.getByProcessState() }.get()
        }
        reader.shutdown()

        assertEquals(1, stored.size)
        assertEquals(0, sender.entries.size)
        val record = JSONObject(stored[0].log)
        assertEquals("YOUR_POOL_ID", record.getString("tk"))
        assertEquals("yas_useractionpool", record.getString("p"))
        assertEquals("pageview", record.getString("d"))
        assertEquals("top-search-route", record.getJSONObject("data").getString("screen_name"))
    }

    /** A buffered log that is not JSON cannot be sent; the flush drops it instead of leaving it marked as being sent. */
    @Test
    fun aBufferedLogThatIsNotJsonIsRemovedOnFlush() {
        YASLogManager.getInstance()
        YASLogManager.initialize(RuntimeEnvironment.getApplication())
        val core = YASLogManager.state
        // Room refuses the main thread, so the buffer is used from another one.
        val worker = Executors.newSingleThreadExecutor()
        val left = worker.submit<List<Long>> {
            // The buffer starts empty, then holds the one log.
            BufferHolder.dao.trimLogs(0)
            core.primaryListener.saveLogs(arrayListOf("not json"))
            BeaconSender.flushPending(core)
            BufferHolder.dao.getLatestIds(10)
        }.get()
        worker.shutdown()

        assertEquals(emptyList<Long>(), left)
    }
}
