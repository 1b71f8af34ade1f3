package basicinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import intent.openUri
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.PaymentType
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.domain.model.place.SmokingType
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import common.toPoiData
import basicinfomodel.SanitaryInfo
import overviewlog.BasicInfoLink
import overviewlog.ExternalLinks
import overviewlog.ImpressionLog
import text.SpanUtils

/**
 * What the overview tab's basic-info rows do when tapped, and their texts. Taps are logged on
 * [impressionLog] here, or by the rows that know the tapped entry's position.
 */
class BasicInfoItemFactory(
    val context: Context,
    private val poiEndViewModel: PoiEndViewModel,
    private val poiEndTabHolder: PoiEndTabHolder,
    val impressionLog: ImpressionLog,
) {
    val strings = Strings(context)

    val moreClick: () -> Unit = { impressionLog.click(BasicInfoLink.Headline) }

    /** Opens the notice tab on the topic. */
    val topicCardClick: (PlaceDetail.Topic) -> Unit = { topic ->
        poiEndTabHolder.sendEvent(PlacePoiEndEvent.Notice(topic.id))
    }

    val addressCopyClick: (String) -> Unit = { address ->
        context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(address, address))
    }

    /** Hands the place to the host, which shows it on its map. */
    val showMapClick: (PlaceDetail) -> Unit = { detail ->
        poiEndViewModel.onPoiDataRequested(detail.toPoiData())
    }

    val suggestOperationTimeClick: () -> Unit = {
        impressionLog.click(BasicInfoLink.SuggestOperationTime)
        report(context.getString(R.string.poi_info_request_change_timeinfo))
    }

    /** Shows the hygiene measures and note in the place screen's message dialog. */
    val sanityClick: (SanitaryInfo) -> Unit = { info ->
        impressionLog.click(BasicInfoLink.Sanitary)
        poiEndViewModel.showCertificationActionsDialogEvent.value = PoiEndViewModel.MessageDialogData(
            context.getString(R.string.poi_info_sanitarymeasures_about),
            SpanUtils.joinLines(context, info.measures + info.note).toString(),
            null,
        )
    }

    val modifyInfoClick: (PoiData) -> Unit = {
        impressionLog.click(BasicInfoLink.ModifyInfo)
        report(context.getString(R.string.poi_info_request_suggestion))
    }

    val externalClick: (PlaceDetail.ExternalLink) -> Unit = { link ->
        impressionLog.click(ExternalLinks.of(link.id))
        openUri(context, Uri.parse(link.url))
    }

    /** Opens the notice tab, where the owner's pages are. */
    val cmsClick: () -> Unit = {
        impressionLog.click(BasicInfoLink.Cms)
        poiEndTabHolder.selectTab(PoiEndTab.NOTICE)
    }

    val openExternal: (String) -> Unit = { url -> openUri(context, Uri.parse(url)) }

    /** Shows [message] with the place's name in the place screen's report dialog. */
    private fun report(message: String) {
        val name = poiEndViewModel.placeDetail.value?.dataOrNull()?.name.orEmpty()
        poiEndViewModel.showReportDialogEvent.value = PoiEndViewModel.EtcMessageDialogData(message, name, null)
    }

    /** The names of payment and smoking kinds. */
    class Strings(val context: Context) {
        fun paymentTypeName(type: PaymentType): String = context.getString(
            when (type) {
                PaymentType.CREDIT_CARD -> R.string.poi_info_payment_credit_card
                PaymentType.QR_CODE -> R.string.poi_info_payment_qr_code
                PaymentType.ELECTRONIC_MONEY -> R.string.poi_info_payment_electronic_money
            },
        )

        fun smokingTypeName(type: SmokingType): String = context.getString(
            when (type) {
                SmokingType.SMOKING -> R.string.poi_info_smoking_smoking
                SmokingType.NO_SMOKING -> R.string.poi_info_smoking_no_smoking
                SmokingType.SMOKING_ROOM -> R.string.poi_info_smoking_smoking_room
                SmokingType.HEATED_TOBACCO_SMOKING_ROOM -> R.string.poi_info_smoking_heated_tobacco_smoking_room
                SmokingType.OUTSIDE_SMOKING -> R.string.poi_info_smoking_outside_smoking
                SmokingType.HOURS_SMOKING -> R.string.poi_info_smoking_hours_smoking
            },
        )
    }
}
