package binding

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binds fragment_style_end. */
class FragmentStyleEndBinding(root: View, component: DataBindingComponent?) : ta.StyleEndBinding(root, component)
