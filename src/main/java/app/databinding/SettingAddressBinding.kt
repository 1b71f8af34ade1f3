/*
 * Binds one address row to a SettingAddressView.AddressData value through two click listeners that
 * carry that value. setAddress stores the data and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings clears the flags under the lock, then reuses or creates the listeners and
 * attaches them to label and value, or detaches both when the data is null. Tapping label asks to
 * delete the address, and tapping value clears its text.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.media.R
import app.dialogs.DialogHelper
import dialogs.SettingAddressDeleteListener
import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * Receives its views directly and forwards them to AddressItemBinding, rather than pulling them
 * from a mapBindings array.
 */
class SettingAddressBinding(
    component: DataBindingComponent?,
    root: View,
    addressText: TextView,
    callStationName: TextView,
    icon: ImageView,
    subText: TextView,
    title: TextView
) : AddressItemBinding(component, root, addressText, callStationName, icon, subText, title) {

    /**
     * Created on the first bind with non-null data and reused afterwards; each later bind replaces
     * only addressItem.
     */
    var clearClickListener: ClearTextClickListener? = null
    var deleteClickListener: DeleteAddressClickListener? = null
    /**
     * Starts at 0 and init does not invalidate, so nothing binds until setAddress or invalidateAll
     * sets a bit.
     */
    var mDirtyFlags: Long = 0

    init {
        setRootTag(root)
    }

    /**
     * Bit 0x1 plus requestRebind schedules executeBindings; 3 is the id that setVariable routes to
     * this setter.
     */
    override fun setAddress(address: SettingAddressView.AddressData?) {
        this.address = address
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Example: setAddress(a) leaves 0x1, and 0x1 and 0x3 is nonzero, so both listeners get
     * addressItem = a and are attached. setAddress(null) instead attaches null to both views,
     * removing their listeners.
     */
    public override fun executeBindings() {
        var dataDeleteClickListenerJavaLangObject: DeleteAddressClickListener?
        var dataClearClickListenerJavaLangObject: ClearTextClickListener?
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val data = address
        if ((dirtyFlags and 0x3L).compareTo(0L) != 0) {

            if (data != null) {
                dataDeleteClickListenerJavaLangObject = deleteClickListener
                if (deleteClickListener == null) {
                    dataDeleteClickListenerJavaLangObject = DeleteAddressClickListener()
                    deleteClickListener = dataDeleteClickListenerJavaLangObject
                }
                dataDeleteClickListenerJavaLangObject!!.addressItem = data
                dataClearClickListenerJavaLangObject = clearClickListener
                if (clearClickListener == null) {
                    dataClearClickListenerJavaLangObject = ClearTextClickListener()
                    clearClickListener = dataClearClickListenerJavaLangObject
                }
                dataClearClickListenerJavaLangObject!!.addressItem = data
            } else {
                dataDeleteClickListenerJavaLangObject = null
                dataClearClickListenerJavaLangObject = null
            }
        } else {
            dataDeleteClickListenerJavaLangObject = null
            dataClearClickListenerJavaLangObject = null
        }
        if ((dirtyFlags and 0x3L).compareTo(0L) != 0) {
            label.setOnClickListener(dataDeleteClickListenerJavaLangObject)
            value.setOnClickListener(dataClearClickListenerJavaLangObject)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    /**
     * No observable fields are tracked, so every change notification returns false.
     */
    override fun onFieldChange(
        localFieldId: Int,
        localFieldObj: Any?,
        localFieldId1: Int
    ): Boolean {
        when (localFieldId) {
            else -> return false
        }
    }

    /**
     * Only id 3 is handled; other ids return false so the caller knows the variable is not part of
     * this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (3 == variableId) {
            setAddress(variable as SettingAddressView.AddressData?)
        } else {
            return false
        }
        return true
    }

    /**
     * Delegates to AddressData.clearText. executeBindings assigns addressItem before attaching
     * this listener.
     */
    class ClearTextClickListener : View.OnClickListener {
        lateinit var addressItem: SettingAddressView.AddressData
        override fun onClick(arg0: View) {
            addressItem.clearText()
        }
    }

    /**
     * The confirmation text is the row's current label text followed by the
     * preferences_del_address string. The dialog's listener receives the SettingAddressView, not
     * the AddressData.
     */
    class DeleteAddressClickListener : View.OnClickListener {
        lateinit var addressItem: SettingAddressView.AddressData
        override fun onClick(v: View) {
            val view = addressItem.settingAddressView
            val context = view.context
            val message =
                view.binding.label.text.toString() + ResourceTimeUtils.getStringRes(jp.co.weltalin.android.apps.transit.R.string.preferences_del_address)
            DialogHelper.showDeletingDialog(
                context,
                message,
                SettingAddressDeleteListener(view)
            )
        }
    }

    /**
     * icon and title resolve through the imported androidx.media R class, while subtext resolves
     * through the app's own R class.
     */
    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.icon, 3)
            sViewsWithIds.put(R.id.title, 4)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.subtext, 5)
        }
    }
}
