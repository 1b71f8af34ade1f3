/*
 * Turns a parsed VAST XML document into immutable values: Vast holds the no-ad error URLs and one
 * Ad per /VAST/Ad element, and each Ad pulls media files, icons, tracking URLs, progress beacons
 * and the vendor extension from either its InLine or its Wrapper branch through XPath queries.
 * Parsing runs top-down from Vast.from into Ad.from and the nested from factories. Wrapper chains
 * are combined afterwards with Vast.merge, Vast.appendWrapperBeacon and Ad.merge. Every public
 * getter for beacon URLs swaps the [CACHEBUSTING] macro for a fresh random number on each call, so
 * the stored lists keep the raw macro text.
 */
package jp.co.weltalin.gyao.foundation.value

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import k2.u_2
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * The error list stays private so callers only reach it through the cache-busting getter.
 */
data class Vast(private val noAdErrorList: List<String>, val adList: List<Ad>) {

    fun getNoAdErrorList(): List<String> = replaceCacheBustingMacro(noAdErrorList)

    /**
     * An ad whose Wrapper/VASTAdTagURI is non-empty is a wrapper pointing at another document;
     * Vast.merge uses that to drop wrappers from the parent level.
     */
    data class Ad(
            val id: String,
            val title: String,
            val mediaFileList: List<MediaFile>,
            val durationMillis: Int,
            val clickThrough: String,
            val adTagUri: String,
            val iconList: List<Icon>,
            val skipOffsetMillis: Int,
            private val impressionList: List<String>,
            private val creativeViewTrackingList: List<String>,
            private val skipTrackingList: List<String>,
            private val fullscreenTrackingList: List<String>,
            private val exitFullscreenTrackingList: List<String>,
            private val clickTrackingList: List<String>,
            val viewableImpressionList: List<String>,
            private val progressTrackingList: List<ProgressTracking>,
            val yahooJapanExtension: YahooJapanExtension
    ) {
        // Each of these getters builds a new list on every call, so two calls can return different
        // random values for the same macro.
        fun getImpressionList(): List<String> = replaceCacheBustingMacro(impressionList)

        fun getCreativeViewTrackingList(): List<String> = replaceCacheBustingMacro(creativeViewTrackingList)

        fun getSkipTrackingList(): List<String> = replaceCacheBustingMacro(skipTrackingList)

        fun getFullscreenTrackingList(): List<String> = replaceCacheBustingMacro(fullscreenTrackingList)

        fun getExitFullscreenTrackingList(): List<String> = replaceCacheBustingMacro(exitFullscreenTrackingList)

        fun getClickTrackingList(): List<String> = replaceCacheBustingMacro(clickTrackingList)

        // Null when the ad has no Icon elements; only the first icon is used.
        val iconUrl: String?
            get() {
                return iconList.firstOrNull()?.resource?.url
            }

        // Rebuilds each entry with its URL cache-busted; UnknownTracking has no URL to rewrite, so
        // the same singleton is returned.
        fun getProgressTrackingList(): List<ProgressTracking> = progressTrackingList.map {
            val cacheBustedUrl = replaceCacheBustingMacro(it.url)
            when (it) {
                is ProgressTracking.ProgressRateTracking -> it.copy(url = cacheBustedUrl)
                is ProgressTracking.ProgressTimeTracking -> it.copy(url = cacheBustedUrl)
                is ProgressTracking.UnknownTracking -> ProgressTracking.UnknownTracking
            }
        }

        data class MediaFile(val delivery: String, val type: String, val bitrate: Int,
                             val width: Int, val height: Int, val url: String) {
            companion object {
                /**
                 * A NodeList of length 0 gives the empty range 0..-1, so an empty list is returned
                 * without calling the single-node overload.
                 */
                fun from(nodeList: NodeList?): List<MediaFile> {
                    val retValue = mutableListOf<MediaFile>()
                    if (nodeList == null) return retValue
                    (0..nodeList.length - 1).forEach { retValue.add(from(nodeList.item(it))) }
                    return retValue
                }

                fun from(node: Node): MediaFile {
                    val delivery = u_2.l(node.attributes, "delivery", "")
                    val type = u_2.l(node.attributes, "type", "")
                    // These attribute strings go through toInt, so a value such as "1500.5" or a
                    // non-numeric value throws NumberFormatException and aborts parsing of the
                    // whole ad.
                    val bitrate = u_2.l(node.attributes, "bitrate", "0").toInt()
                    val width = u_2.l(node.attributes, "width", "0").toInt()
                    val height = u_2.l(node.attributes, "height", "0").toInt()
                    val url = u_2.m(node, "")

                    return MediaFile(delivery, type, bitrate, width, height, url)
                }
            }
        }

        data class Icon(val resource: IconResource, val clickThrough: String) {

            /**
             * -1 marks an unknown size, used when an icon comes from the extension element instead
             * of an Icon node.
             */
            data class IconResource(val url: String, val width: Int = -1, val height: Int = -1)

            /**
             * An empty image URL counts as "no icon", which is what YahooJapanExtension.merge
             * tests before letting a child icon override.
             */
            fun isEmpty() = resource.url.isEmpty()

            companion object {

                @Throws(XPathExpressionException::class)
                fun from(nodeList: NodeList?): List<Icon> {
                    if (nodeList == null) return emptyList()
                    val iconList = mutableListOf<Icon>()
                    (0..nodeList.length - 1).forEach { i -> iconList.add(from(nodeList.item(i))) }
                    return iconList
                }

                @Throws(XPathExpressionException::class)
                fun from(node: Node): Icon {
                    // A new XPath object is created per icon; XPath instances are not thread-safe,
                    // so none is shared between calls.
                    val xPath = XPathFactory.newInstance().newXPath()

                    // StaticResource and IconClicks/IconClickThrough are evaluated relative to
                    // this Icon node, while width and height are read from the Icon element's own
                    // attributes.
                    val url = u_2.m(xPath.evaluate("StaticResource", node, XPathConstants.NODE) as Node?, "")
                    val width = u_2.l(node.attributes, "width", "-1").toInt()
                    val height = u_2.l(node.attributes, "height", "-1").toInt()
                    val resource = IconResource(url, width, height)
                    val iconClickThrough = xPath.evaluate("IconClicks/IconClickThrough", node, XPathConstants.NODE) as Node?
                    val clickThrough = u_2.m(iconClickThrough, "")
                    return Icon(resource, clickThrough)
                }

                /**
                 * Builds an icon from two extension text values; the size keeps the IconResource
                 * defaults of -1.
                 */
                fun from(feedBackUrl: String, imageUrl: String): Icon {
                    return Icon(IconResource(imageUrl), feedBackUrl)
                }
            }

        }

        // Closed set of beacon kinds: percentage based, absolute time based, and a URL-less
        // placeholder for events this code does not schedule.
        sealed class ProgressTracking {
            abstract val url: String
            abstract val isCompleteTracking: Boolean

            /**
             * rate is a fraction, not a percent: "25%" is stored as 0.25 and "100%" as 1.0, which
             * makes isCompleteTracking true.
             */
            data class ProgressRateTracking(val rate: Float, override val url: String) : ProgressTracking() {
                override val isCompleteTracking: Boolean
                    get() = rate >= 1

                companion object {
                    fun from(readablePercentage: String, url: String) =
                            ProgressRateTracking(toRate(readablePercentage), url)

                    @VisibleForTesting
                    fun toRate(readablePercentage: String): Float {
                        // Strips every percent sign before parsing, so "12.5%" becomes 12.5 and
                        // then 0.125; text that is not a number after stripping throws
                        // NumberFormatException.
                        val value = readablePercentage.replace("%", "").toFloat()
                        return value.div(100)
                    }
                }
            }

            /**
             * Carries the ad duration alongside the offset so completeness can be decided without
             * the Ad.
             */
            data class ProgressTimeTracking(val durationMillis: Int,
                                            val timeMillis: Int,
                                            override val url: String) : ProgressTracking() {
                /**
                 * Complete only on an exact millisecond match, e.g. duration 30,000 with offset
                 * "00:00:30".
                 */
                override val isCompleteTracking: Boolean
                    get() = durationMillis == timeMillis

                companion object {
                    fun from(durationMillis: Int, readableTime: String, url: String) =
                            ProgressTimeTracking(durationMillis, timeMillis(readableTime), url)

                    @VisibleForTesting
                    fun timeMillis(readableTime: String): Int {
                        // Destructuring takes the first three parts of the split; callers only
                        // pass strings that matched readableTimeRegex, so exactly three two-digit
                        // parts exist.
                        val (hour, minute, second) = readableTime.split(":")
                        // Example: "00:01:30" gives (0*3600 + 1*60 + 30) * 1000 = 90,000.
                        return ((hour.toInt() * 60 * 60) + (minute.toInt() * 60) + second.toInt()) * 1000
                    }
                }
            }

            /**
             * Stands for tracking events that are neither quartiles nor parseable progress
             * offsets; its empty URL and false completion flag let it sit in the list harmlessly.
             */
            object UnknownTracking : ProgressTracking() {
                override val url: String
                    get() = ""
                override val isCompleteTracking: Boolean
                    get() = false
            }

            companion object {
                /**
                 * Accepts whole-number or decimal percentages such as "10%" or "12.5%"; matches
                 * requires the entire offset to fit.
                 */
                private val readablePercentageRegex = Regex("\\d+(|\\.\\d+)%")
                /**
                 * Only the plain HH:MM:SS form matches here; an offset with a fraction such as
                 * "00:00:05.000" does not and becomes UnknownTracking.
                 */
                private val readableTimeRegex = Regex("\\d{2}:\\d{2}:\\d{2}")

                /**
                 * Receives every Tracking element of the linear creative, so events such as skip
                 * or creativeView are included and map to UnknownTracking entries.
                 */
                fun from(durationMillis: Int, nodeList: NodeList?): List<ProgressTracking> {
                    if (nodeList == null) return emptyList()
                    val trackingList = mutableListOf<ProgressTracking>()
                    (0..nodeList.length - 1).forEach {
                        val node = nodeList.item(it)
                        trackingList.add(from(durationMillis, node))
                    }
                    return trackingList
                }

                fun from(durationMillis: Int, node: Node): ProgressTracking {
                    val attributes = node.attributes
                    val event = u_2.l(attributes, "event", "")
                    val offset = u_2.l(attributes, "offset", "")
                    val url = u_2.m(node, "")

                    // Standard quartile events map to fixed rates: start 0, firstQuartile 0.25,
                    // midpoint 0.5, thirdQuartile 0.75, complete 1.0.
                    return when (event) {
                        "start" -> ProgressRateTracking.from("0%", url)
                        "firstQuartile" -> ProgressRateTracking.from("25%", url)
                        "midpoint" -> ProgressRateTracking.from("50%", url)
                        "thirdQuartile" -> ProgressRateTracking.from("75%", url)
                        "complete" -> ProgressRateTracking.from("100%", url)
                        "progress" -> {
                            // For "progress" the offset decides the type: "10%" gives a rate of
                            // 0.1, "00:00:10" gives a time of 10,000 ms, anything else is unknown.
                            when {
                                offset.matches(readablePercentageRegex) -> ProgressRateTracking.from(offset, url)
                                offset.matches(readableTimeRegex) -> ProgressTimeTracking.from(durationMillis, offset, url)
                                else -> UnknownTracking
                            }
                        }
                        else -> UnknownTracking
                    }
                }
            }
        }

        // Values from the vendor-specific Extension element; each field uses an empty value to
        // mean "absent".
        data class YahooJapanExtension(val icon: Icon, val principal: String, val audio: Audio, val buttonText: String) {

            /**
             * Field by field, the argument wins when its value is non-empty and this instance's
             * value is kept otherwise; Ad.merge passes the child as the argument.
             */
            fun merge(yahooJapanExtension: YahooJapanExtension) = YahooJapanExtension(
                    icon = yahooJapanExtension.icon.takeUnless { it.isEmpty() } ?: icon,
                    principal = yahooJapanExtension.principal.takeUnless { it.isEmpty() } ?: principal,
                    audio = yahooJapanExtension.audio.takeUnless { it.isEmpty() } ?: audio,
                    buttonText = yahooJapanExtension.buttonText.takeUnless { it.isEmpty() } ?: buttonText
            )

            /**
             * Only a non-empty button text makes the ad count as programmatic.
             */
            fun isProgrammatic(): Boolean {
                return buttonText.isNotEmpty()
            }

            companion object {
                /**
                 * All four values come from the extension paths, each a union of InLine and
                 * Wrapper branches, evaluated against the given Ad node.
                 */
                fun from(xpath: XPath, adNode: Node?): YahooJapanExtension {
                    // Local helpers share the XPath object and context node so each extension
                    // value is a single lookup.
                    fun node(path: String): Node? = xpath.evaluate(
                            path,
                            adNode,
                            XPathConstants.NODE
                    ) as Node?

                    fun text(path: String): String = u_2.m(node(path), "")

                    fun attribute(path: String, attribute: String): String = u_2.l(
                            node(path)?.attributes,
                            attribute,
                            ""
                    )

                    // Icon.from takes the click-through first and the image URL second, matching
                    // the (feedBackUrl, imageUrl) order.
                    val icon = Icon.from(
                            text(EXTENSION_ICON_ICONCLICKTHROUGH_PATH),
                            text(EXTENSION_ICON_STATICRESOURCE_PATH)
                    )

                    // Volume text and its max attribute come from the same Volume element.
                    val audio = Audio.from(
                            text(EXTENSION_VOLUME_PATH),
                            attribute(EXTENSION_VOLUME_PATH, "max")
                    )

                    return YahooJapanExtension(
                            icon = icon,
                            buttonText = text(EXTENSION_BUTTON_TEXT_PATH),
                            principal = text(EXTENSION_PRINCIPAL_PATH),
                            audio = audio
                    )
                }
            }
        }

        // volume and max are kept as raw strings; only exist interprets them.
        class Audio(private val volume: String, private val max: String) {
            companion object {
                /**
                 * Lower bound for max, compared as a float.
                 */
                private const val VOLUME_DB_THRESHOLD = -60
                fun from(volume: String, max: String): Audio {
                    return Audio(volume, max)
                }
            }

            /**
             * Missing volume (empty text) counts as present; a volume of exactly "0" counts as
             * absent; otherwise max must parse, be non-zero and be at least -60, so "-30" gives
             * true while "-70", "0" or "abc" give false.
             */
            fun exist(): Boolean {
                if (isEmpty()) return true
                if (volume == "0") return false
                max.toFloatOrNull()?.takeIf { it != 0f && it >= VOLUME_DB_THRESHOLD }?.let {
                    return true
                }
                return false
            }

            /**
             * Empty means the Volume element gave no text, which is also what
             * YahooJapanExtension.merge uses to keep the parent's audio.
             */
            fun isEmpty() = volume == ""
        }

        companion object {
            /**
             * Reads the attribute as a string; an offset such as "00:00:05" becomes 5,000 ms,
             * while a percentage like "10%" has no HH:MM:SS part and gives 0.
             */
            private const val SKIP_OFFSET_PATH = "InLine/Creatives/Creative/Linear/@skipoffset"
            /**
             * Exposed as static properties for Java callers; nothing in this file uses these
             * placeholder names.
             */
            @JvmStatic
            val START_TRACKING_EVENT_REPLACE_BITRATE = "__yj_vad_bitrate__"
            @JvmStatic
            val SKIP_TRACKING_EVENT_REPLACE_SKIP_TIME = "__yj_vad_skip_time__"

            /**
             * Hours, minutes, seconds and an optional dot with digits; group 5 holds the digits
             * after the dot.
             */
            private val TIME_PATTERN = Pattern.compile("(\\d+):(\\d+):(\\d+)(\\.(\\d+))?")

            /**
             * Attribute of the Ad element itself; a missing attribute yields the empty string from
             * XPath string conversion.
             */
            private const val AD_ID_PATH = "@id"
            /**
             * getPath joins both branches with "|", e.g. "InLine/AdTitle|Wrapper/AdTitle", so the
             * same query works for inline and wrapper ads.
             */
            private val AD_TITLE_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/AdTitle")
            private val IMPRESSION_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/Impression")
            private val VIEWABLE_IMPRESSION_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/ViewableImpression/Viewable")
            private val CREATIVE_VIEW_TRACKING_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/TrackingEvents/Tracking[@event='creativeView']")
            /**
             * Selects all Tracking elements regardless of event, feeding ProgressTracking.from,
             * which filters by event itself.
             */
            private val TRACKING_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/TrackingEvents/Tracking")
            private val SKIP_TRACKING_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/TrackingEvents/Tracking[@event='skip']")
            private val FULLSCREEN_TRACKING_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/TrackingEvents/Tracking[@event='fullscreen']")
            private val EXIT_FULLSCREEN_TRACKING_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/TrackingEvents/Tracking[@event='exitFullscreen']")
            private val CLICK_TRACKING_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/VideoClicks/ClickTracking")
            /**
             * Duration, media files, icons and skip offset are looked up only under InLine, so a
             * wrapper ad gets 0, empty lists and 0 for them.
             */
            private const val DURATION_PATH = "InLine/Creatives/Creative/Linear/Duration"
            private const val MEDIA_FILE_PATH = "$IN_LINE_LINEAR_PATH/MediaFiles/MediaFile"
            private const val ICON_PATH = "$IN_LINE_LINEAR_PATH/Icons/Icon"
            private val CLICK_THROUGH_PATH = getPath(IN_LINE_LINEAR_PATH, WRAPPER_LINEAR_PATH, "/VideoClicks/ClickThrough")
            /**
             * Substrings marking a click-through as not clickable; only applied to third-party
             * ads.
             */
            private val CLICK_THROUGH_DUMMY_STRING_LIST = listOf(
                    "log.adaptv.advertising.com",
                    "non-clickable"
            )
            /**
             * Non-empty only for wrapper ads.
             */
            private const val VAST_AD_TAG_URI_PATH = "Wrapper/VASTAdTagURI"

            /**
             * These const values are inlined at compile time, so the earlier getPath calls see
             * them although they are declared below.
             */
            private const val IN_LINE_PATH = "InLine"
            private const val IN_LINE_LINEAR_PATH = "$IN_LINE_PATH/Creatives/Creative/Linear"

            private const val WRAPPER_PATH = "Wrapper"
            private const val WRAPPER_LINEAR_PATH = "$WRAPPER_PATH/Creatives/Creative/Linear"

            /**
             * Extension paths select the Extension element by its type attribute, in either
             * branch.
             */
            private val EXTENSION_ICON_STATICRESOURCE_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/Extensions/Extension[@type='Yahoo!JAPAN']/Icon/StaticResource")
            private val EXTENSION_ICON_ICONCLICKTHROUGH_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/Extensions/Extension[@type='Yahoo!JAPAN']/Icon/IconClickThrough")
            private val EXTENSION_PRINCIPAL_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/Extensions/Extension[@type='Yahoo!JAPAN']/Principal")
            private val EXTENSION_BUTTON_TEXT_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/Extensions/Extension[@type='Yahoo!JAPAN']/ButtonText")
            private val EXTENSION_VOLUME_PATH = getPath(IN_LINE_PATH, WRAPPER_PATH, "/Extensions/Extension[@type='Yahoo!JAPAN']/Volume")

            /**
             * Parses every Ad node in document order with the same third-party flag.
             */
            fun from(nodeList: NodeList, isThirdParty: Boolean): List<Ad> {
                val adList = mutableListOf<Ad>()
                val length = nodeList.length
                (0 until length).forEach { adList.add(from(nodeList.item(it), isThirdParty)) }
                return adList
            }

            /**
             * Plain substring check: true if the URL contains any listed marker anywhere.
             */
            @JvmStatic
            fun isClickThroughDummy(url: String): Boolean {
                CLICK_THROUGH_DUMMY_STRING_LIST.forEach {
                    if (url.contains(it)) return true
                }
                return false
            }

            /**
             * Folds a wrapper chain, outermost first, into one ad; reduce throws on an empty list,
             * and a single-element list is returned unchanged.
             */
            @JvmStatic
            fun merge(adList: List<Ad>): Ad {
                // copy keeps the child's id, title, adTagUri, icons, skip offset and viewable
                // impressions; media files and beacon lists are concatenated parent first;
                // duration and click-through fall back to the parent when the child's is 0 or
                // empty. The parent and child lists pass through the getters, so the merged ad
                // stores URLs with the macro already replaced.
                return adList.reduce { parent, child ->
                    child.copy(
                            mediaFileList = parent.mediaFileList + child.mediaFileList,
                            durationMillis = child.takeIf { it.durationMillis != 0 }?.durationMillis ?: parent.durationMillis,
                            clickThrough = child.takeUnless { it.clickThrough.isEmpty() }?.clickThrough ?: parent.clickThrough,
                            impressionList = parent.getImpressionList() + child.getImpressionList(),
                            creativeViewTrackingList = parent.getCreativeViewTrackingList() + child.getCreativeViewTrackingList(),
                            skipTrackingList = parent.getSkipTrackingList() + child.getSkipTrackingList(),
                            fullscreenTrackingList = parent.getFullscreenTrackingList() + child.getFullscreenTrackingList(),
                            exitFullscreenTrackingList = parent.getExitFullscreenTrackingList() + child.getExitFullscreenTrackingList(),
                            clickTrackingList = parent.getClickTrackingList() + child.getClickTrackingList(),
                            progressTrackingList = parent.getProgressTrackingList() + child.getProgressTrackingList(),
                            yahooJapanExtension = parent.yahooJapanExtension.merge(child.yahooJapanExtension)
                    )
                }
            }

            /**
             * Returns 0 when no time pattern is found, e.g. for an empty string.
             */
            @VisibleForTesting
            fun toMillisFrom(timeStr: String): Int {
                var ml = 0
                // find, not matches, so text around the time is tolerated and the first match is
                // used.
                val matcher = TIME_PATTERN.matcher(timeStr)
                if (matcher.find()) {
                    // Example: "01:02:03" adds 3,600,000 + 120,000 + 3,000 = 3,723,000 ms.
                    ml += TimeUnit.MILLISECONDS.convert(matcher.group(1)!!.toInt().toLong(), TimeUnit.HOURS).toInt()
                    ml += TimeUnit.MILLISECONDS.convert(matcher.group(2)!!.toInt().toLong(), TimeUnit.MINUTES).toInt()
                    ml += TimeUnit.MILLISECONDS.convert(matcher.group(3)!!.toInt().toLong(), TimeUnit.SECONDS).toInt()

                    // Group 5 is the digits after the dot and is null when there is no fraction.
                    // It is read as a fraction of a second, so "00:00:01.250" gives 1,250 and "00:00:01.5" gives 1,500.
                    if (matcher.group(5) != null) {
                        ml += TimeUnit.MILLISECONDS.convert(matcher.group(5)!!.padEnd(3, '0').take(3).toInt().toLong(), TimeUnit.MILLISECONDS).toInt()
                    }
                }
                // The sum is an Int, so the result is in milliseconds.
                return ml
            }

            /**
             *
             * @param adNode must be `Ad` node
             */
            fun from(adNode: Node?, isThirdParty: Boolean): Ad {
                try {
                    // One XPath instance is reused for every query of this ad.
                    val xPath = XPathFactory.newInstance().newXPath()

                    // The STRING result of an absent attribute is "", and the elvis fallback gives
                    // "" as well.
                    val id = xPath.evaluate(AD_ID_PATH, adNode, XPathConstants.STRING) as String? ?: ""
                    val title: String
                    // Third-party ads get the fixed title "PR" instead of AdTitle.
                    if (isThirdParty) {
                        title = "PR"
                    } else {
                        title = u_2.m(xPath.evaluate(AD_TITLE_PATH, adNode, XPathConstants.NODE) as Node?, "")
                    }
                    val mediaFileNodes = xPath.evaluate(MEDIA_FILE_PATH, adNode, XPathConstants.NODESET) as NodeList?
                    val mediaFileList = MediaFile.from(mediaFileNodes)

                    val iconNodes = xPath.evaluate(ICON_PATH, adNode, XPathConstants.NODESET) as NodeList?
                    val iconList = Icon.from(iconNodes)

                    // A null result leaves durationMillis at 0, which merge treats as "take the
                    // parent's duration".
                    val durationStr: String? = u_2.m(xPath.evaluate(DURATION_PATH, adNode, XPathConstants.NODE) as Node?, null)
                    val durationMillis = durationStr?.let { toMillisFrom(it) } ?: 0
                    // Third-party click-throughs containing a dummy marker are blanked, so merge
                    // falls back to the parent's value.
                    val clickThrough = u_2.m(xPath.evaluate(CLICK_THROUGH_PATH, adNode, XPathConstants.NODE) as Node?, "")
                            .let {
                                if (isThirdParty) {
                                    return@let if (isClickThroughDummy(it)) "" else it
                                } else return@let it
                            }
                    val adTagUri = u_2.m(xPath.evaluate(VAST_AD_TAG_URI_PATH, adNode, XPathConstants.NODE) as Node?, "")

                    val impressionList = u_2.n(xPath.evaluate(IMPRESSION_PATH, adNode, XPathConstants.NODESET) as NodeList?)
                    // Third-party ads report no viewable impressions.
                    val viewableImpressionList = (xPath.evaluate(VIEWABLE_IMPRESSION_PATH, adNode, XPathConstants.NODESET) as NodeList?)
                            .let { if (isThirdParty) emptyList() else u_2.n(it) }
                    val creativeViewTrackingList = u_2.n(xPath.evaluate(CREATIVE_VIEW_TRACKING_PATH, adNode, XPathConstants.NODESET) as NodeList?)
                    // Duration is parsed first because time-based progress beacons need it for
                    // isCompleteTracking.
                    val progressTrackingList = ProgressTracking.from(durationMillis, (xPath.evaluate(TRACKING_PATH, adNode, XPathConstants.NODESET) as NodeList?))
                    val skipTrackingList = u_2.n(xPath.evaluate(SKIP_TRACKING_PATH, adNode, XPathConstants.NODESET) as NodeList?)
                    val fullscreenTrackingList = u_2.n(xPath.evaluate(FULLSCREEN_TRACKING_PATH, adNode, XPathConstants.NODESET) as NodeList?)
                    val exitFullscreenTrackingList = u_2.n(xPath.evaluate(EXIT_FULLSCREEN_TRACKING_PATH, adNode, XPathConstants.NODESET) as NodeList?)
                    val clickTrackingList = u_2.n(xPath.evaluate(CLICK_TRACKING_PATH, adNode, XPathConstants.NODESET) as NodeList?)

                    // An absent skipoffset gives "" and toMillisFrom("") returns 0.
                    val skipOffsetMillis = (xPath.evaluate(SKIP_OFFSET_PATH, adNode, XPathConstants.STRING) as String?)?.let { toMillisFrom(it) }
                            ?: 0

                    val yahooJapanExtension = YahooJapanExtension.from(xPath, adNode)

                    return Ad(id, title, mediaFileList, durationMillis, clickThrough, adTagUri,
                            iconList, skipOffsetMillis, impressionList, creativeViewTrackingList, skipTrackingList,
                            fullscreenTrackingList, exitFullscreenTrackingList, clickTrackingList, viewableImpressionList,
                            progressTrackingList, yahooJapanExtension)
                } catch (e: XPathExpressionException) {
                    // Rethrown unchecked, so callers do not need to handle
                    // XPathExpressionException.
                    throw RuntimeException(e)
                }
            }
        }
    }

