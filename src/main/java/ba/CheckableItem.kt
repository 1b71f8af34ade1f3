package ba

import adapter.Item
import android.view.View
import android.widget.CheckBox
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.checklistbottomsheetdialog.CheckListBottomSheetDialog

/** A row of the check-list sheet: its name, checked when selected; a tap runs [onClick]. */
class CheckableItem(private val data: CheckListBottomSheetDialog.CheckableData, private val onClick: () -> Unit) : Item() {
    override val layoutId: Int = R.layout.item_dialog_check_list

    override fun bind(view: View) {
        (view as CheckBox).apply {
            text = data.displayName
            isChecked = data.isSelected
            setOnClickListener { onClick() }
        }
    }
}
