package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The search widget's menu screen (the widget provider that opens it is not in the tree; the test sends the intent
 * it would): the nearby-stations choice hands over to Transit's result list, and an unknown choice is an error
 * whose close button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SearchWidgetActivityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun open(type: String): SearchWidgetActivity {
        StartProgram.installProviders(context)
        val intent = Intent(context, SearchWidgetActivity::class.java).putExtra(context.getString(R.string.key_widget_search_type), type)
        return Robolectric.buildActivity(SearchWidgetActivity::class.java, intent).setup().get()
    }

    @Test
    fun theNearbyChoiceOpensTransitsResultList() {
        val screen = open("spot")
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Transit::class.java.name, opened.component!!.className)
        assertEquals(9, opened.getIntExtra("key_fragment_id", 0))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anUnknownChoiceShowsAnErrorThatClosesTheScreen() {
        val screen = open("other")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.err_msg_invalid), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
