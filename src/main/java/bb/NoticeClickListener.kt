package bb

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The place module's base of its bottom sheets under their shrunk name: inflates [getLayoutId] through
 * DataBindingUtil, hands the binding ([binding], null once the view is gone) to [bindView] and then lets the sheet
 * observe its data ([observeDataList]).
 */
abstract class NoticeClickListener<B : ViewDataBinding> : BottomSheetDialogFragment() {

    var binding: B? = null

    abstract fun getLayoutId(): Int

    open fun bindView(binding: B) {}

    open fun observeDataList() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
        newBinding.lifecycleOwner = viewLifecycleOwner
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { bindView(it) }
        observeDataList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
