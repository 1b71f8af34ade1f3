/*
 * Fills one list row per route result with departure and arrival times, destination and train or
 * flight number, car count, platform, congestion, caution text, live bus or train position and
 * seat vacancy. Callers set `results` and the other public fields, then refresh the list, and
 * `getView` reads that state for each row. Rows are recycled, so every element is set to shown or
 * hidden in both directions on every bind. `getView` also writes shared state back: it clears
 * `pendingBusNotify` after posting a `BusViewState`, and it sets `hasVisibleTrain`. `formatTime`
 * turns compact time strings into the colon format used by both time fields.
 */
package app.transit.list

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.motion.widget.a_2
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.BaseRouteDetailBinding
import app.model.BusViewState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.data.navi.TrainListData
import jp.co.weltalin.android.apps.transit.util.DrawableSizeUtil
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.setMargins
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension.RomanceCarSeat
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension.RomanceCarSeatState
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension.RomanceCarVacancy.OpenVacancy
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension.RomanceCarVacancy.ScarceVacancy

/**
 * 電車データリストAdapter
 */
class TrainListAdapter : BaseAdapter() {
    /**
     * Must be assigned before the list asks for rows, because reading a `lateinit` property before
     * assignment throws `UninitializedPropertyAccessException` in `getCount`.
     */
    lateinit var results: List<TrainListData.Result>
    @JvmField
    var displayType: Int = 0
    /**
     * The value 2 switches the number suffix to the flight label, and `NaviRouteUtils.isBusType`
     * uses this value to pick the bus platform label.
     */
    @JvmField
    var transportType: Int = 0
    @JvmField
    var sortOrder: Int = 0
    /**
     * When null, the bus position lookup is skipped for every row.
     */
    @JvmField
    var busLocations: ArrayList<LocationBusData.Location.Entities>? = null
    /**
     * 乗車駅のIDを保持します.
     */
    @JvmField
    var fromStopId: String? = null
    /**
     * Takes effect only on rows that have an arrival time, and even there the live-train block may
     * hide congestion again.
     */
    @JvmField
    var showCongestion: Boolean = false
    // バスの位置情報更新通知待ち状態か
    @JvmField
    var pendingBusNotify: Boolean = false
    /**
     * Matched by `tripId` against each row's `realTime.trainDiaId` entries to drive the live-train
     * view.
     */
    @JvmField
    var trainLocations: ArrayList<LocationTrainData.Location.Entities>? = null
    // 乗車する電車の運行情報が1つでもあるかどうか
    @JvmField
    var hasVisibleTrain: Boolean = false

