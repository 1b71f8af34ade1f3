package entity

/** The text of an expanded row's detail line. */
class DetailText(val text: CharSequence)
