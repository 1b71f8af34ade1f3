/*
 * One function object whose behaviour depends on kind: kind 0 treats the value as a clicked link
 * url, and any other kind renders a KTypeProjection as text. For kind 0, only the url equal to the
 * setting_start_desc02_link_url string opens the system overlay-permission settings for this app's
 * package and returns true; every other url returns false. target must be a Context for kind 0 and
 * is unused otherwise.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import jp.co.weltalin.android.apps.transit.R
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

class LinkClickHandler(private val target: Any, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The value must be a non-null String here; anything else throws.
                val url = value as String
                return if (url == ResourceTimeUtils.getStringRes(R.string.setting_start_desc02_link_url)) {
                    val context = target as Context
                    val uri = Uri.parse("package:" + context.packageName)
                    context.startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri))
                    LinkMovementMethod.getInstance()
                    true
                } else {
                    false
                }
            }
            else -> {
                // Renders a type projection as "*", "in T", "out T" or just "T"
                val projection = value as KTypeProjection
                // The star projection is the one with null variance.
                val variance = projection.variance ?: return "*"
                val typeString = projection.type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }
    }
}
