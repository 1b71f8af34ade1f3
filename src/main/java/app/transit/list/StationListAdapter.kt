/*
 * Shows stations stored in a Bundle as rows of plain text, reading each row's entry by its
 * position. Invalid entries are shown grey, with a bus or station message and no click handler.
 * Valid rows show the station name and forward taps through a DispatchingClickListener wrapping
 * clickListener.
 */
package app.transit.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.utils.o_2
import app.databinding.FrameTextBinding2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.DispatchingClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class StationListAdapter(val context: Context,
                         val stationBundle: Bundle,
                         val clickListener: o_2)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The count is the number of Bundle keys, so the entries are read as "0" to size-1. For
        // example, three stations would sit under "0", "1" and "2".
        return stationBundle.size()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val target = holder as StationViewHolder
        // A missing key, or a value that is not StationData, returns early and leaves the recycled
        // row showing its previous content.
        val stationData = stationBundle.getSerializable(position.toString()) as? StationData ?: return
        val binding = target.binding ?: return
        if (stationData.isInvalid) {
            // The message depends only on isTypeBus; the station name is not shown.
            if (stationData.isTypeBus) {
                binding.text.setText(R.string.input_search_invalid_bus)
            } else {
                binding.text.setText(R.string.input_search_invalid_station)
            }
            binding.text.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
            binding.frame.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
            // Clears a listener left from a previous bind, so invalid rows ignore taps.
            target.itemView.setOnClickListener(null)
        } else {
            binding.text.text = stationData.name
            binding.text.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary))
            // The holder is stored on the row view only in the valid branch.
            target.itemView.tag = target
            binding.frame.setBackgroundResource(R.drawable.list_blue_background_selector)
            target.itemView.setOnClickListener(DispatchingClickListener(clickListener, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.list_item_normal, parent, false)
        return StationViewHolder(view)
    }

    inner class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<FrameTextBinding2>(view)
    }
}
