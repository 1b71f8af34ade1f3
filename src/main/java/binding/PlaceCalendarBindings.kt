package binding

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binds bottomsheet_calendar_picker. */
class BottomsheetCalendarPickerBinding(root: View, component: DataBindingComponent?) :
    databinding.BottomsheetCalendarPickerBinding(root, component)
