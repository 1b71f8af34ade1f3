package ha

/** The space (in dp) around each row of a place tab's list. */
open class AdapterSpacing(val dp: Int = 16)
