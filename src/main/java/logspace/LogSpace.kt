package logspace

/** The logged parts of the place pages, by their section names. */
enum class LogSpace(val sectionName: String) {
    Header("header"),
    Reservation("reserve"),
    Notice("notice")
}
