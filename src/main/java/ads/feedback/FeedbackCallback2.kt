/*
 * Reports a feedback outcome as success or failure, each with a nullable message.
 */
package ads.feedback

public interface FeedbackCallback2 {
    public fun onSuccess(message: String?)
    public fun onFailure(message: String?)
}
