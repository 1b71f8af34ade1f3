package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import binding.PlaceLayoutBinding
import jp.co.weltalin.android.apps.transit.R

/** Views of bottomsheet_calendar_picker, the date picker: its grid of days, its close controls and its send button. */
abstract class BottomsheetCalendarPickerBinding(root: View, component: DataBindingComponent?) :
    PlaceLayoutBinding(root, component) {

    val days: RecyclerView = root.findViewById(R.id.days)

    val removeDate: View = root.findViewById(R.id.remove_date)

    val removeDateText: View = root.findViewById(R.id.remove_date_text)

    val sendDate: View = root.findViewById(R.id.send_date)
}
