/*
 * Shows the SILOP confirmation layout and places one ConfirmSilopFragment in its fragment
 * container.
 */
package jp.co.weltalin.android.silop.debug.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import jp.co.weltalin.android.silop.R
import jp.co.weltalin.android.silop.util.setMargin

@SuppressLint("CommitTransaction")
class ConfirmSilopActivity : AppCompatActivity() {
    companion object {
        private const val FRAGMENT_TAG_CONFIRM_SILOP = "confirm_silop"
        @Suppress("unused")
        private const val FRAGMENT_TAG_CONFIRM_WORK = "confirm_work"
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_silop)
        // Calls setMargin on the root view of the layout just set.
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0).setMargin()

        // After recreation the fragment manager restores the tagged fragment itself, so this
        // lookup keeps a second copy from being added on top.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_CONFIRM_SILOP) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, ConfirmSilopFragment(), FRAGMENT_TAG_CONFIRM_SILOP)
                .commit()
        }
    }
}
