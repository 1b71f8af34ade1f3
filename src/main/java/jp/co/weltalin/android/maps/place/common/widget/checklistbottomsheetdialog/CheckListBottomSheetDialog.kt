/*
 * Shows a list of named rows, each with a selected flag, in a bottom sheet, and hands the list
 * back to the opener as a fragment result. The rows arrive as the dataList argument and are copied
 * into dataListLiveData when the view is bound. Every click replaces the LiveData value with a new
 * list, and the observer rebuilds the adapter items from each new value. The view d is shown only
 * while at least one row is selected.
 */
package jp.co.weltalin.android.maps.place.common.widget.checklistbottomsheetdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import ba.CheckableItem
import bb.NoticeClickListener
import jp.co.weltalin.android.apps.transit.R
import ta.CheckListBottomSheetBinding
import u5.ItemAdapter
import v9.setVisible
import w9.FragmentArgumentIntProperty
import w9.FragmentArgumentProperty

class CheckListBottomSheetDialog : NoticeClickListener<CheckListBottomSheetBinding>() {

    // region Companion
    companion object
    // endregion

    // region Delegates
    var dataList by FragmentArgumentProperty<List<CheckableData>>(null)
    var resultKey by FragmentArgumentIntProperty<String>(0)
    var title by FragmentArgumentProperty<String>(null)
    // endregion

    // region LiveData
    private val dataListLiveData: MutableLiveData<List<CheckableData>> = MutableLiveData()
    // endregion

    private val adapter: ItemAdapter = ItemAdapter()

    // region Parcelable
    data class CheckableData(
        val displayName: String,
        val isSelected: Boolean
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CheckableData> = object : Parcelable.Creator<CheckableData> {
                // Reads the name and then the flag, the same order writeToParcel writes them;
                // changing one order without the other misreads the parcel.
                override fun createFromParcel(parcel: Parcel): CheckableData {
                    return CheckableData(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CheckableData?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(displayName)
            // The flag is stored as 1 for selected and 0 otherwise; any nonzero int reads back as
            // selected.
            out.writeInt(if (isSelected) 1 else 0)
        }
    }
    // endregion

    override fun getLayoutId(): Int = R.layout.dialog_check_list

    override fun bindView(binding: CheckListBottomSheetBinding) {
        with(binding) {
            e.text = title

            d.setOnClickListener {
                // The rows as they stand go back to the opener under the result key.
                parentFragmentManager.setFragmentResult(resultKey, bundleOf("done_result_key" to ArrayList(dataListLiveData.value.orEmpty())))
                dismiss()
            }
            c.setOnClickListener {
                // Sets every row to selected, keeping rows that already are; a null list stays
                // null.
                dataListLiveData.value = dataListLiveData.value?.map {
                    if (!it.isSelected) {
                        it.copy(isSelected = true)
                    } else {
                        it
                    }
                }
            }
            a.setOnClickListener {
                dataListLiveData.value = dataListLiveData.value?.map {
                    if (it.isSelected) {
                        it.copy(isSelected = false)
                    } else {
                        it
                    }
                }
            }

            b.apply {
                itemAnimator = null
                adapter = this@CheckListBottomSheetDialog.adapter
            }
        }

        // Runs after the listeners are set; LiveData hands its latest value to an observer once it
        // becomes active, so the list is drawn whichever of this and observeDataList runs first.
        dataListLiveData.value = dataList
    }

    override fun observeDataList() {
        dataListLiveData.observe(viewLifecycleOwner) { list: List<CheckableData> ->
            adapter.setItems(
                list.mapIndexed { index: Int, checkableData: CheckableData ->
                    CheckableItem(checkableData) {
                        // toggles the selection of the clicked row
                        dataListLiveData.value = dataListLiveData.value?.mapIndexed { position, data ->
                            if (position == index) {
                                // Example: with rows [A unselected, B selected], clicking index 0
                                // yields [A selected, B selected]; only the clicked position is
                                // copied.
                                data.copy(isSelected = !data.isSelected)
                            } else {
                                data
                            }
                        }
                    }
                }
            )
            // An empty list, or one with no selected rows, hides d; a null binding skips the
            // update.
            binding?.d?.setVisible(list.any { it.isSelected })
        }
    }

}
