/*
 * Contract for subscribing to info pushes; the Boolean reports success.
 */
package push

interface PushInfoRepository {
    suspend fun subscribeInfo(): Boolean
}
