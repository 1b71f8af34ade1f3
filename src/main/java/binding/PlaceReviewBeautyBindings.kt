package binding

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binds fragment_poi_end_review_tab. */
class FragmentPoiEndReviewTabBinding(root: View, component: DataBindingComponent?) :
    databinding.PoiEndReviewTabBinding(root, component)

/** Binds fragment_poi_end_beauty_menu. */
class FragmentPoiEndBeautyMenuBinding(root: View, component: DataBindingComponent?) :
    databinding.PoiEndBeautyMenuTabBinding(root, component)

/** Binds fragment_poi_end_beauty_style. */
class FragmentPoiEndBeautyStyleBinding(root: View, component: DataBindingComponent?) :
    databinding.BeautyStyleTabBinding(root, component)

/** Binds dialog_check_list. */
class DialogCheckListBinding(root: View, component: DataBindingComponent?) : ta.CheckListBottomSheetBinding(root, component)
