/*
 * Holds Gson-mapped questionnaire settings nested under "buslocation" then "android", and decides
 * whether the questionnaire is shown by comparing its start and end dates with today's value from
 * DateUtils.
 */
package jp.co.weltalin.android.apps.transit.api.data.questionnaire

import com.google.gson.annotations.SerializedName

import jp.co.weltalin.android.apps.transit.util.DateUtils

/**
 * アンケートのデータ
 *
 */
data class QuestionnaireData(@SerializedName("buslocation") val busLocation: AndroidData?) {
    /**
     * アンケートのAndroidデータ
     *
     */
    data class AndroidData(@SerializedName("android") val androidData: Data) {
        /**
         * 各アプリごとのアンケート表示のための情報
         *
         */
        data class Data(val startDate: String?, val endDate: String?, val url: String?, val extparam1: String, val extparam2: String) {
            /**
             * startDateとendDateから表示期間かどうかを判定する
             *
             * @return true:表示期間内/false:非表示期間
             */
            fun isWithinDisplayPeriod(): Boolean {
                // A missing date or one that is not exactly 10 characters means the questionnaire
                // is not shown.
                if (startDate == null || startDate.length != 10) return false
                if (endDate == null || endDate.length != 10) return false

                // Removing the hyphens from a year-month-day value leaves an eight-digit number,
                // so numeric order follows calendar order; non-digit characters make toInt throw.
                val startDateInt = startDate.replace("-", "").toInt()
                val endDateInt = endDate.replace("-", "").toInt()
                val now = DateUtils.getToday()

                // Both bounds are inclusive, so the start day and the end day count as inside the
                // period.
                return startDateInt <= now && now <= endDateInt
            }
        }
    }
}
