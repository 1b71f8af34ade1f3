package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import melribex.AppealClickListener

/**
 * The list of lines offered for push registration on the melribex screen. It shows while it holds
 * lines; removing the last one, or a reset, hides it.
 */
class AppealMelribexListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Set by the screen that shows the list; the screen overrides none of its members. */
    interface OnSetPushClickListener

    class Binding(private val root: View) : ViewBinding {
        val list: RecyclerView = root.findViewById(R.id.list)

        override fun getRoot(): View = root
    }

    class MelribexAdapter(private val listView: AppealMelribexListView) : RecyclerView.Adapter<MelribexAdapter.ViewHolder>() {
        val items = ArrayList<MelribexData>()

        class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = items[position].railName
            holder.text.setOnClickListener(AppealClickListener(listView, items[position], position))
        }

        override fun getItemCount(): Int = items.size
    }

    @JvmField
    var listener: OnSetPushClickListener? = null

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_appeal_melribex_list, this, true))

    init {
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = MelribexAdapter(this)
    }

    private val adapter: MelribexAdapter
        get() = binding.list.adapter as MelribexAdapter

    fun setOnSetPushClickListener(listener: OnSetPushClickListener) {
        this.listener = listener
    }

    /** Empties the list and hides it. */
    fun reset() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        visibility = View.GONE
    }

    /** Takes the line off the list (matched by rail and range code); the list hides once empty. */
    fun remove(data: MelribexData?) {
        if (data == null) {
            return
        }
        val index = adapter.items.indexOfFirst { it.railCode == data.railCode && it.railRangeCode == data.railRangeCode }
        if (index >= 0) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
        if (adapter.items.isEmpty()) {
            visibility = View.GONE
        }
    }
}
