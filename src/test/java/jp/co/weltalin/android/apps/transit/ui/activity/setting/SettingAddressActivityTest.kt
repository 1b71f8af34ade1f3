package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.After
import org.robolectric.android.controller.ActivityController
import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView
import jp.co.weltalin.android.apps.transit.util.AddressStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The address settings screen as the settings screen's address row opens it: one SettingAddressView a stored address. */
@RunWith(RobolectricTestRunner::class)
class SettingAddressActivityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    private val started = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The settings screen as Transit's menu opens it. */
    private fun openSettings(): SettingActivity {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(transit)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(transit.get()).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(transit.get()).nextStartedActivity).setup()
        started.add(settings)
        return settings.get()
    }

    /** Keeps an address the way the app does: the old preferences, moved into the encrypted file at start. */
    private fun storeAddress(oldName: String, key: String, address: String) {
        context.getSharedPreferences(oldName, Context.MODE_PRIVATE).edit()
            .putString("address", address).putString("lat", "35.68").putString("lon", "139.76").commit()
        AddressStore(context, key).syncAddress()
    }

    private fun openAddressFromSettings(): SettingAddressActivity {
        val settings = openSettings()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settings.binding.addressView.performClick()
        val started = shadowOf(settings).nextStartedActivity
        val screen = Robolectric.buildActivity(SettingAddressActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheStoredAddressesAndDeletesOne() {
        storeAddress("myaddress", AddressStore.myAddressKey, "Chiyoda 1-1")
        val screen = openAddressFromSettings()
        val home = screen.findViewById<SettingAddressView>(R.id.address_home)
        val work = screen.findViewById<SettingAddressView>(R.id.address_work)
        assertEquals("Chiyoda 1-1", home.binding.subtitle.text.toString())
        assertTrue(home.binding.label.isEnabled)
        assertEquals(screen.getString(R.string.label_preference_no_setting), work.binding.subtitle.text.toString())
        assertFalse(work.binding.label.isEnabled)

        home.binding.label.performClick()
        confirm()
        assertFalse(AddressStore(context, AddressStore.myAddressKey).hasAddress())
        assertEquals(screen.getString(R.string.label_preference_no_setting), home.binding.subtitle.text.toString())
        assertEquals(screen.getString(R.string.button_add), home.binding.value.text.toString())
        assertFalse(home.binding.label.isEnabled)
    }

    @Test
    fun resetRemovesTheRowsAddress() {
        storeAddress("otheraddress", AddressStore.otherAddressKey, "Minato 2-2")
        val screen = openAddressFromSettings()
        val other = screen.findViewById<SettingAddressView>(R.id.address_other)
        assertEquals("Minato 2-2", other.binding.subtitle.text.toString())

        other.binding.value.performClick()
        confirm()
        assertFalse(AddressStore(context, AddressStore.otherAddressKey).hasAddress())
        assertEquals(screen.getString(R.string.label_preference_no_setting), other.binding.subtitle.text.toString())
        assertFalse(other.binding.label.isEnabled)
    }
}
