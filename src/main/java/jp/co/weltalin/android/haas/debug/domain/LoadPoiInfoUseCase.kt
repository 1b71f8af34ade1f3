/*
 * Fetches the web page for a POI gid and scans it with an XML pull parser for the meta tag named
 * keywords, taking the first keyword as the spot name. parseXML streams the page and returns on
 * the first match; execute turns any failure into a null name. So Success with the gid is always
 * posted, even when the fetch or the parse fails.
 */
package jp.co.weltalin.android.haas.debug.domain

import java.io.IOException
import java.io.InputStreamReader
import java.net.URL

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * POI情報を取得するDebugAppUseCase
 */
class LoadPoiInfoUseCase : DebugAppUseCase<LoadPoiInfoUseCase.Params, LoadPoiInfoUseCase.Result>() {

    data class Params(
        /** gid */
        val gid: String
    )

    data class Result(
        /** gid */
        val gid: String,
        /** スポット名 */
        val name: String?
    )

    companion object {
        /**
         * execute fills %s with the gid through String.format, as in g-123 for gid 123.
         */
        private const val POI_URL = "https://loco.weltalin.co.jp/place/g-%s"
        private const val TAG_META = "meta"
        private const val KEY_NAME = "name"
        private const val KEY_CONTENT = "content"
        private const val VALUE_KEYWORDS = "keywords"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseXML(url: URL): String? {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        // use closes the reader, also on the early return from inside the loop.
        InputStreamReader(url.openStream()).use { reader ->
            parser.setInput(reader)

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == TAG_META) {
                        // Only a meta tag whose name attribute, read without a namespace, equals
                        // keywords matches; other meta tags are skipped.
                        if (parser.getAttributeValue(null, KEY_NAME) == VALUE_KEYWORDS) {
                            val keywords: String = parser.getAttributeValue(null, KEY_CONTENT)
                            // Example: content "Cafe,Tokyo,coffee" gives "Cafe"; content with no
                            // comma gives the whole string.
                            return keywords.split(",").first()
                        }
                    }
                }
                eventType = parser.next()
            }
        }

        // Reached when the document ends with no matching meta tag.
        return null
    }

    /**
     * 実行処理
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun execute(parameter: Params) {
        val name = try {
            parseXML(URL(POI_URL.format(parameter.gid)))
        } catch (e: Throwable) {
            null
        }

        result.postValue(DebugAppUseCaseResult.Success(Result(parameter.gid, name)))
    }
}
