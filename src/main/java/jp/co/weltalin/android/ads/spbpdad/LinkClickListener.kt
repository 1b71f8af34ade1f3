/*
 * Adapts a MessageCallback into a link-click lambda by passing each received message on as a link.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.feedback.MessageCallback

/**
 * Link click listener class.
 */
class LinkClickListener(
    private val onLinkClicked: (String) -> Unit
) : MessageCallback {
    override fun onMessage(msg: String?) {
        // Null or empty messages are dropped, so onLinkClicked only ever receives a non-empty
        // string.
        if (!msg.isNullOrEmpty()) {
            onLinkClicked.invoke(msg)
        }
    }
}
