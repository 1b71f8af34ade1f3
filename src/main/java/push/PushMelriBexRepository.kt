/*
 * Contract for subscribing a list of topic ids, reporting success, plus a clear operation.
 */
package push

interface PushMelriBexRepository {
    suspend fun subscribe(topicIds: List<String>): Boolean
    fun clear()
}
