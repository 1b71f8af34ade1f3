/*
 * Maps each popup element, layout and drawable to an Android resource ID, picking a dark or light
 * variant. Each lookup pairs a small enum naming the element with a getter that takes the element
 * and an isBlack flag and returns the ID from the `_dark` or the light set. A caller such as
 * FeedbackPopupFragment first inflates the layout from getLayoutId and then finds its views with
 * the matching part getter. The object holds no state, so the getters can be called in any order.
 * The caller must pass the same isBlack value to both calls.
 */
package jp.co.weltalin.android.ads.feedback.popup

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import jp.co.weltalin.android.apps.transit.R

/**
 * ResIdProvider
 *
 * Class for managing Android resources.
 *
 * resを管理するためのクラス。
 *
 * @see PopupBlockPart
 * @see PopupErrorPart
 * @see PopupLayout
 * @see PopupEnquetePart
 * @see PopupDrawable
 */
internal object ResIdProvider {
    /**
     * Names the views of the block popup. FeedbackPopupFragment finds OVERLAY, LOADING,
     * HIDDEN_VIEW, OPINION_VIEW, SETTING_TEXT and CANCEL in the inflated BLOCK layout. It adds a
     * ProgressBar into the LOADING frame.
     */
    enum class PopupBlockPart {
        TITLE,
        HIDDEN_VIEW,
        OPINION_VIEW,
        SETTING_TEXT,
        CANCEL,
        OVERLAY,
        LOADING,
    }

    /**
     * Returns the view ID of a block part for the chosen theme. For example, HIDDEN_VIEW with
     * isBlack true gives the `_dark` hidden view ID. With isBlack false it gives the ID without a
     * suffix. If isBlack differs from the one used to inflate the layout, the lookup targets the
     * other variant's views.
     */
    @IdRes
    fun getBlockPartId(part: PopupBlockPart, isBlack: Boolean): Int {
        // Both `when` blocks cover every constant and have no `else` branch. A new PopupBlockPart
        // constant will not compile until it is mapped in the dark and the light branch.
        return if (isBlack) {
            when (part) {
                PopupBlockPart.TITLE -> R.id.yjadsdk_feedback_popup_block_title_dark
                PopupBlockPart.HIDDEN_VIEW -> R.id.yjadsdk_feedback_popup_block_hidden_view_dark
                PopupBlockPart.OPINION_VIEW -> R.id.yjadsdk_feedback_popup_block_opinion_view_dark
                PopupBlockPart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_block_setting_text_dark
                PopupBlockPart.CANCEL -> R.id.yjadsdk_feedback_popup_block_cancel_view_dark
                PopupBlockPart.OVERLAY -> R.id.yjadsdk_feedback_popup_block_overlay_dark
                PopupBlockPart.LOADING -> R.id.yjadsdk_feedback_popup_block_loading_frame_dark
            }
        } else {
            when (part) {
                PopupBlockPart.TITLE -> R.id.yjadsdk_feedback_popup_block_title
                PopupBlockPart.HIDDEN_VIEW -> R.id.yjadsdk_feedback_popup_block_hidden_view
                PopupBlockPart.OPINION_VIEW -> R.id.yjadsdk_feedback_popup_block_opinion_view
                PopupBlockPart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_block_setting_text
                PopupBlockPart.CANCEL -> R.id.yjadsdk_feedback_popup_block_cancel_view
                PopupBlockPart.OVERLAY -> R.id.yjadsdk_feedback_popup_block_overlay
                PopupBlockPart.LOADING -> R.id.yjadsdk_feedback_popup_block_loading_frame
            }
        }
    }

    /**
     * Names the views of the error popup: its title, its description text and its cancel view.
     */
    enum class PopupErrorPart {
        TITLE,
        DESCRIPTION,
        CANCEL,
    }

    /**
     * Returns the view ID of an error part, taking the `_dark` ID when isBlack is true and
     * otherwise the ID without a suffix.
     */
    @IdRes
    fun getErrorPartId(part: PopupErrorPart, isBlack: Boolean): Int {
        return if (isBlack) {
            when (part) {
                PopupErrorPart.TITLE -> R.id.yjadsdk_feedback_popup_error_title_dark
                PopupErrorPart.DESCRIPTION -> R.id.yjadsdk_feedback_popup_error_description_text_dark
                PopupErrorPart.CANCEL -> R.id.yjadsdk_feedback_popup_error_cancel_view_dark
            }
        } else {
            when (part) {
                PopupErrorPart.TITLE -> R.id.yjadsdk_feedback_popup_error_title
                PopupErrorPart.DESCRIPTION -> R.id.yjadsdk_feedback_popup_error_description_text
                PopupErrorPart.CANCEL -> R.id.yjadsdk_feedback_popup_error_cancel_view
            }
        }
    }

    /**
     * Selects which popup layout to inflate. The light layout names end in `_light`, while the
     * light view IDs from the other getters have no suffix.
     */
    enum class PopupLayout {
        BLOCK,
        ENQUETE,
        ENQUETE_ANSWER,
        ERROR,
    }

