package s6

import android.view.View
import jp.co.weltalin.android.maps.place.common.widget.PlaceSnackBar

/** The place snack bar's action button: calls its action listener with the snack bar. */
class AdRootClickHandler(
    private val id: Int,
    private val listener: (PlaceSnackBar) -> Unit,
    private val snackBar: PlaceSnackBar,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(snackBar)
    }
}
