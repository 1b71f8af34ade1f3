package eb

import android.view.View
import android.widget.TextView
import bb.BaseItem
import db.InfoModel
import db.LinkModel
import db.StylistModel
import jp.co.weltalin.android.apps.transit.R

/** The designer page's profile: the designer's name. */
class InfoItem(model: InfoModel) : BaseItem<InfoModel>(model) {
    override val layoutId: Int = R.layout.item_beauty_designer_profile

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.designer_name).text = model.info.nickName
    }
}

/** The designer page's links. */
class LinkItem(model: LinkModel) : BaseItem<LinkModel>(model) {
    override val layoutId: Int = R.layout.item_beauty_designer_sub_info
}

/** The row between the designer and the other designers: shown while [model] (loading) is true. */
class FooterItem(model: Boolean?) : BaseItem<Boolean?>(model) {
    override val layoutId: Int = R.layout.item_loading

    override fun bind(view: View) {
        view.visibility = if (model == true) View.VISIBLE else View.GONE
    }
}

/** Another designer of the place: their name. */
class StylistItem(model: StylistModel) : BaseItem<StylistModel>(model) {
    override val layoutId: Int = R.layout.item_style_end_other_stylist

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.designer_name).text = model.stylist.nickName
    }
}
