package res

import jp.co.weltalin.android.apps.transit.R

/**
 * The attribute sets that the place screens' widgets read (declared in res/values/attrs.xml).
 */
object Styleables {
    @JvmField
    val MaxHeightRecyclerView: IntArray = R.styleable.MaxHeightRecyclerView

    @JvmField
    val SkeletonShimmerView: IntArray = R.styleable.SkeletonShimmerView

    @JvmField
    val PlaceRatingBar: IntArray = R.styleable.PlaceRatingBar

    @JvmField
    val ExpandableTextView: IntArray = R.styleable.ExpandableTextView
}
