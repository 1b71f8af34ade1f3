package jp.co.weltalin.android.apps.transit.ui.adapter

/**
 * The pages of the operation-info tab, in pager order: trains first, then flights.
 */
enum class MelribexPage {
    TRAIN,
    FLIGHT;

    /** Finds the page at a pager index. */
    object MelribexPageLookup {
        fun find(index: Int): MelribexPage? = entries.getOrNull(index)
    }

    companion object {
        /** The page at a pager position, or null outside the pages. */
        fun fromPosition(position: Int): MelribexPage? = MelribexPageLookup.find(position)

        fun fromIndex(index: Int): MelribexPage? = MelribexPageLookup.find(index)
    }
}
