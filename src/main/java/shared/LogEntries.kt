package shared

import logentry.LogEntry
import overviewlog.OverviewLink

/** The log entry of [link], at the first position. */
fun toLogEntry(link: OverviewLink): LogEntry = LogEntry(link.section, link.link)
