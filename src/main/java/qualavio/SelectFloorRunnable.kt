/*
 * Moves the panel's floor list selection to a fixed position when run, so the move can be posted
 * and done later.
 */
package qualavio

class SelectFloorRunnable(private val host: FloorSelectorPanel, private val position: Int) : Runnable {
    override fun run() {
        host.listView.setSelection(position)
    }
}
