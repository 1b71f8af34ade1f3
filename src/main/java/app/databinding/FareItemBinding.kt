/*
 * Binds a fare list row's state to its views. Each setter stores its value, sets its own bit in
 * dirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits in one locked step, then touches only the views whose masks match. A setter that runs
 * during a pass is therefore picked up by the next pass. invalidateAll sets a bit that every mask
 * includes, so all views are rebound. Null Boolean inputs count as false: the row is drawn
 * unselected, and the flag, top and bottom parts are hidden.
 */
package app.databinding

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ViewBindingAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareItemView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class FareItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    divider: Space,
    backgroundLayout: View,
    bodyView: TextView,
    fareView: TextView,
    jicTopView: TextView,
    jicMiddle2View: TextView,
    remarkView: ConstraintLayout,
    remarkTextView: TextView,
    remarkLayout: LinearLayout,
    jic_addBookmarkProgress: TextView
) : CallaNixFareItemBinding(
    bindingComponent,
    root,
    divider,
    backgroundLayout,
    bodyView,
    fareView,
    jicTopView,
    jicMiddle2View,
    remarkView,
    remarkTextView,
    remarkLayout,
    jic_addBookmarkProgress
) {
    // Holds all changed properties
    var dirtyFlags: Long = 0

    /**
     * Bit 0x4 drives remarkLayout visibility. 7 is the property id reported to listeners, and
     * setVariable routes the same id here.
     */
    override fun setSeasonFlag(seasonFlag: Boolean?) {
        this.itemIsSeasonFlag = seasonFlag
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Bit 0x2 drives the remark background colour and the bold or normal typeface of the two jic
     * text views.
     */
    override fun setSelected(selected: Boolean?) {
        this.itemIsSelected = selected
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }

    /**
     * Taking and clearing the flags under the lock keeps a concurrent setter's bit for the next
     * pass instead of losing it. Example: after setSelected(true) only 0x2 is set, so only the
     * 0x42 blocks run: the remark background takes the selected colour and both jic views turn
     * bold.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        // Fields are read into locals once, so every view in this pass sees one consistent set of
        // values.
        val itemSeasonName = this.itemSeasonName
        val itemIsSelected = this.itemIsSelected
        val itemIsSeasonFlag = this.itemIsSeasonFlag
        val itemIsTop = this.itemIsTop
        val itemIsBottom = this.itemIsBottom
        var selected = false
        var backgroundColor = 0
        // Mask 0x42 is the selection bit plus the invalidate-all bit 0x40. The other masks pair
        // their own bit with 0x40 in the same way.
        if ((dirtyFlags and 0x42L) != 0L) {
            selected = ViewDataBinding.safeUnbox(itemIsSelected)
            dirtyFlags = dirtyFlags or if (selected) 0x400L else 0x200L
            // The colour is resolved here but applied later, together with the typefaces, in the
            // matching 0x42 block.
            backgroundColor = ViewDataBinding.getColorFromResource(
                this.remarkView,
                if (selected) R.color.v1_surface_list_selected else R.color.v1_surface_primary
            )
        }
        var seasonFlagVisibility = View.VISIBLE
        if ((dirtyFlags and 0x44L) != 0L) {
            // safeUnbox turns null into false, so a missing flag hides remarkLayout.
            val seasonFlag = ViewDataBinding.safeUnbox(itemIsSeasonFlag)
            dirtyFlags = dirtyFlags or if (seasonFlag) 0x100L else 0x80L
            if (!seasonFlag) {
                seasonFlagVisibility = View.GONE
            }
        }
        var topVisibility = View.VISIBLE
        if ((dirtyFlags and 0x50L) != 0L) {
            val top = ViewDataBinding.safeUnbox(itemIsTop)
            dirtyFlags = dirtyFlags or if (top) 0x4000L else 0x2000L
            if (!top) {
                topVisibility = View.GONE
            }
        }
        var bottomVisibility = View.VISIBLE
        if ((dirtyFlags and 0x60L) != 0L) {
            val bottom = ViewDataBinding.safeUnbox(itemIsBottom)
            dirtyFlags = dirtyFlags or if (bottom) 0x1000L else 0x800L
            if (!bottom) {
                bottomVisibility = View.GONE
            }
        }
        // Divider and fareView share the bottom flag, so a row that is not the bottom hides both.
        if ((dirtyFlags and 0x60L) != 0L) {
            this.divider.visibility = bottomVisibility
            this.fareView.visibility = bottomVisibility
        }
        // backgroundLayout follows the top flag only.
        if ((dirtyFlags and 0x50L) != 0L) {
            this.backgroundLayout.visibility = topVisibility
        }
        if ((dirtyFlags and 0x42L) != 0L) {
            val topView = this.jicTopView
            if (selected) {
                topView.setTypeface(null, Typeface.BOLD)
            } else {
                topView.setTypeface(null, Typeface.NORMAL)
            }
            val middleView = this.jicMiddle2View
            if (selected) {
                middleView.setTypeface(null, Typeface.BOLD)
            } else {
                middleView.setTypeface(null, Typeface.NORMAL)
            }
            // The colour int is wrapped as a drawable because setBackground takes a Drawable.
            ViewBindingAdapter.setBackground(this.remarkView, Converters.convertColorToDrawable(backgroundColor))
        }
        if ((dirtyFlags and 0x44L) != 0L) {
            this.remarkLayout.visibility = seasonFlagVisibility
        }
        // Mask 0x41 covers a season name change or full invalidation. The name is compared by
        // equality with each SeasonType's type. A name that matches no entry leaves seasonType
        // null and hides the view.
        if ((dirtyFlags and 0x41L) != 0L) {
            val seasonView = this.jic_addBookmarkProgress
            var seasonType: CallaNixFareItemView.SeasonType? = null
            for (type in CallaNixFareItemView.SeasonType.values()) {
                if (type.type == itemSeasonName) {
                    seasonType = type
                    break
                }
            }
            if (seasonType == null) {
                seasonView.visibility = View.GONE
                // Both branches return, so any binding placed after this block would be skipped
                // whenever this block runs.
                return
            }
            // A matching type supplies both the text colour and the background resource, and only
            // then is the view shown.
            seasonView.setTextColor(ResourceTimeUtils.getColor2(seasonType.color))
            seasonView.background = ResourceTimeUtils.getDrawable(seasonType.drawable)
            seasonView.visibility = View.VISIBLE
            return
        }
    }

    /**
     * Bit 0x1 on its own re-runs only the season lookup in executeBindings.
     */
    override fun setSeasonName(seasonName: String?) {
        this.itemSeasonName = seasonName
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }

    /**
     * Bit 0x10 controls backgroundLayout visibility.
     */
    override fun setTopVisible(topVisible: Boolean?) {
        this.itemIsTop = topVisible
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10
        }
        notifyPropertyChanged(17)
        super.requestRebind()
    }

    /**
     * Bit 0x20 controls the visibility of both divider and fareView.
     */
    override fun setBottomVisible(bottomVisible: Boolean?) {
        this.itemIsBottom = bottomVisible
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    /**
     * Any set bit means a pass is due, including 0x40 after invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * This assigns rather than ORs. Because 0x40 is inside every mask, the next pass rebinds all
     * views whatever bits were set before.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40
        }
        requestRebind()
    }

    /**
     * No observable fields are registered here, so there is never a field change to report.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean  {
        return false
    }

    /**
     * Routes a variable id to its setter, using the same ids each setter passes to
     * notifyPropertyChanged. Unknown ids return false, and a value of the wrong type makes the
     * cast throw.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (15 == variableId) {
            setSeasonName(variable as String?)
        } else if (9 == variableId) {
            setSelected(variable as Boolean?)
        } else if (7 == variableId) {
            setSeasonFlag(variable as Boolean?)
        } else if (11 == variableId) {
            variable as Boolean?
        } else if (17 == variableId) {
            setTopVisible(variable as Boolean?)
        } else if (18 == variableId) {
            setBottomVisible(variable as Boolean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {

        /**
         * Pairs layout view ids with integer slots and is filled once when the companion is
         * initialised.
         */
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init  {
            VIEW_IDS.put(R.id.start_margin, 9)
            VIEW_IDS.put(R.id.season_flag_margin, 10)
            VIEW_IDS.put(R.id.end_margin, 11)
            VIEW_IDS.put(R.id.top_barrier, 12)
            VIEW_IDS.put(R.id.bottom_barrier, 13)
            VIEW_IDS.put(R.id.season_flag_barrier, 14)
            VIEW_IDS.put(R.id.top_margin, 15)
            VIEW_IDS.put(R.id.bottom_margin, 16)
            VIEW_IDS.put(R.id.forecast, 17)
            VIEW_IDS.put(R.id.sazan_ticket_btn, 18)
        }
    }
}
