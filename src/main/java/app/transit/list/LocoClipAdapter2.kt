/*
 * Binds a list of clip Items into checkable rows that show a thumbnail, name, genre, address and
 * review count. An item with no poi, or with a poi whose gid is empty, is treated as deleted. It
 * shows a deleted label in place of the genre and address. Unless isInteractive is set, it is
 * drawn grey and gets no click handler. With showCheckbox on, each row's checkbox state comes from
 * checkedKeys, and the row and the box both get selection listeners built with the row's key.
 * Otherwise rows forward taps through clickListener.
 */
package app.transit.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.k
import com.squareup.picasso.Picasso
import app.databinding.CheckableRowHolder
import dialogs.SpotCheckedItemsForwarder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.local.Items
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class LocoClipAdapter2(val context: Context,
                       val results: List<Items>,
                       val clickListener: k,
                       val isInteractive: Boolean,
                       val showCheckbox: Boolean,
                       @JvmField val itemCallback: SpotCheckedItemsForwarder)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys of checked rows, compared with each row's key when it is bound. It is public, so other
     * code can change it, but a change only shows once the affected rows are bound again.
     */
    @JvmField
    val checkedKeys: HashSet<String> = HashSet()

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LocoClipViewHolder.
        val target: LocoClipAdapter2.LocoClipViewHolder = holder as LocoClipAdapter2.LocoClipViewHolder
        val items = results[position]
        val poi = items.poi
        // A poi whose gid is "" counts as deleted, yet its name and image are still used below.
        val isDeletedItem = poi == null || poi.gid.isNullOrEmpty()

        target.binding?.let { binding ->
            val image = poi?.image
            val thumbnailUri = image?.thumbnail
            if (thumbnailUri.isNullOrEmpty()) {
                // Cancelling first stops a load still pending for this recycled view's earlier
                // item from replacing the placeholder later.
                Picasso.get().cancelRequest(binding.leadImage)
                binding.leadImage.setImageResource(R.drawable.thumb_no_image)
            } else {
                Picasso.get()
                        .load(thumbnailUri)
                        .into(binding.leadImage, null)
            }
            // Falls back to the item's own name when there is no poi, so deleted clips still show
            // a title.
            val name = poi?.name ?: items.name
            val nameTextView = binding.nameText
            nameTextView.text = name

            val addressTextView = binding.addressText
            val genreTextView = binding.genreText
            val reviewCountTextView = binding.reviewCountText
            val starImageView = binding.reviewIcon
            val starLayout = binding.reviewRow
            // Each branch sets the visibility of every view it touches, since a recycled row may
            // still carry another item's state.
            if (!isDeletedItem) {
                // ジャンルテキスト
                val type = poi?.genre?.let {
                    it.firstOrNull()
                }
                // Only the first genre is shown. Visibility below checks the whole list, so a
                // non-empty list whose first entry has no name leaves an empty but visible text.
                val genreText = type?.name ?: ""

                genreTextView.text = genreText
                genreTextView.visibility = if (poi?.genre.isNullOrEmpty()) View.GONE else View.VISIBLE
                // 住所テキスト
                val addressText = poi?.address ?: ""
                addressTextView.text = addressText
                addressTextView.visibility = if (poi?.address.isNullOrEmpty()) View.GONE else View.VISIBLE

                // レビューも設定
                val review = poi?.review ?: 0
                // A missing review counts as 0. For example, 12 shows "12" together with the star
                // and the row, while 0 hides all three.
                val reviewVisibility = if (review > 0) View.VISIBLE else View.GONE
                reviewCountTextView.text = review.toString()
                reviewCountTextView.visibility = reviewVisibility
                starImageView.visibility = reviewVisibility
                starLayout.visibility = reviewVisibility
            } else {
                genreTextView.visibility = View.GONE
                // The address line is reused for the deleted label. The genre and review texts
                // keep their old values but are hidden.
                addressTextView.text = context.getString(R.string.label_delete_clip)
                addressTextView.visibility = View.VISIBLE
                starImageView.visibility = View.GONE
                reviewCountTextView.visibility = View.GONE
                starLayout.visibility = View.GONE
            }

            // A row is active unless it is deleted and the adapter is not interactive. Only
            // inactive rows get the grey colours.
            val isActive = !isDeletedItem || isInteractive
            val frameLayout = binding.root
            if (!isActive) {
                nameTextView.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                frameLayout.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
            } else {
                nameTextView.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary))
                frameLayout.setBackgroundResource(R.drawable.list_blue_background_selector)
            }

            if (showCheckbox) {
                binding.itemCheck.visibility = View.VISIBLE

                // For example, a live poi with gid "g1" gives "g1", while a missing poi or an
                // empty gid gives items.typeKey.
                val key = poi?.let {
                    if (!isDeletedItem) {
                        it.gid
                    } else {
                        null
                    }
                } ?: items.typeKey

                val isChecked = checkedKeys.contains(key)
                binding.itemCheck.isChecked = isChecked

                // In checkbox mode these listeners are set whatever isActive is, so deleted rows
                // can still be selected.
                target.itemView.setOnClickListener(ToggleSelectionListener(binding,
                        this,
                        key))

                binding.itemCheck.setOnClickListener(SelectionClickListener(binding,
                        this,
                        key))
            } else {
                val cListener = if (isActive) {
                    clickListener
                } else {
                    null
                }
                // A null listener clears one left from an earlier bind, so inactive rows do
                // nothing when tapped.
                target.itemView.setOnClickListener(cListener?.let {
                    SpotDetailClickListener(cListener, 1) })
            }
        }

        // This is set outside the binding block, so the row view carries its holder even when
        // binding is null.
        target.itemView.tag = target
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.list_item_lococlip, parent, false)
        return LocoClipViewHolder(view)
    }

    inner class LocoClipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * When this is null, onBindViewHolder skips all view setup.
         */
        val binding: CheckableRowHolder? = DataBindingUtil.bind(view)
    }

}
