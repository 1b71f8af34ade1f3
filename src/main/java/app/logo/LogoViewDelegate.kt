/*
 * Declares the calls a logo view accepts: pixel padding, relayout, enabling, and gravity.
 */
package app.logo

import androidx.annotation.Px

interface LogoViewDelegate {
    fun setLogoPadding(@Px left: Int, @Px top: Int, @Px right: Int, @Px bottom: Int)

    fun requestLayout()

    fun setLogoEnabled(enabled: Boolean)

    fun setLogoGravity(gravity: Int)
}
