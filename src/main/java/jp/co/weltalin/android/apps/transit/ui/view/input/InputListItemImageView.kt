package jp.co.weltalin.android.apps.transit.ui.view.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.InputListItemBinding
import jp.co.weltalin.android.apps.transit.R

/**
 * The my-spot list's row for a logged-out user: a tap on its label starts the login, one on its
 * button the registration of a new account (the binding sets both from the handler).
 */
class InputListItemImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The handler the binding gives the label's and the button's taps: the view they belong to. */
    class ClickHandler(val owner: InputListItemImageView)

    val binding: InputListItemBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_input_list_item_image, this, true)

    init {
        binding.setImageItem(ClickHandler(this))
        binding.executePendingBindings()
    }
}
