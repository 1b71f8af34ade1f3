/*
 * A click listener that finishes the PasskeyManagementActivity it was built with, whichever view
 * is clicked.
 */
package app.sso.ui

import android.view.View
import jp.co.weltalin.cybevio.sso.PasskeyManagementActivity

class PasskeyCloseListener(private val activity: PasskeyManagementActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }


}
