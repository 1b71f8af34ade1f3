package jp.co.weltalin.android.apps.transit.api.util

import android.util.Xml
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.InfoBlogData
import org.xmlpull.v1.XmlPullParser
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.StringReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Reads the info blog's RSS feed as text and parses it into [InfoBlogData]. */
class InfoBlogRssReader : ServiceFactory() {

    interface InfoBlogRssService {
        @GET("feed.{format}")
        fun get(@Path("format") format: String): Call<String>
    }

    interface BlogService : InfoBlogRssService

    @JvmField
    val apiService: Lazy<Any> = lazy {
        createService(BlogService::class.java, false, false, System.getProperty("transit.api.server", "https://blog.example"), false, false)
    }

    companion object {
        /** Reads the items of an RSS 2.0 feed; null when the text is no feed. */
        @JvmStatic
        fun parse(xml: String?): InfoBlogData? {
            if (xml == null) return null
            val items = ArrayList<InfoBlogData.Item>()
            try {
                val parser = Xml.newPullParser()
                parser.setInput(StringReader(xml))
                var inItem = false
                var title: String? = null
                var link: String? = null
                var pubDate = -1L
                var label: String? = null
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        when (parser.name) {
                            "item" -> {
                                inItem = true
                                title = null; link = null; pubDate = -1L; label = null
                            }
                            "title" -> if (inItem) title = parser.nextText().trim()
                            "link" -> if (inItem) link = parser.nextText().trim()
                            "category" -> if (inItem && label == null) label = parser.nextText().trim()
                            "pubDate" -> if (inItem) pubDate = parseDate(parser.nextText().trim())
                        }
                    } else if (event == XmlPullParser.END_TAG && parser.name == "item") {
                        inItem = false
                        items.add(InfoBlogData.Item(title, link, pubDate, label))
                    }
                    event = parser.next()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            return InfoBlogData(items)
        }

        private fun parseDate(text: String): Long = try {
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(text)?.time ?: -1L
        } catch (e: ParseException) {
            -1L
        }
    }
}
