package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AddressItemBinding
import app.dialogs.DialogHelper
import dialogs.SettingAddressResetListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.AddressStore
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * One row of the address settings screen (home, work or other, chosen by the row's id in
 * activity_setting_address): the row's name, the stored address or "not set", and its button.
 * The name deletes the address after a confirmation (SettingAddressDeleteListener); the button
 * resets it after a confirmation (SettingAddressResetListener).
 */
class SettingAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The bound row's data: the row itself, for the click listeners of SettingAddressBinding. */
    class AddressData(@JvmField val settingAddressView: SettingAddressView) {
        /** The button: asks, then resets the row's address. */
        fun clearText() {
            val view = settingAddressView
            DialogHelper.showDeletingDialog(
                view.context,
                view.binding.label.text.toString() + ResourceTimeUtils.getStringRes(R.string.preferences_del_address),
                SettingAddressResetListener(view)
            )
        }
    }

    @JvmField
    val addressStore: AddressStore = AddressStore(
        context,
        when (id) {
            R.id.address_work -> AddressStore.workAddressKey
            R.id.address_other -> AddressStore.otherAddressKey
            else -> AddressStore.myAddressKey
        }
    )

    @JvmField
    val binding: AddressItemBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.setting_address_item, this, true)
        binding.label.setText(
            when (id) {
                R.id.address_work -> R.string.label_address_work
                R.id.address_other -> R.string.label_address_other
                else -> R.string.label_address_home
            }
        )
        binding.setAddress(AddressData(this))
        binding.executePendingBindings()
        showAddress()
    }

    /** Shows the stored address, or the row as not set. */
    fun showAddress() {
        addressStore.loadAddress { address ->
            val text = address["address"]
            if (text.isNullOrEmpty()) {
                binding.subtitle.text = ResourceTimeUtils.getStringRes(R.string.label_preference_no_setting)
                binding.value.setText(R.string.button_add)
                binding.label.isEnabled = false
            } else {
                binding.subtitle.text = text
                binding.value.setText(R.string.button_edit)
                binding.label.isEnabled = true
            }
        }
    }

    companion object {
        /** Removes the row's address from every place it is kept (the file, and the old and new preferences), then shows the row as not set. */
        @JvmStatic
        fun resetAddress(view: SettingAddressView) {
            val store = view.addressStore
            store.file.delete()
            store.prefs.edit().clear().apply()
            AddressStore.keyNames[store.name]?.let {
                view.context.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().apply()
            }
            view.showAddress()
        }
    }
}
