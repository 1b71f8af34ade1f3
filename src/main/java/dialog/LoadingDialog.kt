package dialog

import android.app.ProgressDialog
import android.content.Context
import constants.Constants
import jp.co.weltalin.android.apps.transit.R

/**
 * An indeterminate spinner that cannot be cancelled, shown while a screen loads. Its kind chooses
 * the title: [Constants.LOADING_SEARCH] shows the searching title.
 */
class LoadingDialog(context: Context?, kind: Int) : ProgressDialog(context) {
    init {
        if (kind == Constants.LOADING_SEARCH) {
            setTitle(R.string.searching_dialog_title)
        }
        isIndeterminate = true
        setCancelable(false)
    }

    /** Shows [title] and [message] in place of a kind's title. */
    constructor(context: Context?, title: String?, message: String?) : this(context, -1) {
        setTitle(title)
        setMessage(message)
    }
}
