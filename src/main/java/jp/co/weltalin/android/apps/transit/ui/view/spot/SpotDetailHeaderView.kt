package jp.co.weltalin.android.apps.transit.ui.view.spot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature

/**
 * Header of the spot detail screen: the spot's name and genre and its action buttons (route search,
 * keep register / unregister, share) plus the reservation button that the fragment shows.
 * [list] holds the buttons on screen, which the fragment's view log reads.
 */
class SpotDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class ButtonType { Route, Register, UnRegister, Share }

    interface ButtonListener {
        fun onButtonClick(type: ButtonType)
        fun onReserveClick()
    }

    /** The views of view_spot_detail_header. */
    class Binding(root: View) {
        val name: TextView = root.findViewById(R.id.spot_detail_header_name)
        val genre: TextView = root.findViewById(R.id.spot_detail_header_genre)
        val routeButton: Button = root.findViewById(R.id.spot_detail_header_route)
        val registerButton: Button = root.findViewById(R.id.spot_detail_header_register)
        val unregisterButton: Button = root.findViewById(R.id.spot_detail_header_unregister)
        val shareButton: Button = root.findViewById(R.id.spot_detail_header_share)
        val reservationButton: Button = root.findViewById(R.id.spot_detail_header_reservation)
    }

    val binding: Binding
    val list: MutableList<ButtonType> = mutableListOf()
    var listener: ButtonListener? = null
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_spot_detail_header, this, true)
        binding = Binding(this)
        binding.routeButton.setOnClickListener { listener?.onButtonClick(ButtonType.Route) }
        binding.registerButton.setOnClickListener { listener?.onButtonClick(ButtonType.Register) }
        binding.unregisterButton.setOnClickListener { listener?.onButtonClick(ButtonType.UnRegister) }
        binding.shareButton.setOnClickListener { listener?.onButtonClick(ButtonType.Share) }
    }

    fun setListener(listener: ButtonListener) {
        this.listener = listener
    }

    /** Shows the spot's name and its first genre. */
    fun setInfo(feature: Feature) {
        binding.name.text = feature.name
        val genre = feature.genreInfo?.firstOrNull()?.name
        binding.genre.text = genre
        binding.genre.visibility = if (genre.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Lays out the buttons: route search unless the screen was opened from spot editing, register
     * or unregister by [registered] when the spot has a uid to keep it under, share when it has a
     * detail URL.
     */
    fun updateButtons(fromSpotEdit: Boolean, registered: Boolean, feature: Feature) {
        val property = feature.transitSearchInfo?.property
        list.clear()
        if (!fromSpotEdit) list.add(ButtonType.Route)
        if (!property?.uid.isNullOrEmpty()) list.add(if (registered) ButtonType.UnRegister else ButtonType.Register)
        if (!property?.detailUrl.isNullOrEmpty()) list.add(ButtonType.Share)
        binding.routeButton.visibility = visibleIf(ButtonType.Route)
        binding.registerButton.visibility = visibleIf(ButtonType.Register)
        binding.unregisterButton.visibility = visibleIf(ButtonType.UnRegister)
        binding.shareButton.visibility = visibleIf(ButtonType.Share)
    }

    private fun visibleIf(type: ButtonType) = if (list.contains(type)) View.VISIBLE else View.GONE
}
