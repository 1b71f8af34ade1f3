/*
 * Pair of argument-less start and stop callbacks.
 */
package map.plugin

interface LifecycleListener {

    fun onStart()

    fun onStop()
}
