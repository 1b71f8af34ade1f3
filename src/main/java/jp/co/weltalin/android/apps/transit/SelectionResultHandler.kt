/*
 * Handles a result value by kind: kind 0 takes a Boolean and may restyle a radio button, and any
 * other kind takes a name string, shows a completion toast, returns the name to the caller and
 * finishes the fragment's activity.
 */
package jp.co.weltalin.android.apps.transit

import android.app.Activity
import android.content.Intent
import android.widget.RadioButton
import android.widget.Toast
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class SelectionResultHandler(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only true changes the background; false leaves the current background as it is,
                // so this never undoes an earlier change.
                if (value as Boolean) {
                    (target as RadioButton).setBackgroundResource(R.drawable.toolbar03_selector)
                }
            }
            else -> {
                val result = value as String
                val fragment = target as SearchResultDetailFragment
                // The toast uses the nullable activity, while the later steps use requireActivity,
                // which throws if the fragment has no activity.
                val toast: Toast = Toast.makeText(
                    fragment.activity,
                    ResourceTimeUtils.getString(R.string.complete_msg_syrorex),
                    Toast.LENGTH_LONG
                )
                toast.show()
                val intent = Intent()
                intent.putExtra(ResourceTimeUtils.getString(R.string.key_search_syrorex_name), result)
                // The result is set before finish() so the caller receives RESULT_OK with the name
                // under the key_search_syrorex_name key.
                fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
                // A long toast stays on screen after the activity finishes, so the message remains
                // visible on the screen that follows.
                fragment.requireActivity().finish()
            }
        }
    }
}
