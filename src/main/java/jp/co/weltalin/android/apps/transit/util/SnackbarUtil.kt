package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

/**
 * スナックバー表示。表示先はTransitが設定するsnackbarLayout、無ければ画面のルートビュー。
 */
class SnackbarUtil {

    /** 表示時間。 */
    enum class SnackBarLength(val duration: Int) {
        Short(Snackbar.LENGTH_SHORT),
        Long(Snackbar.LENGTH_LONG)
    }

    companion object {

        /** 画面ごとの呼び名（SnackbarHelper.show / SnackbarMessages.show）。 */
        @JvmField
        val SnackbarHelper = this

        @JvmField
        val SnackbarMessages = this

        /** 画面下部のスナックバー表示領域。 */
        @JvmStatic
        var snackbarLayout: CoordinatorLayout? = null

        /** スナックバーを出すビュー。 */
        @JvmStatic
        val anchorView: View?
            get() = snackbarLayout

        /** 文言リソースをsnackbarLayoutに表示する。durationはSnackbarの表示時間。 */
        @JvmStatic
        fun show(@StringRes resId: Int, duration: Int) {
            val view = anchorView ?: return
            Snackbar.make(view, resId, duration).show()
        }

        /** showの別名（画面によって呼び名が違う）。 */
        @JvmStatic
        fun showMessage(@StringRes resId: Int, duration: Int) = show(resId, duration)

        @JvmStatic
        fun showSnackbarMessage(@StringRes resId: Int, duration: Int) = show(resId, duration)

        fun showText(context: Context?, text: String, length: SnackBarLength) = show(context, text, length)

        /** 作成済みのスナックバーを表示する。isIndefiniteなら閉じられるまで表示する。 */
        @JvmStatic
        fun show(snackbar: Snackbar, isIndefinite: Boolean) {
            if (isIndefinite) {
                snackbar.duration = Snackbar.LENGTH_INDEFINITE
            }
            snackbar.show()
        }

        @JvmStatic
        fun show(context: Context?, @StringRes resId: Int, length: SnackBarLength) {
            val view = findView(context) ?: return
            Snackbar.make(view, resId, length.duration).show()
        }

        @JvmStatic
        fun show(context: Context?, text: String, length: SnackBarLength) {
            val view = findView(context) ?: return
            Snackbar.make(view, text, length.duration).show()
        }

        @JvmStatic
        fun show(view: View, @StringRes resId: Int, length: SnackBarLength) {
            Snackbar.make(view, resId, length.duration).show()
        }

        /** エラー文言を長めに表示する。 */
        @JvmStatic
        fun showError(@StringRes resId: Int) {
            show(resId, Snackbar.LENGTH_LONG)
        }

        private fun findView(context: Context?): View? =
            anchorView ?: (context as? Activity)?.findViewById(android.R.id.content)
    }
}
