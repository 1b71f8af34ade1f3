package util

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ext.showDialogFragment

/** [dp] in pixels on [context]'s screen. */
fun dpToPx(dp: Int, context: Context): Int = DimensionUtils.dpToPx(dp, context)

/** Shows [dialog] over this fragment, as one of its children. */
fun Fragment.showDialog(dialog: DialogFragment) = showDialogFragment(this, dialog)