    /**
     * Returns the layout resource for the popup type. FeedbackPopupFragment inflates BLOCK from
     * this before it looks up any block part ID.
     */
    @LayoutRes
    fun getLayoutId(layoutType: PopupLayout, isBlack: Boolean): Int {
        return if (isBlack) {
            when (layoutType) {
                PopupLayout.BLOCK -> R.layout.yjadsdk_feedback_popup_block_dark
                PopupLayout.ENQUETE -> R.layout.yjadsdk_feedback_popup_enquete_dark
                PopupLayout.ENQUETE_ANSWER -> R.layout.yjadsdk_feedback_popup_enquete_answer_dark
                PopupLayout.ERROR -> R.layout.yjadsdk_feedback_popup_error_dark
            }
        } else {
            when (layoutType) {
                PopupLayout.BLOCK -> R.layout.yjadsdk_feedback_popup_block_light
                PopupLayout.ENQUETE -> R.layout.yjadsdk_feedback_popup_enquete_light
                PopupLayout.ENQUETE_ANSWER -> R.layout.yjadsdk_feedback_popup_enquete_answer_light
                PopupLayout.ERROR -> R.layout.yjadsdk_feedback_popup_error_light
            }
        }
    }

    /**
     * Names the views of the enquete popup. These parallel the block parts, with NONLOGIN_TEXT and
     * ITEMS in place of the hidden and opinion views.
     */
    enum class PopupEnquetePart {
        TITLE,
        NONLOGIN_TEXT,
        ITEMS,
        SETTING_TEXT,
        CANCEL,
        OVERLAY,
        LOADING,
    }

    /**
     * Returns the view ID of an enquete part for the theme. New constants must be added to both
     * branches, as with the block parts.
     */
    @IdRes
    fun getEnquetePartId(part: PopupEnquetePart, isBlack: Boolean): Int {
        return if (isBlack) {
            when (part) {
                PopupEnquetePart.TITLE -> R.id.yjadsdk_feedback_popup_enquete_title_dark
                PopupEnquetePart.NONLOGIN_TEXT -> R.id.yjadsdk_feedback_popup_enquete_nonlogin_text_dark
                PopupEnquetePart.ITEMS -> R.id.yjadsdk_feedback_popup_enquete_items_dark
                PopupEnquetePart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_enquete_setting_text_dark
                PopupEnquetePart.CANCEL -> R.id.yjadsdk_feedback_popup_enquete_cancel_view_dark
                PopupEnquetePart.OVERLAY -> R.id.yjadsdk_feedback_popup_enquete_overlay_dark
                PopupEnquetePart.LOADING -> R.id.yjadsdk_feedback_popup_enquete_loading_frame_dark
            }
        } else {
            when (part) {
                PopupEnquetePart.TITLE -> R.id.yjadsdk_feedback_popup_enquete_title
                PopupEnquetePart.NONLOGIN_TEXT -> R.id.yjadsdk_feedback_popup_enquete_nonlogin_text
                PopupEnquetePart.ITEMS -> R.id.yjadsdk_feedback_popup_enquete_items
                PopupEnquetePart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_enquete_setting_text
                PopupEnquetePart.CANCEL -> R.id.yjadsdk_feedback_popup_enquete_cancel_view
                PopupEnquetePart.OVERLAY -> R.id.yjadsdk_feedback_popup_enquete_overlay
                PopupEnquetePart.LOADING -> R.id.yjadsdk_feedback_popup_enquete_loading_frame
            }
        }
    }

    /**
     * Names the background styles of an enquete answer view: a plain style, a top style and a
     * bottom style.
     */
    enum class PopupDrawable {
        ENQUETE_ANSWER,
        ENQUETE_ANSWER_TOP,
        ENQUETE_ANSWER_BOTTOM,
    }

    /**
     * Names the single view looked up inside the ENQUETE_ANSWER layout.
     */
    enum class PopupAnswerPart {
        ANSWER_VIEW,
    }

    /**
     * The theme check sits inside the only `when` branch, so a new PopupAnswerPart constant needs
     * its own dark and light IDs.
     */
    @IdRes
    fun getAnswerPartId(part: PopupAnswerPart, isBlack: Boolean): Int {
        return when (part) {
            PopupAnswerPart.ANSWER_VIEW ->
                if (isBlack) R.id.yjadsdk_feedback_popup_enquete_answer_view_dark else R.id.yjadsdk_feedback_popup_enquete_answer_view
        }
    }

    /**
     * Returns the drawable for the answer style, taking the `_dark` drawable when isBlack is true
     * and the `_light` drawable otherwise.
     */
    @DrawableRes
    fun getPopupDrawableId(drawable: PopupDrawable, isBlack: Boolean): Int {
        return if (isBlack) {
            when (drawable) {
                PopupDrawable.ENQUETE_ANSWER -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_style_dark
                PopupDrawable.ENQUETE_ANSWER_TOP -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_top_style_dark
                PopupDrawable.ENQUETE_ANSWER_BOTTOM -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_bottom_style_dark
            }
        } else {
            when (drawable) {
                PopupDrawable.ENQUETE_ANSWER -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_style_light
                PopupDrawable.ENQUETE_ANSWER_TOP -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_top_style_light
                PopupDrawable.ENQUETE_ANSWER_BOTTOM -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_bottom_style_light
            }
        }
    }
}
