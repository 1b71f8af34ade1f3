/*
 * One click listener serves two cases chosen by kind: kind 0 checks the clicked radio button and
 * posts its id to Transit's navigation handler, and any other kind opens a URL from an edge detail
 * view and logs the click.
 */
package jp.co.weltalin.android.apps.transit

import android.view.View
import app.databinding.RadioGroupHomeBinding
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.util.DateUtils

class MultiActionClickListener(private val kind: Int, private val target: Any, private val payload: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The clicked view's id is both the radio button to check and the message payload,
                // so v must not be null.
                val checkedId = v!!.id
                val radioButton = target as RadioGroupHomeBinding
                radioButton.radioGroup.check(checkedId)
                val transit = payload as Transit
                // The message carries what = 1 and obj = the checked id.
                transit.navigationHandler.sendMessage(transit.navigationHandler.obtainMessage(1).apply {
                    obj = checkedId
                })
            }
            else -> {
                val detailView = target as EdgeDetailView
                val sukyukaeUrl = payload as String
                DateUtils.openUrl(detailView.context, sukyukaeUrl, null)
                detailView.screenLogger?.logClick("linesr", "skyliner", "0")
            }
        }
    }
}
