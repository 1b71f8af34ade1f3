/*
 * Saves and restores an attached ViewStateCache's states map along with the RecyclerView's own
 * state. Both are packed into one Bundle, with the framework state under OUTER_STATE and a nested
 * Bundle under INNER_STATE. setViewStateCache must be called before restoration, or the saved
 * inner states are dropped.
 */
package jp.co.weltalin.android.maps.place.common.widget.recycler

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import viewstate.ViewStateCache

class NestedRecyclerView : RecyclerView {
    private var viewStateCache: ViewStateCache? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setViewStateCache(cache: ViewStateCache) {
        viewStateCache = cache
    }

    /**
     * 親の状態管理と内部 (子) の状態管理.
     *
     * 親の状態管理: RecyclerView の状態 (LayoutManager の状態を含む)
     * 内部 (子) の状態管理: ViewStateCache の状態
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // This is null when no cache is attached, and restore then skips the inner part.
        val nestedState = viewStateCache?.let { cache ->
            Bundle().apply {
                putSerializable(
                    RESTORE_KEY,
                    cache.states
                )
            }
        }

        return bundleOf(
            OUTER_STATE to superState,
            INNER_STATE to nestedState
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any non-Bundle state is ignored entirely, so super is not restored either.
        if (state !is Bundle) return

        val superState = state.getParcelable<Parcelable?>(OUTER_STATE)
        state.getBundle(INNER_STATE)?.also { nestedState ->
            viewStateCache?.also { cache ->
                val data = nestedState.getSerializable(RESTORE_KEY)
                // The restored entries are merged into the current map; existing keys are
                // overwritten and others are kept.
                @Suppress("UNCHECKED_CAST")
                if (data is Map<*, *>) cache.states.putAll(data as Map<Nothing, Nothing>)
            }
        }

        // The framework receives its own unwrapped state, not the outer Bundle.
        super.onRestoreInstanceState(superState)
    }

    companion object {
        private const val OUTER_STATE = "OUTER_STATE"
        private const val INNER_STATE = "INNER_STATE"
        private const val RESTORE_KEY = "RESTORE_KEY"
    }
}
