/*
 * Shows a station header made of the station name, an optional kana reading and a bar of up to
 * five action buttons. The constructor inflates the layout; in edit mode it inflates without data
 * binding, so binding stays uninitialised and the other methods work only outside edit mode.
 * updateButtons picks the visible buttons from the view type, the favourite state and the station
 * data, re-enables them all and re-attaches their click listeners. setButtonEnabled and list work
 * on the result of that call.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import ad.inline.player.HeaderRunnable
import app.databinding.ButtonBarBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData

class StationInfoHeaderView : ConstraintLayout {
    internal lateinit var binding: ButtonBarBinding
    lateinit var listener: ButtonStateListener
    private var buttons: List<ButtonType> = emptyList()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Edit mode is the layout-editor preview, and it skips the binding so the view still
        // renders there.
        if (isInEditMode) {
            inflate(context, R.layout.view_station_info_header_view, this)
        } else {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.view_station_info_header_view,
                this,
                true,
            )
        }
    }

    enum class ButtonType {
        Route, // 経路
        Register, // 登録
        UnRegister, // 解除
        TimeTable, // 時刻表
        Share, // シェア
    }

    interface ButtonStateListener {
        fun onButtonStateChanged(type: ButtonType, status: Boolean)

        /** onButtonStateChanged under the name StationInfoClickListener calls. */
        fun setButtonEnabled(type: ButtonType, status: Boolean) = onButtonStateChanged(type, status)
    }

    fun setButtonEnabled(type: ButtonType, enable: Boolean) {
        getButton(type).isEnabled = enable
    }

    private fun getButton(type: ButtonType): AppCompatButton {
        return when (type) {
            ButtonType.Route -> binding.routeButton
            ButtonType.Register -> binding.registerButton
            ButtonType.UnRegister -> binding.unregisterButton
            ButtonType.TimeTable -> binding.timetableButton
            ButtonType.Share -> binding.shareButton
        }
    }

    fun updateButtons(viewType: StationInfoFragment.StationInfoViewType, isRegistFavroute: Boolean, data: StationData?) {
        // Exactly one of Register and UnRegister is shown, chosen by the favourite flag.
        val register = if (isRegistFavroute) ButtonType.UnRegister else ButtonType.Register
        // The timetable button appears for bus stops, or for any station whose data has a rail
        // direction; with null data it is hidden unless the view type is Bus.
        val timetable = ButtonType.TimeTable.takeIf { viewType == StationInfoFragment.StationInfoViewType.Bus || data?.hasRailDirection() == true }
        val share = ButtonType.Share.takeIf { !data?.detailUrl.isNullOrEmpty() }
        // listOfNotNull drops the hidden buttons. For example, a bus stop with no detail URL gives
        // [Route, Register or UnRegister, TimeTable].
        buttons = listOfNotNull(
            ButtonType.Route,
            register,
            timetable,
            share,
        )
        if (!buttons.contains(ButtonType.TimeTable)) {
            // The popup is only ever hidden here, never made visible again.
            binding.timetablePopup.visibility = GONE
        }

        // Going through every type, not just the chosen list, is what hides the buttons that are
        // absent from it.
        for (type in ButtonType.values()) {
            val visible = buttons.contains(type)
            getButton(type).run {
                visibility = if (visible) {
                    VISIBLE
                } else {
                    GONE
                }
                // This undoes any earlier setButtonEnabled(false) call.
                isEnabled = true
                setOnClickListener(HeaderButtonClickListener(this@StationInfoHeaderView, type))

                if (type == ButtonType.TimeTable) {
                    setOnLongClickListener(StationInfoLongClickListener(this@StationInfoHeaderView, type))
                }
            }
            if (visible && type == ButtonType.TimeTable) {
                binding.root.post(HeaderRunnable(this, 2))
            }
        }
    }

    /**
     * Holds the button list from the last updateButtons call, and is empty before the first call.
     */
    val list: List<ButtonType>
        get() = buttons

    fun setTitle(station: StationData?) {
        binding.nameText.text = station?.name
        if (!station?.kananame.isNullOrEmpty()) {
            binding.kanaText.text = station?.kananame
            binding.kanaText.visibility = VISIBLE
        } else {
            // The kana line collapses when the reading is null or empty; with a null station the
            // name text is also cleared.
            binding.kanaText.visibility = GONE
        }
    }
}
