/*
 * Hosts one Compose dialog at a time inside a classic View layout. The chosen DialogType lives in
 * Compose state, so writing it through showType or the companion reset helpers makes Content
 * recompose and show the matching dialog, or nothing for None.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.home_detail_condition

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.work.impl.utils.e
import app.ui.compose2.OneTapSearchDialog
import app.ui.compose2.WalkSpeedDialog

/**
 * 詳細条件入力画面にてWalkSpeedDialog等を出すときに使用するView
 */
class HomeDetailConditionDialogView : AbstractComposeView {

    /**
     * None draws nothing, so it is both the starting value and the value each reset helper writes
     * back.
     */
    enum class DialogType {
        None,
        WalkSpeed,
        OneTapSearch,
    }

    /**
     * Kept in Compose state instead of a plain field so that every write triggers recomposition of
     * Content.
     */
    private val typeState: MutableState<DialogType> = mutableStateOf(DialogType.None)

    private var type: DialogType
        get() = typeState.value
        set(value) {
            typeState.value = value
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    @Composable
    override fun Content() {
        val type = typeState.value
        when (type) {
            DialogType.None -> Unit
            DialogType.WalkSpeed -> WalkSpeedDialog(onDismissRequest = e(this, 1) as () -> Unit)
            // Dismissing resets the type to None, which removes the dialog on the next
            // recomposition; without the reset the dialog would stay composed.
            DialogType.OneTapSearch -> OneTapSearchDialog(onDismissRequest = { resetTypeOnDismiss(this) })
        }
    }

    fun showType(type: DialogType) {
        this.type = type
    }

    companion object {

        @JvmStatic
        fun resetType(view: HomeDetailConditionDialogView) {
            view.type = DialogType.None
        }

        @JvmStatic
        fun resetTypeOnDismiss(view: HomeDetailConditionDialogView) {
            view.type = DialogType.None
        }
    }
}
