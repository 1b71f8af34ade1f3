package item

import adapter.Item
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A row bound through data binding: [layoutRes] is inflated and bound by the binding mappers, and
 * [bind] gets that binding; [context] is the row view's, set when it is bound.
 */
abstract class ViewBindingItem : Item() {

    abstract val layoutRes: Int

    override val layoutId: Int
        get() = layoutRes

    lateinit var context: Context

    override fun bind(view: View, position: Int) {
        bind(DataBindingUtil.bind<ViewDataBinding>(view)!!, position)
    }

    open fun bind(binding: ViewDataBinding, position: Int) {
        context = binding.root.context
    }
}
