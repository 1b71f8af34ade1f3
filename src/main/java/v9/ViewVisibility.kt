package v9

import android.view.View
import ui.setVisible as show

/** Shows the view, or takes it out of the layout (GONE): [ui.setVisible] under the name the place pages import. */
fun View.setVisible(isVisible: Boolean) = show(isVisible)
