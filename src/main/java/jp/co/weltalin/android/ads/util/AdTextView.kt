package jp.co.weltalin.android.ads.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The ad views' text view; AdTextViewHelper turns off its fallback line spacing.
 */
open class AdTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
