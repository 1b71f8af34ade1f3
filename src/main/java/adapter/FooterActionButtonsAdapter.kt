package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import footer.FooterActionButtonItem
import jp.co.weltalin.android.apps.transit.R

/**
 * The place screen's footer buttons ([submitItems]): one button per action, named after the host's
 * button of the action, disabled where the item says so.
 */
class FooterActionButtonsAdapter : RecyclerView.Adapter<FooterActionButtonsAdapter.ButtonHolder>() {

    private var items: List<FooterActionButtonItem> = emptyList()

    class ButtonHolder(val button: Button) : RecyclerView.ViewHolder(button)

    fun submitItems(newItems: List<FooterActionButtonItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonHolder =
        ButtonHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_poiend_floating_actions, parent, false) as Button)

    override fun onBindViewHolder(holder: ButtonHolder, position: Int) {
        val item = items[position]
        holder.button.text = item.action.actionButtons.getOrNull(item.action.getActionIndex())?.name.orEmpty()
        holder.button.isEnabled = !item.isDisabled
    }

    override fun getItemCount(): Int = items.size
}
