/*
 * Callback receiving a new width and height as integers.
 */
package map.plugin

interface SizeChangeListener {

    fun onSizeChanged(width: Int, height: Int)
}
