package pagelog

/** The place screen's page log state: the tab the page logs are attributed to ([tabName]). */
object PageLogState {
    var tabName: String? = null
}
