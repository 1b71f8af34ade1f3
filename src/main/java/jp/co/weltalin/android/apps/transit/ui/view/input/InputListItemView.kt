package jp.co.weltalin.android.apps.transit.ui.view.input

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.InputListItemBinding2
import app.databinding.InputListItemBinding3

/**
 * A row of the input list: an icon, the name with its reading, address and distance lines, and a
 * badge on the right. The check box is hidden.
 */
class InputListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The row data handed to the binding, which receives the row's check changes. */
    class CheckHandler

    val binding: InputListItemBinding2

    init {
        orientation = HORIZONTAL
        val checkBox = CheckBox(context).apply { visibility = View.GONE }
        val iconImage = ImageView(context)
        val leftLayout = LinearLayout(context).apply { orientation = VERTICAL }
        val rightLayout = LinearLayout(context)
        val noteText = TextView(context)
        val subtitleText = TextView(context)
        val priceText = TextView(context)
        val titleText = TextView(context)
        val badgeText = TextView(context)
        leftLayout.addView(noteText)
        leftLayout.addView(subtitleText)
        leftLayout.addView(priceText)
        leftLayout.addView(titleText)
        rightLayout.addView(badgeText)
        addView(checkBox)
        addView(iconImage)
        addView(leftLayout, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightLayout)
        binding = InputListItemBinding3(
            null, this, checkBox, titleText, subtitleText, priceText, iconImage,
            leftLayout, rightLayout, badgeText, noteText,
        )
    }
}
