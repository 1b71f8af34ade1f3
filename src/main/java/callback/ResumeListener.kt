/*
 * Callback with one method: onResume takes no arguments and returns nothing.
 */
package callback

interface ResumeListener {
    fun onResume()
}
