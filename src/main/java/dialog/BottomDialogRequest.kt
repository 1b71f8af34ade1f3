package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog.TextListInput
import jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog.TextListResult

/**
 * A bottom sheet listing text entries under a title; a tap on an entry reports it as a [TextListResult]
 * ("result") under the request key to the manager that shows the sheet, and closes the sheet.
 */
class BottomDialogRequest : BottomSheetDialogFragment() {

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val requestKey = args.getString(KEY_REQUEST).orEmpty()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        args.getString(KEY_TITLE)?.takeIf { it.isNotEmpty() }?.let { list.addView(TextView(requireContext()).apply { text = it }) }
        args.getParcelableArrayList<TextListInput>(KEY_ITEMS).orEmpty().forEachIndexed { index, item ->
            list.addView(TextView(requireContext()).apply {
                text = item.text
                item.textColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
                isSelected = index == args.getInt(KEY_SELECTED, -1)
                setOnClickListener {
                    parentFragmentManager.setFragmentResult(requestKey, bundleOf("result" to TextListResult(index, item.text)))
                    dismiss()
                }
            })
        }
        return list
    }

    companion object {
        private const val KEY_REQUEST = "request_key"
        private const val KEY_TITLE = "title"
        private const val KEY_ITEMS = "items"
        private const val KEY_SELECTED = "selected_index"

        fun newInstance(requestKey: String, title: String, items: List<TextListInput>, selectedIndex: Int?) =
            BottomDialogRequest().apply {
                arguments = bundleOf(
                    KEY_REQUEST to requestKey,
                    KEY_TITLE to title,
                    KEY_ITEMS to ArrayList(items),
                    KEY_SELECTED to (selectedIndex ?: -1),
                )
            }
    }
}
