package ib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import bb.BaseItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import view.ImageLoader
import yb.SelectedDesigner
import za.ResourceState

/** A photo of the style page's pager; a tap runs [listener]. */
class StyleImageItem(image: BeautyStyleResponse.StyleItemImage, private val listener: View.OnClickListener) :
    BaseItem<BeautyStyleResponse.StyleItemImage>(image) {
    override val layoutId: Int = R.layout.item_style_end_media

    override fun bind(view: View) {
        ImageLoader.load(view as ImageView, model.imageUrlMap.origin, R.drawable.nv_place_poi_end_photo_holder_gray)
        view.setOnClickListener(listener)
    }
}

/** The style's salon and its hash tags ("#short #bob"). */
class StyleInfoItem(info: BeautyStyleResponse.StyleItem) : BaseItem<BeautyStyleResponse.StyleItem>(info) {
    override val layoutId: Int = R.layout.item_style_end_info

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.place_name).text = model.placeName
        view.findViewById<TextView>(R.id.hash_tags).text = model.hashTags.orEmpty().joinToString(" ") { "#$it" }
    }
}

/** A hair style's attributes: gender, hair length and ages, those it has, joined by " / ". */
class StyleOptionItem(option: BeautyStyleResponse.BeautyHairStyle) : BaseItem<BeautyStyleResponse.BeautyHairStyle>(option) {
    override val layoutId: Int = R.layout.item_style_end_attr

    override fun bind(view: View) {
        (view as TextView).text = listOfNotNull(model.gender, model.hairLength, model.targetAges).joinToString(" / ")
    }
}

/** The style's description. */
class StyleNoticeItem(notice: String) : BaseItem<String>(notice) {
    override val layoutId: Int = R.layout.item_style_end_detail

    override fun bind(view: View) {
        (view as TextView).text = model
    }
}

/** The style's main designer under [titleRes]; a tap hands them to [listener]. */
class StylistItemRow(
    private val titleRes: Int,
    stylist: BeautyStyleResponse.MainDesigner,
    private val listener: (SelectedDesigner) -> Unit
) : BaseItem<BeautyStyleResponse.MainDesigner>(stylist) {
    override val layoutId: Int = R.layout.item_style_end_stylist_info

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.section_title).setText(titleRes)
        view.findViewById<TextView>(R.id.designer_name).text = model.nickName
        view.findViewById<TextView>(R.id.designer_position).text = model.position
        view.setOnClickListener { listener(SelectedDesigner(model.designerId, null)) }
    }
}

/**
 * The place's other designers who can do the style [styleId], under [titleRes], as cards: a tap on one who has a
 * page hands them to [listener], on one who has none to [selectListener].
 */
class StylistListItem(
    private val styleId: String?,
    private val titleRes: Int,
    stylistList: ResourceState<PlaceDesignersResponse>,
    private val listener: (SelectedDesigner) -> Unit,
    private val selectListener: (SelectedDesigner) -> Unit
) : BaseItem<ResourceState<PlaceDesignersResponse>>(stylistList) {
    override val layoutId: Int = R.layout.item_style_end_stylist_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.section_title).setText(titleRes)
        val cards = view.findViewById<ViewGroup>(R.id.stylist_cards)
        cards.removeAllViews()
        model.getOrNull()?.items.orEmpty().forEach { stylist ->
            val card = LayoutInflater.from(view.context).inflate(R.layout.item_style_end_other_styllist_card, cards, false)
            card.findViewById<TextView>(R.id.designer_name).text = stylist.nickName
            card.findViewById<TextView>(R.id.designer_position).text = stylist.position
            card.setOnClickListener {
                val designer = SelectedDesigner(stylist.designerId, styleId)
                if (stylist.hasEndPage) listener(designer) else selectListener(designer)
            }
            cards.addView(card)
        }
    }
}
