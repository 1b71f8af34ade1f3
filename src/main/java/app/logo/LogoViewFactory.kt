/*
 * Builds a LogoViewImpl from a Context that arrives as an untyped argument. It sets the view's
 * image, wrap-content frame layout parameters, bottom-start gravity, and equal padding on all four
 * sides. An argument that is not a Context fails the cast with ClassCastException.
 */
package app.logo

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.mapbox.maps.plugin.logo.LogoViewImpl
import jp.co.weltalin.android.apps.transit.R

object LogoViewFactory : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any {
        val context = arg as Context
        return LogoViewImpl(context).also {
            // -- Logo image
            val drawable = ResourcesCompat.getDrawable(
                it.resources,
                R.drawable.mapbox_logo_icon,
                null,
            )
            // The drawable lookup may return null, and in that case setImageDrawable is never
            // called.
            if (drawable != null) {
                it.setImageDrawable(drawable)
            }
            // -- Layout parameters
            val logoParam = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            it.layoutParams = logoParam
            it.setLogoGravity(Gravity.START or Gravity.BOTTOM)
            val logoMargin = 4
            // Converts 4 dp to pixels. At density 2.0 this gives 8 px, and because toInt
            // truncates, density 1.5 gives 6 px.
            val logoDimension = (logoMargin * it.context.resources.displayMetrics.density).toInt()
            it.setLogoPadding(logoDimension, logoDimension, logoDimension, logoDimension)
        }
    }
}
