/*
 * Holds coroutine Jobs; cancelAll cancels and removes each, walking a copy while removing.
 */
package app.subscription

import kotlinx.coroutines.Job

class JobTracker {
    val jobs = ArrayList<Job>()

    fun cancelAll() {
        jobs.toList().forEach {
            it.cancel()
            jobs.remove(it)
        }
    }
}
