/*
 * Handles a failed request on the route detail screen; modes 0 and 1 throw. In other modes it
 * takes the Throwable, dismisses the progress dialog held in b, prints the stack trace and reacts
 * only to the type of the exception's cause. Connection and auth failures show a short snackbar,
 * but only if SnackbarUtil has an anchor view. An ApiFailException picks one of three outcomes
 * from its code, using the SearchResultDetailFragment held in c. Any other cause, including none,
 * gets only the dismissal and the log.
 */
package androidx.work.impl.model

import com.google.android.material.snackbar.Snackbar
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.exception.ApiConnectionException
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.NoOpDialogClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DialogCancelListener
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.ReloadClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

/** Callback whose behaviour is selected by [a]. */
public class g0_2(
  @JvmField public val a: Int,
  @JvmField public val b: Any?,
  @JvmField public val c: Any?,
) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      // A DAO query and a coroutines library callback; the served libraries run both in their own
      // private code and never hand this callback out.
      0, 1 -> throw UnsupportedOperationException()
      else -> {
        // The cast needs o to be a Throwable; anything else throws ClassCastException before the
        // dialog is dismissed.
        val e = o as Throwable
        (b as SafeProgressDialog).dismiss()
        e.printStackTrace()
        // Only the cause is inspected, never e itself, so a top-level ApiFailException with a null
        // cause matches no branch.
        val cause = e.cause
        if (cause is ApiConnectionException) {
          val anchorView = SnackbarUtil.anchorView
          // With no anchor view set, the failure shows nothing beyond the printed stack trace.
          if (anchorView != null) {
            val snackbar = Snackbar.make(anchorView,
              "\u63a5\u7d9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Snackbar.LENGTH_SHORT)
            SnackbarUtil.show(snackbar, false)
          }
        } else if (cause is YJDNAuthException) {
          val anchorView = SnackbarUtil.anchorView
          if (anchorView != null) {
            val snackbar = Snackbar.make(anchorView,
              "\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Snackbar.LENGTH_SHORT)
            SnackbarUtil.show(snackbar, false)
          }
        } else if (cause is ApiFailException) {
          val code = cause.code
          val fragment = c as SearchResultDetailFragment
          // Code 3110300 opens a dialog built from the maintenance title and message strings,
          // whose OK button uses DialogCancelListener.
          if (3110300 == code) {
            val title: String = fragment.getString(R.string.maintenance_msg_title)
            val msg: String = fragment.getString(R.string.maintenance_msg)
            val builder = CustomTitleDialogBuilder(fragment.activity)
            builder.setTitleText(title)
            builder.setMessageView(msg)
            builder.setPositiveButton(ResourceTimeUtils.getStringRes(R.string.button_ok), DialogCancelListener()).show()
          } else if (3110800 != cause.code) {
            fragment.showError()
          } else {
            val title: String = ResourceTimeUtils.getStringRes(R.string.err_msg_title_save)
            val msg: String = ResourceTimeUtils.formatString(R.string.route_memo_select_overwrite_msg, 50)
            val builder = CustomTitleDialogBuilder(fragment.activity)
            builder.setTitleText(title)
            builder.setMessageView(msg)
            // Overwrite hands the fragment to ReloadClickListener, while Cancel uses a listener
            // that does nothing.
            builder.setPositiveButton(R.string.button_overwrite, ReloadClickListener(fragment))
              .setNegativeButton(R.string.button_cancel, NoOpDialogClickListener()).show()
          }
        }
        Unit
      }
    }
  }
}
