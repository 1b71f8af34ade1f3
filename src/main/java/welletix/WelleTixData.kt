package welletix

/**
 * Source lists; WelleTixSelector turns at most maxSources of them into display lines.
 */
data class WelleTixData(val lists: ArrayList<KaraokeSource>)
