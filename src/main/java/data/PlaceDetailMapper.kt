package data

import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.domain.model.place.LatLng
import jp.co.weltalin.android.maps.place.domain.model.place.MenuTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategory
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategorySubType
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.domain.model.place.PrivateRoomType
import jp.co.weltalin.android.maps.place.domain.model.place.RentType
import jp.co.weltalin.android.maps.place.domain.model.place.SmokingType

/**
 * The place [id]'s details from the place API's answer. The smoking types are the place's own (smoking, non-smoking)
 * and, where it separates smoking, the separation's types; the recommended menus are its recommended CMS menus;
 * the menu tabs are the menu tab's filters.
 */
fun PlaceResponse.toPlaceDetail(id: String): PlaceDetail {
    val menus = cmsMenus.orEmpty().map { menu ->
        CmsMenu(
            menu.type,
            menu.typeLabel,
            menu.name,
            menu.description,
            menu.mediaList?.map { CmsMenu.Media(it.imageUrlMap.origin, it.imageUrlMap.w320 ?: it.imageUrlMap.origin) },
            menu.price,
            menu.isRecommended,
            menu.isTakeoutAvailable,
            menu.isDeliveryAvailable,
        )
    }
    val tabs = availableTabs.orEmpty().mapNotNull { item ->
        PoiEndTab.values().firstOrNull { it.name.equals(item.id, ignoreCase = true) }?.let { tab ->
            val filters = item.filters.orEmpty().map { filter ->
                val value = MenuTabFilter.values().firstOrNull { it.name == filter.value } ?: MenuTabFilter._UNKNOWN
                PlaceDetail.Filter(value, filter.label)
            }
            PlaceDetail.Tab(tab, item.label.orEmpty(), filters)
        }
    }
    val smoking = smokingInfo
    val smokingTypes = if (smoking == null) {
        emptyList()
    } else {
        listOfNotNull(
            SmokingType.SMOKING.takeIf { smoking.smoking == true },
            SmokingType.NO_SMOKING.takeIf { smoking.nonSmoking == true },
        ) + if (smoking.separationSmoking == true) {
            smoking.separationSmokingTypes.orEmpty().mapNotNull { type -> SmokingType.values().firstOrNull { it.name == type } }
        } else {
            emptyList()
        }
    }
    val hours = businessHour
    return PlaceDetail(
        id = id,
        name = name.orEmpty(),
        latLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0),
        headline = description.orEmpty(),
        highlights = recommendedKeyword?.items.orEmpty().mapNotNull { it.text },
        topics = topics.orEmpty().map {
            PlaceDetail.Topic(it.id.orEmpty(), it.title.orEmpty(), it.imageUrl.orEmpty(), it.url.orEmpty())
        },
        address = address.orEmpty(),
        access = nearestStations.orEmpty().joinToString("\n") {
            listOfNotNull(it.name, it.exit, it.distanceInfo).joinToString(" ")
        },
        phoneNumber = tel.orEmpty(),
        openDate = openingDay,
        businessState = hours?.status?.let { status -> BusinessState.values().firstOrNull { it.name == status } },
        businessHours = PlaceDetail.BusinessHours(
            hours?.currentLabel.orEmpty(),
            hours?.nextLabel.orEmpty(),
            hours?.businessHoursDays.orEmpty().map { PlaceDetail.Schedule(it.date, it.dayText, it.hoursTexts, it.holidayStatus) },
            hours?.businessHoursText.orEmpty(),
            hours?.holidayText.orEmpty(),
            hours?.businessHoursRemarks.orEmpty(),
        ),
        categoryInfo = PlaceDetail.CategoryInfo(
            PoiCategory.fromRawValue(businessCategory?.type),
            listOfNotNull(PoiCategorySubType.values().firstOrNull { it.rawValue == businessCategory?.subType }),
        ),
        budget = PlaceDetail.Budget(lunchPriceText.orEmpty(), dinnerPriceText.orEmpty()),
        payment = PlaceDetail.Payment(
            payment?.isAvailableCreditCard,
            payment?.isAvailableQRCode,
            payment?.isAvailableElectronicMoney,
            payment?.creditCards,
            payment?.qRCodes,
            payment?.electronicMoneys,
            payment?.isCashOnly == true,
        ),
        seat = seatInfo?.let { seat ->
            PlaceDetail.Seat(
                seat.number ?: 0,
                seat.privateRoom,
                seat.rent,
                seat.privateRoomTypes.orEmpty().mapNotNull { PrivateRoomType.fromName(it) },
                seat.rentTypes.orEmpty().mapNotNull { RentType.fromName(it) },
            )
        },
        smokingTypes = smokingTypes,
        parking = additional?.parkingCapacity?.toString().orEmpty(),
        evCharging = evCharge?.let { PlaceDetail.EvCharging(it.chargerTypeList.orEmpty(), null, null, null, it.chargeFee, it.etc) },
        additional = PlaceDetail.Additional(
            additional?.checkList.orEmpty().map { PlaceDetail.AdditionalItem(it.label, it.value) },
            additional?.additionalETCMessage.orEmpty(),
        ),
        sanitary = PlaceDetail.Sanitary(sanitaryMeasures?.messages.orEmpty(), sanitaryMeasures?.etcMessage.orEmpty()),
        externalLinks = socialMedia.orEmpty().map { PlaceDetail.ExternalLink(it.id, it.text, it.url) },
        hasCms = showCmsNudge == true,
        campaigns = campaigns.orEmpty().map { PlaceDetail.Campaign(it.name.orEmpty(), it.url.orEmpty(), it.imageUrl.orEmpty()) },
        facility = facility?.let {
            PlaceDetail.Facility(
                it.equipments.orEmpty(),
                it.services.orEmpty(),
                it.items.orEmpty(),
                it.title.orEmpty(),
                it.description.orEmpty(),
            )
        },
        recommendedMenus = menus.filter { it.isRecommended == true },
        cmsMenus = menus,
        beautyInfo = PlaceDetail.BeautyInfo(beautyInfo?.salonId.orEmpty()),
        brandMenus = brandMenus.orEmpty().map {
            PlaceDetail.BrandMenu(it.name.orEmpty(), it.price.orEmpty(), it.imageUrl.orEmpty(), it.url.orEmpty())
        },
        menuTabs = tabs.firstOrNull { it.tab == PoiEndTab.MENU }?.filters.orEmpty().map { PlaceDetail.MenuTab(it.filter, it.label) },
        jafInfo = jaf?.let { jaf ->
            PlaceDetail.JafInfo(
                jaf.discountMethod.orEmpty(),
                jaf.discountTarget.orEmpty(),
                jaf.discountDetailList.orEmpty().map {
                    PlaceDetail.JafDetail(it.discountText.orEmpty(), it.discountScope.orEmpty(), it.discountAmount.orEmpty())
                },
                jaf.precautions.orEmpty(),
                jaf.membership?.guideText.orEmpty(),
                jaf.membership?.footNote.orEmpty(),
                jaf.membership?.buttonText.orEmpty(),
                jaf.membership?.buttonLink.orEmpty(),
            )
        },
        tabs = tabs,
    )
}
