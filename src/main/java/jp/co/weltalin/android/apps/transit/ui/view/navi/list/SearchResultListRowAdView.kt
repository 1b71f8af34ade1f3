package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The ad row of a search result list. SearchResultListView holds one, built in code.
 */
class SearchResultListRowAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
