package ads.feedback

import acookie.RequestQueueElement
import java.util.concurrent.LinkedBlockingQueue

/**
 * Holds a replaceable, nullable queue. Only offer2 copes with it being null.
 */
internal class ViewQueueHolder(
    var queue: LinkedBlockingQueue<RequestQueueElement>? = null,
) {
    /** Whoever handed itself in through the second constructor; the voice input does. */
    var owner: Any? = null

    /** The ad view whose requests the queue carries; its opinion link reads the view's feedback data. */
    var layout: android.view.View? = null

    constructor(owner: Any) : this() {
        this.owner = owner
    }

    /*
    Wrapper for LinkedBlockingQueue.offer
     */
    fun offer2(element: RequestQueueElement?): Boolean =
        try {
            // A null queue or a null element throws NullPointerException, which is caught so the
            // call returns false.
            queue!!.offer(element)
        } catch (e: NullPointerException) {
            false
        }

    /*
    Wrapper for LinkedBlockingQueue.peek
     */
    fun peek2(): RequestQueueElement? = queue!!.peek()

    /*
    Wrapper for LinkedBlockingQueue.poll
     */
    fun poll2(): RequestQueueElement? = queue!!.poll()
}
