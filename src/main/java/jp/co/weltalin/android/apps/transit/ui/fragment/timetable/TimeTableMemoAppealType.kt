/*
 * Models the variants of the timetable memo appeal dialog. Each variant holds an icon, a title
 * resource and supplement lines, and getContent builds its body text. All variants except
 * HasLocalDBAndCloudOverLimit come with a companion singleton. That variant is a data class
 * carrying the memo count, so its instances compare by count. Every instance reads its strings
 * from resources when it is constructed, so the singletons resolve theirs once, during class
 * initialization.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * supplementTexts defaults to the three generic supplement strings. Only NoLocalNoCloud passes its
 * own list.
 */
sealed class TimeTableMemoAppealType(
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    val supplementTexts: List<String> = listOf(
        ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_supplement_1),
        ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_supplement_2),
        ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_supplement_3)
    )
) {

    /**
     * ローカルDB・クラウドにデータがある場合
     */
    class HasLocalSync(iconResId: Int, titleResId: Int) : TimeTableMemoAppealType(
        iconResId,
        titleResId
    ) {
        companion object {
            /**
             * The constructor stays public, so instances with other resources can still be made
             * besides this shared one.
             */
            val HAS_LOCAL = HasLocalSync(
                R.drawable.img_tutorial_timetablememo_upload,
                R.string.timetable_memo_appeal_dialog_sync
            )
        }

        override fun getContent(): String =
            ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_content_has_local)
    }

    /**
     * ローカルDB・クラウドにデータがある場合で、上限越え
     */
    data class HasLocalDBAndCloudOverLimit(val count: Int) : TimeTableMemoAppealType(
        R.drawable.img_tutorial_timetablememo_upload,
        R.string.timetable_memo_appeal_dialog_delete_and_sync
    ) {
        /**
         * Appends the count sentence to the same has-local text as HasLocalSync. The middle format
         * argument is the live count, where NoLocalOverLimit passes a fixed 20.
         */
        override fun getContent(): String =
            ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_content_has_local) + ResourceTimeUtils.formatString(R.string.timetable_memo_appeal_dialog_content_count, 20, count, 20)
    }

    /**
     * ローカルDBにデータなし・クラウドにデータあり
     */
    class NoLocalSync(iconResId: Int, titleResId: Int) : TimeTableMemoAppealType(
        iconResId,
        titleResId
    ) {
        companion object {
            val NO_LOCAL = NoLocalSync(
                R.drawable.img_tutorial_timetablememo_download,
                R.string.timetable_memo_appeal_dialog_sync
            )
        }

        override fun getContent(): String =
            ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_content_no_local)
    }

    /**
     * ローカルDBにデータなし・クラウドにデータあり（上限越え）
     */
    class NoLocalOverLimit(iconResId: Int, titleResId: Int) : TimeTableMemoAppealType(
        iconResId,
        titleResId
    ) {
        companion object {
            val NO_LOCAL_OVER_LIMIT = NoLocalOverLimit(
                R.drawable.img_tutorial_timetablememo_download,
                R.string.timetable_memo_appeal_dialog_delete_and_sync
            )
        }

        /**
         * Same count sentence as HasLocalDBAndCloudOverLimit, but with all three arguments fixed,
         * because this variant carries no count.
         */
        override fun getContent(): String =
            ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_content_no_local) + ResourceTimeUtils.formatString(R.string.timetable_memo_appeal_dialog_content_count, 20, 20, 20)
    }

    /**
     * ローカルDB・クラウドにデータなし
     */
    class NoLocalNoCloud(iconResId: Int, titleResId: Int, supplementTexts: List<String>) : TimeTableMemoAppealType(
        iconResId,
        titleResId,
        supplementTexts
    ) {
        companion object {
            /**
             * The only variant with its own supplement list and the register title.
             */
            val NO_LOCAL_NO_CLOUD = NoLocalNoCloud(
                R.drawable.img_tutorial_timetablememo_upload,
                R.string.timetable_memo_appeal_dialog_register,
                listOf(
                    ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_supplement_no_lcaol_no_cloud_1),
                    ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_supplement_no_lcaol_no_cloud_2),
                    ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_supplement_no_lcaol_no_cloud_3)
                )
            )
        }

        override fun getContent(): String =
            ResourceTimeUtils.getStringRes(R.string.timetable_memo_appeal_dialog_content_no_local_no_cloud)
    }

    /**
     * Each variant supplies its own body text. The two over-limit variants append a count sentence
     * to the text of their matching within-limit variant.
     */
    abstract fun getContent(): String
}
