package jp.co.weltalin.android.appnativeemg.appnativeemg

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The three emergency banners, stacked: earthquake, warning, article.
 */
class EmgViews @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val emg1View = Emg1View(context)
    val emg2View = Emg2View(context)
    val emg3View = Emg3View(context)

    init {
        orientation = VERTICAL
        addView(emg1View)
        addView(emg2View)
        addView(emg3View)
    }
}
