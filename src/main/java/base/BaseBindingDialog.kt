package base

import androidx.databinding.ViewDataBinding
import bb.NoticeClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The place widgets' bottom-sheet dialog: the module's sheet base [NoticeClickListener] under the hook names the
 * date picker uses: the binding goes to [setupViews], then the dialog observes its data ([observeViewModel]);
 * [behavior] is the sheet's behaviour once the dialog exists.
 */
abstract class BaseBindingDialog<B : ViewDataBinding> : NoticeClickListener<B>() {

    val behavior: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    abstract fun setupViews(binding: B)

    open fun observeViewModel() {}

    override fun bindView(binding: B) = setupViews(binding)

    override fun observeDataList() = observeViewModel()
}
