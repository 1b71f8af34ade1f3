/*
 * Hosts Compose content inside a classic view to show a near-me result as either a section or a
 * card. Callers push data through update, which replaces one snapshot-state object so Content
 * recomposes with the new values. Separately, the view reports the first time it becomes visible
 * inside a NestedScrollView. observeScroll stores a callback and checks at once, and each later
 * onScrollChange repeats the check.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.components.nearme

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.widget.NestedScrollView
import compose.NearMeCard
import compose.NearMeSection
import compose.NearMeUiState
import app.nearme.price.NearMeResult

class NearMeView : AbstractComposeView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Set only after a callback has run and never reset, so a callback fires at most once per
     * view, even if observeScroll is called again.
     */
    private var hasBeenVisible = false
    /**
     * Snapshot state, so each assignment in update invalidates Content and triggers recomposition.
     */
    private var _uiState by mutableStateOf(NearMeUiState())

    val uiState: NearMeUiState
        get() = _uiState

    @Composable
    override fun Content() {
        // When hidden, nothing is emitted, so the view takes no Compose content at all.
        if (!uiState.isVisible) return

        MaterialTheme {
            when (uiState.displayStyle) {
                NearMeDisplayStyle.SECTION -> NearMeSection(
                    result = uiState.nearMeResult,
                    onButtonClick = uiState.onButtonClick,
                )
                NearMeDisplayStyle.CARD -> NearMeCard(
                    price = uiState.nearMeResult,
                    onButtonClick = uiState.onButtonClick,
                )
            }
        }
    }

    /** The callback observeScroll keeps for onScrollChange. */
    private var scrollCallback: (() -> Unit)? = null

    /** Keeps the callback and runs it once this view shows in the scroll view (runWhenVisible). */
    fun observeScroll(scrollView: NestedScrollView, callback: () -> Unit) {
        scrollCallback = callback
        runWhenVisible(scrollView, callback)
    }

    /** Checks again, on a scroll, whether the observed view shows. */
    fun onScrollChange(scrollView: NestedScrollView) {
        // Does nothing until observeScroll has stored a callback.
        scrollCallback?.let { runWhenVisible(scrollView, it) }
    }

    // Invokes the callback once, the first time this view shows inside the scroll view's bounds.
    fun runWhenVisible(scrollView: NestedScrollView, callback: () -> Unit) {
        // Once visible, later scrolls return here without touching layout.
        if (hasBeenVisible) return

        val scrollBounds = Rect()
        scrollView.getHitRect(scrollBounds)
        // getLocalVisibleRect overwrites scrollBounds and returns true only when some part of this
        // view is currently visible.
        if (getLocalVisibleRect(scrollBounds)) {
            callback()
            // The flag is set after the callback, so a callback that throws leaves it false and
            // the next scroll tries again.
            hasBeenVisible = true
        }
    }

    fun update(
        nearMeResult: NearMeResult?,
        isVisible: Boolean,
        displayStyle: NearMeDisplayStyle,
        onButtonClick: () -> Unit,
    ) {
        // Every call builds a whole new state, so a field omitted by the caller cannot keep its
        // old value.
        _uiState = NearMeUiState(
            isVisible = isVisible,
            nearMeResult = nearMeResult,
            displayStyle = displayStyle,
            onButtonClick = onButtonClick,
        )
    }
}
