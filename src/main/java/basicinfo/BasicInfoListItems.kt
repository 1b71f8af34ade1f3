package basicinfo

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import basicinfomodel.AddressInfo
import basicinfomodel.CampaignInfo
import basicinfomodel.ExternalLinkInfo
import basicinfomodel.HighlightInfo
import basicinfomodel.TopicInfo
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import overviewlog.BasicInfoLink
import overviewlog.CampaignLinks
import overviewlog.ImpressionLog
import text.SpanUtils

/** The place's highlights, one a line; a tap is logged. */
class HighlightItem(
    private val lifecycleOwner: LifecycleOwner,
    private val info: HighlightInfo,
    private val impressionLog: ImpressionLog,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_recommend_keyword

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.text = SpanUtils.joinLines(context, info.highlights)
        b.root.setOnClickListener { impressionLog.click(BasicInfoLink.Highlights) }
    }
}

/** The place's topic cards; a tap on the n-th is logged at position n, then opens it. */
class TopicItem(private val info: TopicInfo, private val impressionLog: ImpressionLog) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_notice_card

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val container = (binding as PlaceRowBinding).container ?: return
        container.removeAllViews()
        info.topics.forEachIndexed { index, topic ->
            val card = TextView(context)
            card.text = topic.title
            card.setOnClickListener {
                impressionLog.click(BasicInfoLink.Topic, index + 1)
                info.onClick(topic)
            }
            container.addView(card)
        }
    }
}

/** The address and access; a tap on the address copies it, the map link shows the place on the map. */
class AddressItem(private val info: AddressInfo, private val impressionLog: ImpressionLog) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_access_info

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.text = info.address
        b.subTextView?.text = info.access
        b.textView?.setOnClickListener {
            impressionLog.click(BasicInfoLink.Address)
            info.onCopyClick(info.address)
        }
        b.actionText?.setOnClickListener {
            impressionLog.click(BasicInfoLink.MapLink)
            info.onMapClick()
        }
    }
}

/** The place's pages elsewhere, one a line; a tap opens one. */
class ExternalLinkItem(private val info: ExternalLinkInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_external_link

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val container = (binding as PlaceRowBinding).container ?: return
        container.removeAllViews()
        for (link in info.links) {
            val line = TextView(context)
            line.text = link.text
            line.setOnClickListener { info.onClick(link) }
            container.addView(line)
        }
    }
}

/** The place's campaigns, one a line; a tap on the n-th is logged at position n, then opens it. */
class CampaignItem(private val info: CampaignInfo, private val impressionLog: ImpressionLog) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_notice

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val container = (binding as PlaceRowBinding).container ?: return
        container.removeAllViews()
        info.campaigns.forEachIndexed { index, campaign ->
            val line = TextView(context)
            line.text = campaign.name
            line.setOnClickListener {
                impressionLog.click(CampaignLinks.Campaign, index + 1)
                info.onClick(campaign)
            }
            container.addView(line)
        }
    }
}

/**
 * The opened business hours: the week's [schedules], [openingHours], [regularHoliday] and [remark] (blank
 * ones left out), and for an [updatable] place the link that runs [onSuggestClick].
 */
class BusinessHoursDetailItem(
    private val schedules: List<PlaceDetail.Schedule>,
    private val openingHours: String,
    private val regularHoliday: String,
    private val remark: String,
    private val updatable: Boolean,
    private val onSuggestClick: () -> Unit,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_business_hour_child

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        val lines = schedules.map { "${it.dayText} ${it.hours.joinToString(" ")}" } + listOf(openingHours, regularHoliday, remark).filter { it.isNotBlank() }
        b.textView?.text = SpanUtils.joinLines(context, lines)
        b.subTextView?.text = if (updatable) context.getString(R.string.poi_info_request_change_timeinfo) else ""
        b.subTextView?.setOnClickListener { if (updatable) onSuggestClick() }
    }
}
