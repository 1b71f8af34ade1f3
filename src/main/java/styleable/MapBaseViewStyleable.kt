package styleable

import jp.co.weltalin.android.apps.transit.R

/**
 * The attributes YWMapBaseView reads from its layout, by index: 0 tracking.
 */
object MapBaseViewStyleable {
    @JvmField
    val ATTRS: IntArray = R.styleable.YWMapBaseView
}
