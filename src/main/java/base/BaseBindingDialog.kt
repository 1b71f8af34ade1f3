package base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The place widgets' bottom-sheet dialog: inflates [getLayoutId] through DataBindingUtil, hands the binding
 * ([binding]) to [setupViews] and then lets the dialog observe its data ([observeViewModel]); [behavior] is the
 * sheet's behaviour once the dialog exists.
 */
abstract class BaseBindingDialog<B : ViewDataBinding> : BottomSheetDialogFragment() {

    var binding: B? = null

    val behavior: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    abstract fun getLayoutId(): Int

    abstract fun setupViews(binding: B)

    open fun observeViewModel() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
        newBinding.lifecycleOwner = viewLifecycleOwner
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { setupViews(it) }
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
