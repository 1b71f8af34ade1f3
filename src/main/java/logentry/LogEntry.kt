package logentry

/** A link logged in a part ([section]) of a page: its name ([link]) and where it was shown ([positions]). */
data class LogEntry(val section: String, val link: String, val positions: List<LogPosition> = listOf(LogPosition(1)))

/** A link's place in its list (from 1) with its extra parameters, such as the id of what it shows. */
data class LogPosition(val pos: Int, val params: Map<String, Any?> = emptyMap())