    override fun getCount(): Int {
        return results.size
    }
    override fun getItem(position: Int): Any {
        return results[position]
    }
    /**
     * The id is just the position, so ids follow list order rather than the data.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each visible row is bound in a fixed order: base texts and colours, number and platform
     * texts, live bus, then live train, then vacancy. The live-train step runs after congestion is
     * set because it may hide congestion again.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v: View
        val viewBinding: BaseRouteDetailBinding

        if (convertView == null) {
            v = View.inflate(TransitApplication.getAppContext(), R.layout.view_train_data, null)
            viewBinding = DataBindingUtil.bind<BaseRouteDetailBinding>(v) as BaseRouteDetailBinding
        } else {
            // The binding comes from the tag set at the end of this method, so a recycled view
            // must have come from this adapter.
            viewBinding = convertView.getTag() as BaseRouteDetailBinding
            v = convertView
        }

        val data = results[position]

        // 出発駅出発時間
        viewBinding.departureTimeText.text = formatTime(data.departureTime)

        // An empty arrival time marks a service that has ended. The row is greyed out and
        // disabled, and everything the other branch shows is hidden here.
        if (TextUtils.isEmpty(data.lastDestinationTime)) {
            // 運行終了

            // 時間
            viewBinding.serviceEndView.visibility = View.VISIBLE
            viewBinding.arrivalTimeText.visibility = View.GONE
            viewBinding.requiredTimeText.visibility = View.GONE

            // ドット
            viewBinding.dot.visibility = View.GONE

            // 乗換回数
            viewBinding.changeCountText.visibility = View.GONE

            // コネクタ
            viewBinding.connector.visibility = View.GONE

            // とんぼ
            viewBinding.arrowIcon.visibility = View.GONE

            val invalidTextColor = ResourceTimeUtils.getColor2(R.color.text_invalid)

            // 出発駅出発時間
            viewBinding.departureTimeText.setTextColor(invalidTextColor)

            // 目的駅行き
            viewBinding.destinationText.setTextColor(invalidTextColor)

            // 号車
            viewBinding.carNumText.setTextColor(invalidTextColor)

            // ホーム
            viewBinding.trackLabelText.setTextColor(invalidTextColor)

            // 混雑度
            viewBinding.maxCongestion.hide()

            // 選択リンク
            v.setEnabled(false)
        } else {

            // 時間
            viewBinding.serviceEndView.visibility = View.GONE
            viewBinding.arrivalTimeText.visibility = View.VISIBLE
            viewBinding.arrivalTimeText.text = formatTime(data.lastDestinationTime)

            // A required time of 0 counts as unknown and hides the text. Otherwise the bracketed
            // minutes are padded with one space on each side.
            if (data.requiredMinute != 0) {
                // 所要時間
                viewBinding.requiredTimeText.text = (" "
                        + ResourceTimeUtils.formatString(
                    R.string.text_with_bracket,
                    ResourceTimeUtils.formatMinutes(data.requiredMinute)
                )
                        + " ")
                viewBinding.requiredTimeText.visibility = View.VISIBLE
            } else {
                viewBinding.requiredTimeText.visibility = View.GONE
            }

            // ドット
            viewBinding.dot.visibility = View.VISIBLE

            // 乗換回数
            viewBinding.changeCountText.visibility = View.VISIBLE
            viewBinding.changeCountText.text = data.changeCount.toString()

            // コネクタ
            viewBinding.connector.visibility = View.VISIBLE

            // とんぼ
            viewBinding.arrowIcon.visibility = View.VISIBLE

            val validTextColor = ResourceTimeUtils.getColor2(R.color.v1_text_primary)
            val validChildTextColor = ResourceTimeUtils.getColor2(R.color.v1_text_secondary)

            // 出発駅出発時間
            viewBinding.departureTimeText.setTextColor(validTextColor)

            // 目的駅行き
            viewBinding.destinationText.setTextColor(validChildTextColor)

            // 号車
            viewBinding.carNumText.setTextColor(validChildTextColor)

            // ホーム
            viewBinding.trackLabelText.setTextColor(validChildTextColor)

            // Congestion appears only when the flag is on and the result carries
            // `normalCongestion`. The start and end station names are shown next to its level.
            if (showCongestion) {
                // 混雑度
                val congestion = data.normalCongestion
                if (congestion == null) {
                    viewBinding.maxCongestion.hide()
                } else {
                    val startStationName =
                        congestion.fromStationName
                    val endStationName =
                        congestion.toStationName
                    viewBinding.maxCongestion
                        .show(
                            congestion.level, startStationName, endStationName
                        )
                }
            } else {
                viewBinding.maxCongestion.hide()
            }

            v.setEnabled(true)
        }

        // 目的駅行き + 列車番号
        val destinationBuffer = StringBuilder(data.name)
        // The number is appended straight after the name. For example, name "X" with train number
        // "123" gives "X123", followed by the flight or train label. With no number, only the name
        // is shown.
        if (!TextUtils.isEmpty(data.trainNo)) {
            destinationBuffer.append(data.trainNo)
            if (transportType == 2) {
                destinationBuffer.append(ResourceTimeUtils.getStringRes(R.string.label_flight_no))
            } else {
                destinationBuffer.append(ResourceTimeUtils.getStringRes(R.string.label_train_no))
            }
        }
        viewBinding.destinationText.text = destinationBuffer

        // 号車
        if (TextUtils.isEmpty(data.numOfCar)) {
            viewBinding.carNumText.visibility = View.GONE
        } else {
            // The car count gets its label and a trailing space, for example "10" plus the car
            // label plus " ".
            viewBinding.carNumText.text = (data.numOfCar
                    + ResourceTimeUtils.getStringRes(R.string.label_car_num)
                    + " ")
            viewBinding.carNumText.visibility = View.VISIBLE
        }

        // ホーム
        val departureTrack = data.departureTrackNumber
        if (TextUtils.isEmpty(departureTrack)) {
            viewBinding.trackNumberText.visibility = View.GONE
            viewBinding.trackLabelText.visibility = View.GONE
        } else {
            // A one-character platform is padded to the same visual weight as longer ones. For
            // example, "3" becomes " 3 ".
            if (data.departureTrackNumber.length == 1) {
                viewBinding.trackNumberText.setText(
                    " "
                            + data.departureTrackNumber
                            + " "
                )
            } else {
                viewBinding.trackNumberText.text = data.departureTrackNumber
            }
            viewBinding.trackNumberText.visibility = View.VISIBLE
            viewBinding.trackLabelText.setText(
                if (NaviRouteUtils.isBusType(transportType))
                    R.string.label_departure_track_bus
                else
                    R.string.label_departure_track
            )
            viewBinding.trackLabelText.visibility = View.VISIBLE
        }

        // 現在の情報
        if (data.current) {
            // The current result gets the selected surface colour. Every other row is reset to the
            // primary surface, so recycled rows lose an old highlight.
            v.setBackgroundColor(
                ResourceTimeUtils.getColor2(
                    R.color.v1_surface_list_selected
                )
            )
        } else {
            v.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
        }

        val greenCar = data.greenCar
        // Comparing against `Boolean.TRUE` makes a null `isJreGreen` count as false.
        val jreGreenCar = greenCar != null && java.lang.Boolean.TRUE == greenCar.isJreGreen

        // A non-empty precautionary comment switches on both the caution icon and its text.
        val isRealTime = !TextUtils.isEmpty(data.preCautionalComment)

        // 始発
        if (data.isFirstStation) {
            viewBinding.firstStationIcon.visibility = View.VISIBLE
        } else {
            viewBinding.firstStationIcon.visibility = View.GONE
        }

        // JRグリーン車
        if (jreGreenCar) {
            viewBinding.greenCarIcon.visibility = View.VISIBLE
        } else {
            viewBinding.greenCarIcon.visibility = View.GONE
        }

        // リアルタイムアイコンとコメント
        if (isRealTime) {
            viewBinding.cautionIcon.visibility = View.VISIBLE
            viewBinding.cautionText.visibility = View.VISIBLE
            viewBinding.cautionText.text = data.preCautionalComment
        } else {
            viewBinding.cautionIcon.visibility = View.GONE
            viewBinding.cautionText.visibility = View.GONE
        }

        val realTime = data.realTime


        // バス現在地
        FirebaseCrashlytics.getInstance().log("key:TrainListAdapter:notifyRealTimeBus")
        // The field is copied into a local `val` because Kotlin cannot smart-cast a mutable
        // property to non-null.
        val busLocations = busLocations
        if (busLocations != null) {
            val realTimeBusView = viewBinding.realTimeBus
            // The loop stops at the first entry whose `tripId` equals the row's `diaId` and shows
            // that bus's position. Running out of entries shows `Unspecified` status instead.
            val iterator: Iterator<LocationBusData.Location.Entities?> = busLocations.iterator()
            while (true) {
                if (iterator.hasNext()) {
                    val entities = iterator.next()
                    if (entities != null) {
                        if (entities.tripId == realTime?.diaId) {
                            // `fromStopId` must be set before binding, because `!!` throws on
                            // null. The same holds for every live-train call below.
                            realTimeBusView.showLocation(entities, fromStopId!!)
                            break
                        }
                        continue
                    }
                }
                realTimeBusView.showTripStatus(LocationBusData.TripStatus.Unspecified)
                break
            }
        }
        // After the bus view has been updated, the current row posts its expanded state and status
        // once. Clearing the flag stops later binds from posting again until a caller sets it.
        if (data.current && pendingBusNotify) {
            val busViewState = BusViewState()
            busViewState.expanded = viewBinding.realTimeBus.getVisibility() == View.VISIBLE
            busViewState.status = viewBinding.realTimeBus.viewStatus.status
            de.greenrobot.event.EventBus.getDefault().post(busViewState)
            pendingBusNotify = false
        }

        // 電車現在地

        if (realTime != null && realTime.trainDiaId != null) {
            // Local copy for smart casting, as with `busLocations`.
            val trainLocations = trainLocations
            var hasTrainData = false
            if (trainLocations != null) {
                for (location in trainLocations) {
                    if (location == null) {
                        continue
                    }

                    // A result can list several train trip ids. The first one that equals this
                    // location's `tripId` is used.
                    for (trainDiaId in data.realTime.trainDiaId) {
                        if (location.tripId == trainDiaId) {

                            // 出発時刻のタイムスタンプ(秒)
                            val currentTimestamp = if ((data.departureDateTime != null))
                                // Milliseconds are divided down to whole seconds, for example
                                // 1,700,000,000,123 ms becomes 1,700,000,000 s. Without a
                                // departure date time, 0 is passed.
                                NaviRouteUtils.parseCalendar(data.departureDateTime).timeInMillis / 1000
                            else
                                0L

                            val trainRealtimeView = viewBinding.realTimeTrain
                            RealTimeTrainView.updateTrainStatus(trainRealtimeView,
                                location,
                                fromStopId!!,
                                currentTimestamp
                            )
                            // This adapter only ever sets `hasVisibleTrain` to true and never
                            // clears it.
                            if (trainRealtimeView.getVisibility() == View.VISIBLE) {
                                hasVisibleTrain = true
                            }
                            hasTrainData = true

                            // 接近中の車両に混雑度があれば混雑度を非表示
                            if (trainRealtimeView.status is LocationTrainData.LocationTrainStatus.LocationTrainComing) {
                                // While a train is approaching and its vehicle reports its own
                                // congestion, the row's timetable congestion is hidden.
                                val train = location.vehicle
                                if (train != null && train.hasCongestion()) {
                                    viewBinding.maxCongestion.hide()
                                }
                            }
                            break
                        }
                    }
                    // Ends the outer scan once a match has updated the view, so the first matching
                    // location wins.
                    if (hasTrainData) {
                        break
                    }
                }
            }

            // With no matching location, the view is updated with a null location, so a recycled
            // row drops a previous train.
            if (!hasTrainData) {
                RealTimeTrainView.updateTrainStatus(viewBinding.realTimeTrain, null, fromStopId!!, 0L)
            }
        } else {
            // Rows without train trip ids get the same null update.
            RealTimeTrainView.updateTrainStatus(viewBinding.realTimeTrain, null, fromStopId!!, 0L)
        }

        // The listener is rebuilt on every bind so it carries this row's position and data, not
        // those of a recycled row.
        v.setOnClickListener(ItemClickListener(position, 0, this, data))

        // Stored so the recycled branch above can fetch the binding again.
        v.setTag(viewBinding)

        val context = v.getContext()

        val vacancySeat = data.vacancySeat
        // The factory result picks one of three layouts: a list of remaining seats, a full-title
        // banner, or nothing.
        val seat = RomanceCarTicketExtension.RomanceCarVacancy.VacancyFactory.fromSeats(vacancySeat)
        val title = viewBinding.vacancyTitle
        val seatList = viewBinding.vacancySeatList
        val vacancy = viewBinding.vacancyLayout
        when (seat) {
            is ScarceVacancy -> {
                vacancy.setVisibility(View.VISIBLE)
                seatList.setVisibility(View.VISIBLE)
                title.setText(R.string.dia_vacancy_seat_left_title)
                title.setTextColor(
                    ResourceTimeUtils.getColor2(
                        R.color.dia_vacancy_seat_left_title
                    )
                )
                title.setBackgroundResource(R.drawable.dia_vacancy_seat_left_title_shape)

                // Only seats in the `Left` or `Few` state are listed, each with its own icon.
                val seats: MutableList<RomanceCarSeat> = ArrayList()
                for (it in seat.seats) {
                    if (it.state == RomanceCarSeatState.Left
                        || it.state == RomanceCarSeatState.Few
                    ) {
                        seats.add(it)
                    }
                }

                // The old seat views are removed first, because a recycled row still holds the
                // previous result's seat views.
                seatList.removeAllViews()

                for (it in seats) {
                    val seatView = TextView(context)
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    seatView.setLayoutParams(layoutParams)
                    // Each seat type supplies a string resource for its name.
                    val seatName = it.type.seatNameRes
                    seatView.setText(seatName)
                    seatView.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                    seatView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceTimeUtils.getDimension2(R.dimen.text_size_micro)
                    )
                    seatView.setIncludeFontPadding(false)

                    val icon: Drawable?
                    when (it.state) {
                        RomanceCarSeatState.Left -> {
                            icon =
                                ResourceTimeUtils.getDrawable(R.drawable.icon_timetable_seats_left)
                            if (icon != null) {
                                seatView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                            }
                        }

                        RomanceCarSeatState.Few -> {
                            icon =
                                ResourceTimeUtils.getDrawable(R.drawable.icon_timetable_seats_few)
                            if (icon != null) {
                                seatView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                            }
                        }

                        else -> {}
                    }

                    // The icon is set before it is resized, so the size call has a drawable to
                    // work on.
                    DrawableSizeUtil.setDrawableSize(seatView, 12, 12)

                    seatList.addView(seatView)

                    seatView.setMargins(4.0f)
                }
            }

            is OpenVacancy -> {
                // The title uses the full-title text and colours, and the seat list stays hidden.
                vacancy.setVisibility(View.VISIBLE)
                seatList.setVisibility(View.GONE)
                title.setText(R.string.dia_vacancy_seat_full_title)
                title.setTextColor(
                    ResourceTimeUtils.getColor2(
                        R.color.v1_text_negative_mild
                    )
                )
                title.setBackgroundResource(R.drawable.dia_vacancy_seat_full_title_shape)
            }

            else -> {
                // Any other factory result hides the whole vacancy block.
                vacancy.setVisibility(View.GONE)
            }
        }

        return v
    }

    companion object {
        /**
         * Exposed as a static method for Java callers. A null or empty input returns the no-data
         * string. Otherwise the string's length decides which index ranges are passed to `a_2.a`
         * for hour and minute, and the result is formatted with a colon.
         */
        @JvmStatic
        fun formatTime(timeStr: String?): String {
            if (timeStr.isNullOrEmpty()) {
                return ResourceTimeUtils.getStringRes(R.string.time_no_data)
            }

            val hour: Int
            val minute: Int
            // A length of 3 uses ranges 0–1 and 1–3. A length of 2 fixes the hour at 0 and uses
            // range 0–2 for minutes.
            if (timeStr.length == 3) {
                hour = a_2.a(0, 1, timeStr)
                minute = a_2.a(1, 3, timeStr)
            } else if (timeStr.length == 2) {
                hour = 0
                minute = a_2.a(0, 2, timeStr)
            } else { /* 0 < timeStr.length() */
                // Any other length uses ranges 0–2 and 2–4.
                hour = a_2.a(0, 2, timeStr)
                minute = a_2.a(2, 4, timeStr)
            }
            return ResourceTimeUtils.formatString(R.string.format_time_with_colon, hour, minute)
        }
    }
}
