package s6

import android.view.View
import jp.co.weltalin.android.maps.place.common.widget.PlaceSnackBar

/** The place snack bar's action button ([id] 4): runs the bar's action listener with the bar. */
class AdRootClickHandler(
    private val id: Int,
    private val listener: (PlaceSnackBar) -> Unit,
    private val snackBar: PlaceSnackBar,
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(snackBar)
    }
}
