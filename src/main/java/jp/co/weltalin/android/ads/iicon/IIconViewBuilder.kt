package jp.co.weltalin.android.ads.iicon

/**
 * Holds only the Position enum; no builder logic lives here.
 */
object IIconViewBuilder {

    /**
     * iicon position
     */
    enum class Position {
        /** place iicon on the right */
        RIGHT,

        /** place iicon on the left */
        LEFT
    }
}
