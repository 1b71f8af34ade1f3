/*
 * Single-method callback that receives a nullable message string.
 */
package ads.feedback

interface MessageCallback {
    fun onMessage(message: String?)
}
