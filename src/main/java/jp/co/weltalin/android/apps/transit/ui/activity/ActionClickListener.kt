/*
 * Routes a click to one of three screens by actionType, casting target without a check, so the
 * type must match the class or a ClassCastException is thrown. Value 0 starts voice input on an
 * InputActivity once the microphone permission check passes. Value 1 clears the pull-to-refresh
 * spinner and reloads SearchResultDetailFragment. Any other value opens a date dialog for
 * TimeTableDetailFragment whose picker starts on today, updates its label through
 * DateLabelUpdater, and on submit passes the picker and a DateSetListener to
 * DatePickerConfirmListener.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DateLabelUpdater
import app.dialogs.DatePickerConfirmListener
import app.navigation.ActivityResolver
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.DateSetListener
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.util.MicrophonePermissionUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * switch文によるアクション分岐を移動したクリックリスナー
 */
class ActionClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> { // 音声入力
                target as InputActivity
                if (MicrophonePermissionUtil.checkRecordAudioPermission(target)) {
                    target.startVoiceInput()
                }
            }
            1 -> { // 再読み込み
                target as SearchResultDetailFragment
                // The binding is asserted non-null, so this branch expects the fragment's view to
                // exist when the click arrives.
                val binding = target.binding!!
                // The spinner is stopped before the reload starts, so it does not keep spinning
                // while refreshResults runs.
                binding.refreshLayout.isRefreshing = false
                target.refreshResults()
            }
            else -> { // 日付選択ダイアログ
                target as TimeTableDetailFragment
                // Nothing happens while the fragment is detached, which also keeps the later
                // requireActivity call from throwing.
                if (target.activity != null) {
                    target.sendLog("conthedr", "chgnday")
                    val cal = Calendar.getInstance()
                    val year = cal[Calendar.YEAR]
                    val month = cal[Calendar.MONTH]
                    val day = cal[Calendar.DAY_OF_MONTH]
                    val activity = target.requireActivity()
                    val title = ResourceTimeUtils.getStringRes(R.string.timetable_st_select_date)
                    val listener = DateSetListener(target)
                    val currentSelectedDate = Calendar.getInstance()
                    currentSelectedDate.set(year, month, day)

                    val wrapper = LayoutInflater.from(activity).inflate(R.layout.datetime_picker, null) as LinearLayout
                    val dateTextView: TextView = wrapper.findViewById(R.id.date_display)
                    dateTextView.visibility = View.VISIBLE
                    val datePicker: DatePicker = wrapper.findViewById(R.id.date_picker)
                    datePicker.visibility = View.VISIBLE

                    // The range runs from day 1 of the previous month to the last day of the fifth
                    // month ahead. With month index 2 the minimum falls in month 1 and the maximum
                    // in month 7.
                    val minDateCal = GregorianCalendar(year, month, 1)
                    minDateCal.add(GregorianCalendar.MONTH, -1)
                    datePicker.minDate = minDateCal.timeInMillis
                    // maxDateCal is the same object as minDateCal, not a copy. This only works
                    // because minDate was already read into the picker as a millisecond value
                    // before the object is changed.
                    val maxDateCal = minDateCal
                    maxDateCal.add(GregorianCalendar.MONTH, 6)
                    maxDateCal[Calendar.DAY_OF_MONTH] =
                        maxDateCal.getActualMaximum(Calendar.DAY_OF_MONTH)
                    datePicker.maxDate = maxDateCal.timeInMillis

                    val formatter = SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5\uff08E\uff09", Locale.JAPANESE)
                    dateTextView.text = formatter.format(currentSelectedDate.time)
                    datePicker.init(year, month, day, DateLabelUpdater(dateTextView))

                    run {
                        // These look up the platform's day, month and year spinner ids by name. A
                        // lookup that finds nothing returns 0, so findViewById below then yields
                        // null.
                        @SuppressLint("DiscouragedApi") val dayId = Resources.getSystem().getIdentifier("day", "id", "android")
                        @SuppressLint("DiscouragedApi") val monthId = Resources.getSystem().getIdentifier("month", "id", "android")
                        @SuppressLint("DiscouragedApi") val yearId = Resources.getSystem().getIdentifier("year", "id", "android")
                        // 特定の機種・OSバージョンでは日付欄の背景を黒にする
                        var useBlackBackground = Build.MODEL == "SO-03C" || Build.MODEL == "SO-03D"
                        // For the second group of models, the background turns black only when the
                        // release string reads as newer than 2.3.3.
                        if (!useBlackBackground && (
                                Build.MODEL == "SO-01B" || Build.MODEL == "SO-01C" || Build.MODEL == "SO-02C" ||
                                    Build.MODEL == "SO-02D" || Build.MODEL == "IS11S" || Build.MODEL == "IS12S"
                                )
                        ) {
                            val version = Build.VERSION.RELEASE.split("\\.".toRegex()).toTypedArray()

                            // Only the leading digit of the minor and patch parts is compared. So
                            // "2.4" passes through the second case, "2.3.4" passes through the
                            // third, and "2.3.3" fails.
                            useBlackBackground = version[0].toInt() > 2 ||
                                (version.size == 2 && "2" == version[0] && version[1].substring(0, 1).toInt() > 3) ||
                                (version.size >= 3 && "2" == version[0] && "3" == version[1] && version[2].substring(0, 1).toInt() > 3)
                        }
                        if (useBlackBackground) {
                            val dayView = datePicker.findViewById<View>(dayId)
                            val monthView = datePicker.findViewById<View>(monthId)
                            val yearView = datePicker.findViewById<View>(yearId)
                            // If the day or month spinner is not found, the picker's first child
                            // is blackened instead, and it is cast as a LinearLayout.
                            if (dayView == null || monthView == null) {
                                (datePicker.getChildAt(0) as LinearLayout).setBackgroundColor(
                                    Color.BLACK
                                )
                            } else {
                                dayView.setBackgroundColor(Color.BLACK)
                                monthView.setBackgroundColor(Color.BLACK)
                                yearView!!.setBackgroundColor(Color.BLACK)
                            }
                        }
                    }
                    val activityToPass = ActivityResolver.resolveActivity(activity)
                    val builder = CustomTitleDialogBuilder(activity)
                    builder.setTitleText(title)
                    builder.setView(wrapper)
                        .setPositiveButton(
                            R.string.button_submit,
                            DatePickerConfirmListener(
                                activityToPass,
                                datePicker,
                                listener
                            )
                        )
                        .setNegativeButton(R.string.button_cancel, null).show()
                }
            }
        }
    }
}
