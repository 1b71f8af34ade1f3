/*
 * Keeps one process-wide list of integer codes that concurrent threads can read and append to.
 */
package ads.measurement

import java.util.concurrent.CopyOnWriteArrayList

object ErrorCodes {
    val codes = CopyOnWriteArrayList<Int>()
}
