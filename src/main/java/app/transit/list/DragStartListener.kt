/*
 * On ACTION_DOWN this listener starts a drag of its ViewHolder through the owning
 * TimeTableMemoAdapter's touchHelper. It always returns false, so the touch is not consumed and
 * the view's other handling still runs.
 */
package app.transit.list

import android.view.MotionEvent
import android.view.View

class DragStartListener(private val owner: TimeTableMemoAdapter, private val item: TimeTableMemoAdapter.ViewHolder) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            owner.touchHelper.startDrag(item)
        }
        return false
    }
}