    companion object {
        private const val NO_AD_ERROR_PATH = "/VAST/Error"
        private const val AD_PATH = "/VAST/Ad"

        /**
         * JvmOverloads gives Java callers a one-argument overload with isThirdParty false.
         */
        @JvmStatic
        @JvmOverloads
        fun from(document: Document, isThirdParty: Boolean = false): Vast {
            try {
                val xPath = XPathFactory.newInstance().newXPath()
                // Absolute paths, so only top-level Error and Ad children of VAST are read.
                val noAdErrorNodes = xPath.evaluate(NO_AD_ERROR_PATH, document, XPathConstants.NODESET) as NodeList
                // Blank error URLs are dropped before being stored.
                val noAdErrorList = u_2.n(noAdErrorNodes).filterNot { it.isBlank() }

                val adNodes = xPath.evaluate(AD_PATH, document, XPathConstants.NODESET) as NodeList
                // Ad order follows document order.
                val adList = Ad.from(adNodes, isThirdParty)

                return Vast(noAdErrorList, adList)
            } catch (e: XPathExpressionException) {
                throw RuntimeException(e)
            }
        }

        /**
         * 空のVastを作成します。
         */
        fun empty(): Vast {
            // A value with no error URLs and no ads.
            return Vast(emptyList(), emptyList())
        }

        /**
         * Combines one level of a wrapper chain: parent errors then child errors, parent inline
         * ads then all child ads.
         */
        @JvmStatic
        fun merge(parent: Vast, child: Vast): Vast {
            // Error URLs are taken through the getter, so they are cache-busted before being
            // stored in the result.
            val mergedNoAdErrorList = parent.getNoAdErrorList().toMutableList()
            mergedNoAdErrorList.addAll(child.getNoAdErrorList())

            // 親のWrapper広告は除き、InLine広告だけを残す
            val parentVastAdListOrEmpty = parent.adList.filter { TextUtils.isEmpty(it.adTagUri) }.toList()
            // TextUtils.isEmpty is true for null or zero length, so only ads without an ad tag URI
            // survive.
            val mergedAdList = parentVastAdListOrEmpty + child.adList
            return Vast(mergedNoAdErrorList, mergedAdList)
        }

        /**
         * Copies the wrapper's beacons onto every ad by merging each ad under the wrapper via
         * Ad.merge.
         */
        @JvmStatic
        fun appendWrapperBeacon(vast: Vast, wrapper: Ad): Vast {
            // Each ad is the child, so its own non-empty fields win over the wrapper's.
            val mergedAdList = vast.adList.map { Ad.merge(listOf(wrapper, it)) }
            return Vast(vast.getNoAdErrorList(), mergedAdList)
        }

        /**
         * Matches the literal text [CACHEBUSTING]; the escaped bracket stops it being read as a
         * character class.
         */
        private val CACHE_BUSTING_PATTERN: Pattern = Pattern.compile("\\[CACHEBUSTING]")

        /**
         * One random number is drawn per call and used for every macro in that URL; floor(random *
         * 90,000,000) is 0 to 89,999,999, so adding 10,000,000 always gives an eight-digit value
         * from 10,000,000 to 99,999,999.
         */
        fun replaceCacheBustingMacro(url: String): String =
                CACHE_BUSTING_PATTERN.matcher(url).replaceAll(
                        Math.floor(Math.random() * 90_000_000).toInt().let { 10_000_000 + it }.toString())

        /**
         * Draws a separate random value for each URL in the list.
         */
        @JvmStatic
        fun replaceCacheBustingMacro(urlList: List<String>): List<String> =
                urlList.map { replaceCacheBustingMacro(it) }

        /**
         * Example: ("InLine", "Wrapper", "/Impression") gives
         * "InLine/Impression|Wrapper/Impression".
         */
        private fun getPath(inLinePath: String, wrapperPath: String, relativePath: String) =
                "$inLinePath$relativePath|$wrapperPath$relativePath"
    }
}
