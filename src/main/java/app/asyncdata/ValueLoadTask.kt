/*
 * Loads alerts from the repository's pipeline on the executor thread and posts them. Failures are
 * only logged and leave the previous value in place.
 */
package app.asyncdata

class ValueLoadTask(
    private val repository: CachedDataRepository,
    private val liveData: LoadingLiveData,
) : Runnable {

    override fun run() {
        try {
            val result = repository.cache.load()
            liveData.postValue(result)
        } catch (e: Exception) {
            val message = "exception in ${LoadingLiveData::class.java.simpleName}"
            repository.scheduler.logError(message, e)
        }
    }
}
