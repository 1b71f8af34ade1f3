package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import app.model.StringPairHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.GsonProvider

/**
 * The search date and time screen, opened from the search form's date row with the conditions as
 * JSON under KEY_SEARCH_CONDITIONS (as HomeDetailConditionActivity is). The pickers' listeners
 * write the date and time into the conditions and refresh the labels. On leaving, the conditions go back to
 * the form as HomeDetailConditionActivity hands back its own: a sticky StringPairHolder.
 */
class HomeDatetimeConditionActivity : BaseToolbarActivity() {

    var conditionData: ConditionData? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.datetime_picker)
        // A missing extra gives null, and the saved condition is used instead.
        val condition = GsonProvider.gson.fromJson(intent.getStringExtra("KEY_SEARCH_CONDITIONS"), ConditionData::class.java)
            ?: ConditionData.loadSavedData()
        conditionData = condition
        // ConditionData months are 1-based and DatePicker's 0-based.
        findViewById<DatePicker>(R.id.date_picker).init(condition.year, condition.month - 1, condition.day, HomeDatetimeDateListener(this))
        val timePicker = findViewById<TimePicker>(R.id.time_picker)
        timePicker.setIs24HourView(true)
        timePicker.hour = condition.hour
        timePicker.minute = condition.minite
        timePicker.setOnTimeChangedListener(HomeDatetimeTimeListener(this))
        updateDateTimeView()
        updateSeatInfoButton()
    }

    fun setDate(year: Int, month: Int, day: Int) {
        leaveCurrentTime()
        conditionData?.year = year
        conditionData?.month = month
        conditionData?.day = day
    }

    fun setTime(hour: Int, minute: Int) {
        leaveCurrentTime()
        conditionData?.hour = hour
        conditionData?.minite = minute
    }

    /** A picked date or time is a departure time: the form resets a "from now" condition (99) to the current time. */
    private fun leaveCurrentTime() {
        if (conditionData?.type == 99) conditionData?.type = resources.getInteger(R.integer.search_type_start)
    }

    fun updateDateTimeView() {
        val condition = conditionData ?: return
        findViewById<TextView>(R.id.date_display).text = String.format("%d/%02d/%02d", condition.year, condition.month, condition.day)
        findViewById<TextView>(R.id.time_display).text = String.format("%02d：%02d", condition.hour, condition.minite)
    }

    override fun finish() {
        conditionData?.let {
            de.greenrobot.event.EventBus.getDefault().postSticky(StringPairHolder().apply { first = it.toString() })
        }
        super.finish()
    }

    /** No layout of the screen holds a seat-vacancy button, so there is nothing to show or hide. */
    fun updateSeatInfoButton() {
    }
}
