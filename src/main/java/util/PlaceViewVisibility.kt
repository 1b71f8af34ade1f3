package util

import android.view.View
import ui.setVisible as setShown

/** Shows the view, or takes it out of the layout (GONE), as [ui.setVisible]. */
fun View.setVisible(isVisible: Boolean) = setShown(isVisible)
