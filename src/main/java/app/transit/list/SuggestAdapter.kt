/*
 * Shows StationData suggestions for FreeWordActivity in a RecyclerView, one
 * list_item_input_suggest row per entry. Each bind fills the name, the address and, for the
 * STATION and BUS types only, the kana name. bindText hides any of these text views whose value is
 * null or empty. The title is always hidden and the row layout is always shown. Taps go through an
 * IndexClickListener built with this adapter and the bound position.
 */
package app.transit.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordResultListener
import app.databinding.DetailBinding

// FreeWordActivity の入力した文字に対するリスト→候補項目、駅、バス停
class SuggestAdapter(
    private val context: Context,
    private val type: FreeWordActivity.LocationType,
    @JvmField val viewData: List<StationData>,
    @JvmField val listener: FreeWordResultListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return viewData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vholder = holder as SuggestViewHolder

        // getOrNull guards against a position past the end of the list; the bind then stops before
        // touching the row.
        val data = viewData.getOrNull(position) ?: return
        val binding = vholder.binding

        if (binding != null) {
            bindText(binding.noteText, data.name)
            bindText(binding.priceText, data.address)

            // Used as an expression, this when must cover every LocationType, so adding a type
            // fails to compile until it is handled here.
            val subTitle = when (type) {
                FreeWordActivity.LocationType.STATION, FreeWordActivity.LocationType.BUS -> data.kananame
                FreeWordActivity.LocationType.SPOT -> null
            }

            bindText(binding.subtitleText, subTitle)
            binding.titleText.visibility = View.GONE
            binding.rowLayout.visibility = View.VISIBLE
        }

        // Set even when binding is null. The listener captures position at bind time, so each
        // rebind replaces it with the current one.
        holder.itemView.setOnClickListener(IndexClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The inflater is fetched on every row creation, and attachToRoot is false so RecyclerView
        // attaches the row.
        val systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val inflater = systemService as LayoutInflater
        val root = inflater.inflate(R.layout.list_item_input_suggest, parent, false)
        return SuggestViewHolder(root)
    }

    inner class SuggestViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val binding = DataBindingUtil.bind<DetailBinding>(root)
    }

    companion object {

        /**
         * Sets the text, then uses GONE for null or "" so an empty line takes no space; for
         * example, a null address collapses priceText.
         */
        fun bindText(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
