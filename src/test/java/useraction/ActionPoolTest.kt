package useraction

import app.ads.pageopt.DeviceType
import app.ads.pageopt.PageOptWrapper
import app.transit.log.Timestamp
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Test
import selverex.param.Pageview

class ActionPoolTest {

    /** A filled page view is pooled under its action id and serializes with the log's own field forms. */
    @Test
    fun pageviewIsPooledAndSerialized() {
        val pageview = Pageview("top", contentID = "c1")
        val sessionId = UUID.randomUUID()
        pageview.session = Timestamp(1700000000123L)
        pageview.logType = "transit"
        pageview.source = DeviceType.SMARTPHONE
        pageview.sessionId = sessionId
        pageview.packageName = "app"
        pageview.signature = "WIFI"
        pageview.sdkVersion = "3.0.2"
        pageview.clientId = "15"
        pageview.coreLoggerName = "YASCoreLogger-Android"
        pageview.coreVersion = "1.8.8"

        val pool = ActionPool<UserActionEvent>(pageview, PageOptWrapper(DeviceType.SMARTPHONE))
        assertEquals("pageview", pool.poolKey)

        val json = Json.encodeToJsonElement(pool.storage).jsonObject
        assertEquals("top", json["screen_name"]!!.jsonPrimitive.content)
        assertEquals("c1", json["content_id"]!!.jsonPrimitive.content)
        assertEquals("pageview", json["actionId"]!!.jsonPrimitive.content)
        assertEquals(1700000000123L, json["session"]!!.jsonPrimitive.long)
        assertEquals("smartphone", json["source"]!!.jsonPrimitive.content)
        assertEquals(sessionId.toString(), json["sessionId"]!!.jsonPrimitive.content)
        assertEquals(pageview, Json.decodeFromJsonElement(Pageview.serializer(), json))
    }
}
