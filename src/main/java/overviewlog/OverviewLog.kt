package overviewlog

import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import log.LogASender
import logdata.ClickLogSection
import logentry.LogEntry
import logentry.LogPosition
import shared.toLogEntry

/**
 * The overview tab's log: the links shown so far ([impressions]) and each section's links, sent through the
 * host's logger ([hostLogger]) with the screen's log data ([logData]).
 */
class OverviewLog {
    var hostLogger: LogASender? = null

    var logData: PoiEndLogData? = null

    val pageLogger = PageLogger()

    val impressions = ArrayList<LogEntry>()

    val facilityLog = ImpressionLog(this)

    var hotelLog: LogSection? = null
    var planLog: LogSection? = null
    var congestionLog: LogSection? = null
    val gourmetLog = LogSection()
    val cmsLog = LogSection()
    var beautyMenuLog: LogSection? = null
    var designerLog: LogSection? = null
    var styleLog: LogSection? = null
    var mapLog: LogSection? = null
    var reviewLog: LogSection? = null
    var brandMenuLog: LogSection? = null
    var recommendMenuLog: LogSection? = null
    val menuTabLog = LogSection()
    var topicsLog: LogSection? = null

    fun addLink(link: OverviewLink) {
        impressions.add(toLogEntry(link))
    }

    /** Sends the links shown since the last call, then [entries], as one view log by section. */
    fun sendImpressions(entries: List<LogEntry>) {
        val all = impressions + entries
        impressions.clear()
        hostLogger?.send(all.groupBy { it.section }.map { (name, links) -> ClickLogSection(name, links) }, false)
    }

    /** Sends the tapped link [entry] as a click log. */
    fun sendClick(entry: LogEntry) {
        hostLogger?.send(listOf(ClickLogSection(entry.section, listOf(entry))), false)
    }
}

/** A section's shown links ([items]), which the tab sends on resume ([entries]). */
class LogSection {
    val items = ArrayList<LogEntry>()

    fun entries(): List<LogEntry> = items
}

/**
 * The log of a part of the tab: [add] keeps a shown link for the next view log, [click] sends the tapped
 * [link] at its [position] in its list.
 */
class ImpressionLog(private val log: OverviewLog) {
    fun add(entry: LogEntry) {
        log.impressions.add(entry)
    }

    fun click(link: OverviewLink, position: Int = 1) {
        log.sendClick(toLogEntry(link).copy(positions = listOf(LogPosition(position))))
    }
}

/** The tab's page log: the screen's log data its page views carry. */
class PageLogger {
    var logData: PoiEndLogData? = null

    fun update(logData: PoiEndLogData) {
        this.logData = logData
    }
}
