/*
 * Keeps calls in insertion order so cancelAll can cancel the executed ones and forget all of them.
 */
package app.api.client

import retrofit2.Call

class CallRegistry {
    @JvmField val calls = LinkedHashSet<Call<*>>()
    fun add(call: Call<*>) = calls.add(call)
    fun cancelAll() {
        for (call in calls.toList()) {
            if (call.isExecuted()) {
                call.cancel()
            }
        }
        calls.clear()
    }
}
