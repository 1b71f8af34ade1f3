/*
 * Binds a list of POI Features, any of which may be null, to list_item_lococlip rows in a
 * RecyclerView. onCreateViewHolder inflates a row and wraps it in a LocoClipViewHolder, which
 * data-binds the row and is stored as the root's tag. onBindViewHolder then fills the bound views
 * from features[position]. Rows are recycled, so both branches set the image, texts, colours,
 * visibilities, click listener and gid explicitly, and nothing from an earlier item is left
 * behind. Rows whose feature has an address are clickable; null features and rows without an
 * address get secondary text colour, the plain surface background and no listener.
 */
package app.transit.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.timer.ui2.IncrementClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.databinding.CheckableRowHolder

class LocoClipAdapter(
    private val mContext: FragmentActivity,
    @JvmField val features: List<Feature?>,
    val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looked up once in init from the activity's LAYOUT_INFLATER_SERVICE and reused for every row
     * that is created.
     */
    private val inflater: LayoutInflater

    init {
        val systemService = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        inflater = systemService as LayoutInflater
    }

    override fun getItemCount(): Int {
        return features.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LocoClipViewHolder
        // instances.
        val vh = holder as LocoClipViewHolder

        val feature = features[position]
        val binding = vh.binding
        // Without a binding there is nothing to fill, so the row keeps whatever it showed last.
        if (binding == null) {
            return
        }
        val reviewRow = binding.reviewRow
        val reviewResoImage = binding.reviewIcon
        val reviewDivider = binding.reviewDivider

        val addressText = binding.addressText
        val showThumbnailImage = binding.leadImage
        val reviewCountText = binding.reviewCountText
        val nameText = binding.nameText
        val genreText = binding.genreText
        // A null entry resets the row to its empty state. The pending Picasso load is cancelled
        // first, so a late image cannot land on this recycled row; then default_nopic is shown,
        // the texts are blanked, the genre and review views are hidden and the click listener is
        // removed.
        if (feature == null) {
            Picasso.get().cancelRequest(showThumbnailImage)
            showThumbnailImage.setImageResource(R.drawable.default_nopic)
            genreText.visibility = View.GONE
            nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
            vh.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
            vh.itemView.setOnClickListener(null)
            vh.gid = ""
            addressText.text = ""
            nameText.text = ""
            reviewCountText.visibility = View.GONE
            reviewDivider.visibility = View.GONE
            reviewResoImage.visibility = View.GONE
            reviewRow.visibility = View.GONE
        } else {
            val thumbnailImageUrl = feature.transitSearchInfo?.property?.leadImage
            // A null or "" URL takes this path: the earlier load for this ImageView is cancelled
            // and default_nopic is shown instead.
            if (thumbnailImageUrl == null || thumbnailImageUrl.isEmpty()) {
                Picasso.get().cancelRequest(showThumbnailImage)
                showThumbnailImage.setImageResource(R.drawable.default_nopic)
            } else {
                // The check is made on leadImage, but the load uses getLeadImageQualityDown(). The
                // placeholder stays until Picasso delivers, and into() replaces any earlier
                // request on the same view.
                val requestCreator = Picasso.get().load(feature.transitSearchInfo?.property?.getLeadImageQualityDown())
                requestCreator.placeholder(R.drawable.default_nopic)
                requestCreator.into(showThumbnailImage, null)
            }
            // Only the first genre's name is shown; for example, genres [A, B] display "A".
            if (feature.genreInfo != null && !feature.genreInfo.isEmpty()) {
                val iterator = feature.genreInfo.iterator()
                if (iterator.hasNext()) {
                    genreText.text = iterator.next().name
                    genreText.visibility = View.VISIBLE
                }
            } else {
                genreText.visibility = View.GONE
            }
            nameText.text = feature.name
            // With a null or empty address, the address line shows the label_delete_clip string
            // and the row cannot be clicked.
            if (feature.address == null || feature.address.isEmpty()) {
                nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                addressText.text = mContext.getString(R.string.label_delete_clip)
                vh.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
                vh.itemView.setOnClickListener(null)
            } else {
                nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary))
                addressText.text = feature.address
                // Clickable rows get the selector background and an IncrementClickListener built
                // from this adapter and 2.
                vh.itemView.setBackgroundResource(R.drawable.list_blue_background_selector)
                vh.itemView.setOnClickListener(IncrementClickListener(this, 2))
            }
            // Because the holder is the root's tag, anything holding the row view can read the gid
            // of the bound feature.
            vh.gid = feature.gid
            // A null score, a null reviewCount or 0 hides all four review views; for example,
            // reviewCount 12 shows "12" and makes them visible.
            if (feature.score == null || feature.score.reviewCount == null || feature.score.reviewCount == 0) {
                reviewCountText.visibility = View.GONE
                reviewRow.visibility = View.GONE
                reviewResoImage.visibility = View.GONE
                reviewDivider.visibility = View.GONE
            } else {
                reviewCountText.text = feature.score.reviewCount.toString()
                reviewCountText.visibility = View.VISIBLE
                reviewRow.visibility = View.VISIBLE
                reviewResoImage.visibility = View.VISIBLE
                reviewDivider.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        val root = inflater.inflate(R.layout.list_item_lococlip, parent, false)
        val vh = LocoClipViewHolder(root)
        // The tag lets code that only has the row view get back to its holder and gid.
        root.tag = vh
        return vh
    }

    inner class LocoClipViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Nullable; onBindViewHolder skips filling the row when it is null.
         */
        val binding = DataBindingUtil.bind<CheckableRowHolder>(root)
        /**
         * Feature gid of the bound row, reset to an empty string for a null feature.
         */
        var gid: String = ""
    }
}
