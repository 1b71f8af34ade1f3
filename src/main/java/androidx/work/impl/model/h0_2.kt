package androidx.work.impl.model

import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.databinding.RecommendLocationBinding

/** Callback whose behaviour is selected by [a]. */
public class h0_2(
  @JvmField public val a: Int,
  @JvmField public val b: Any?,
  @JvmField public val c: Any?,
) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      // A DAO query; the served WorkSpecDao_Impl runs it in its own private code and never hands
      // this callback out.
      0 -> throw UnsupportedOperationException()
      else -> {
        // o is a clicked link; only the two permission-screen URLs are logged, and only on an
        // exact string match.
        val it: String = o as String
        val equals = it == ResourceTimeUtils.getStringRes(R.string.location_permit_use_url)
        val binding = b as RecommendLocationBinding
        val logger = c as ScreenLogger
        if (equals) {
          RequirePermissionDialog.onLinkClick(binding, logger, "about")
        } else if (it == ResourceTimeUtils.getStringRes(R.string.location_permit_privacy_url)) {
          RequirePermissionDialog.onLinkClick(binding, logger, "privacy")
        }
        // Returns false whether or not a URL matched.
        false
      }
    }
  }
}
