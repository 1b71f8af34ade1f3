package app.melreno.melribex

import androidx.lifecycle.ViewModel
import app.preferences.FlightTabStore

/**
 * Gives the operation-info tabs the time the flight tab was first shown, which decides its badge.
 */
class BadgeViewModel(store: FlightTabStore) : ViewModel() {

    val badgeRepository = BadgeRepository(store)

    class BadgeRepository(private val store: FlightTabStore) {
        /** 0 until the tab was shown once. */
        fun lastShownAt(): Long = store.firstShownTime

        /** The store keeps only the first time written. */
        fun updateShownAt(time: Long) {
            store.firstShownTime = time
        }
    }
}
