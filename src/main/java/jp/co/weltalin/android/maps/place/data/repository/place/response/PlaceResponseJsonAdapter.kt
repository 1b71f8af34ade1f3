/*
 * Converts between JSON objects and PlaceResponse values using Moshi's streaming reader and
 * writer. The constructor looks up one delegate adapter per distinct property type from the
 * supplied Moshi instance, and both fromJson and toJson send each property through those
 * delegates. Reading matches keys against a fixed options table whose positions are the indices of
 * the when branches, keeps values in local variables, and builds the result only after the closing
 * brace. Writing emits every property name in one fixed order. When reading, only slicedCoupons is
 * required; every other property may be absent.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Holds no mutable state after construction, so one instance can be reused for any number of reads
 * and writes. All delegate lookups run here, so a lookup that throws for a Moshi instance lacking
 * some property type's adapter does so while this class is built, not on first use.
 */
internal class PlaceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceResponse>() {
    /**
     * The position of each name in this list is the number selectName returns for it, so the when
     * branches in fromJson depend on this order. Inserting or removing a name shifts every later
     * index: removing "rating" would send "reviewCount" to branch 3 and store it in rating. Names
     * that match no entry come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "availableTabs",
        "representativeImages",
        "name",
        "rating",
        "reviewCount",
        "businessHour",
        "businessCategory",
        "tel",
        "officialSiteUrl",
        "description",
        "recommendedKeyword",
        "address",
        "nearestStations",
        "location",
        "lunchPriceText",
        "dinnerPriceText",
        "additional",
        "dataSource",
        "congestionUrl",
        "ikyuId",
        "payPayGourmetId",
        "jbuId",
        "cmsMenus",
        "socialMedia",
        "showCmsNudge",
        "seatInfo",
        "payment",
        "leaflets",
        "noticeItems",
        "overviewNoticeItems",
        "medicalInfo",
        "openingDay",
        "sanitaryMeasures",
        "smokingInfo",
        "reservationInfo",
        "driveThrough",
        "evCharge",
        "jaf",
        "slicedCoupons",
        "topics",
        "campaigns",
        "facility",
        "brandMenus",
        "beautyInfo",
    )
    /**
     * A list-valued property needs a parameterized List<T> type built with
     * Types.newParameterizedType, because a raw List class carries no element type from which
     * Moshi can pick an element adapter. The trailing string is the property name Moshi uses only
     * in error messages about this lookup.
     */
    private val availableTabsAdapter: JsonAdapter<List<PlaceTabItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PlaceTabItem::class.java
                                      ),
            emptySet(),
            "availableTabs"
                     )
    private val representativeImagesAdapter: JsonAdapter<List<RepresentativeImage>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RepresentativeImage::class.java
                                      ),
            emptySet(),
            "representativeImages"
                     )
    /**
     * Shared by every String property (name, tel, officialSiteUrl, description, address, both
     * price texts, congestionUrl, the three id fields and driveThrough). The "name" argument only
     * labels lookup errors and does not tie the adapter to that one key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )
    /**
     * javaObjectType asks for the boxed java.lang.Double rather than the primitive double,
     * matching the nullable Double? local that receives it. The Int and Boolean lookups below
     * follow the same pattern.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "rating"
    )
    /**
     * Used only for reviewCount, just as the Boolean adapter further down serves only
     * showCmsNudge.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "reviewCount"
    )
    private val businessHourAdapter: JsonAdapter<BusinessHour> = moshi.adapter(
        BusinessHour::class.java,
        emptySet(),
        "businessHour"
    )
    private val businessCategoryAdapter: JsonAdapter<BusinessCategory> = moshi.adapter(
        BusinessCategory::class.java,
        emptySet(),
        "businessCategory"
    )
    private val recommendedKeywordAdapter: JsonAdapter<RecommendedKeyword> = moshi.adapter(
        RecommendedKeyword::class.java,
        emptySet(),
        "recommendedKeyword"
    )
    private val nearestStationsAdapter: JsonAdapter<List<Station>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Station::class.java
                                      ),
            emptySet(),
            "nearestStations"
                     )
    private val locationAdapter: JsonAdapter<Location> = moshi.adapter(
        Location::class.java,
        emptySet(),
        "location"
    )
    private val additionalAdapter: JsonAdapter<Additional> = moshi.adapter(
        Additional::class.java,
        emptySet(),
        "additional"
    )
    private val dataSourceAdapter: JsonAdapter<List<DataSource>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DataSource::class.java
                                      ),
            emptySet(),
            "dataSource"
                     )
    private val cmsMenusAdapter: JsonAdapter<List<CmsMenu>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CmsMenu::class.java
                                      ),
            emptySet(),
            "cmsMenus"
                     )
    private val socialMediaAdapter: JsonAdapter<List<SocialMedia>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SocialMedia::class.java
                                      ),
            emptySet(),
            "socialMedia"
                     )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "showCmsNudge"
    )
    private val seatInfoAdapter: JsonAdapter<SeatInfo> = moshi.adapter(
        SeatInfo::class.java,
        emptySet(),
        "seatInfo"
    )
    private val paymentAdapter: JsonAdapter<Payment> = moshi.adapter(
        Payment::class.java,
        emptySet(),
        "payment"
    )
    private val leafletsAdapter: JsonAdapter<List<Leaflet>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Leaflet::class.java
                                      ),
            emptySet(),
            "leaflets"
                     )
    /**
     * Reused for both noticeItems and overviewNoticeItems, because both hold lists of Notice.
     */
    private val noticeItemsAdapter: JsonAdapter<List<Notice>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Notice::class.java
                                      ),
            emptySet(),
            "noticeItems"
                     )
    private val medicalInfoAdapter: JsonAdapter<MedicalInfo> = moshi.adapter(
        MedicalInfo::class.java,
        emptySet(),
        "medicalInfo"
    )
    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi instance passed in must have
     * one registered for plain Date without qualifier annotations, or this lookup fails. That
     * adapter alone decides which date format is accepted and written for openingDay.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "openingDay"
    )
    private val sanitaryMeasureAdapter: JsonAdapter<SanitaryMeasure> = moshi.adapter(
        SanitaryMeasure::class.java,
        emptySet(),
        "sanitaryMeasures"
    )
    private val smokingInfoAdapter: JsonAdapter<SmokingInfo> = moshi.adapter(
        SmokingInfo::class.java,
        emptySet(),
        "smokingInfo"
    )
    private val generalPoiReservationInfoResponseAdapter: JsonAdapter<GeneralPoiReservationInfoResponse> =
        moshi.adapter(
            GeneralPoiReservationInfoResponse::class.java,
            emptySet(),
            "reservationInfo"
                     )
    private val evChargeAdapter: JsonAdapter<EvCharge> = moshi.adapter(
        EvCharge::class.java,
        emptySet(),
        "evCharge"
    )
    private val jafAdapter: JsonAdapter<Jaf> = moshi.adapter(
        Jaf::class.java,
        emptySet(),
        "jaf"
    )
    /**
     * The only delegate whose result fromJson checks for null, because slicedCoupons is the one
     * property it requires.
     */
    private val placeCouponResponseAdapter: JsonAdapter<PlaceCouponResponse> =
        moshi.adapter(
            PlaceCouponResponse::class.java,
            emptySet(),
            "slicedCoupons"
                     )
    /**
     * These lookups follow the same scheme as the multi-line ones above: parameterized List types
     * for list properties, plain classes otherwise, and the key as the error label.
     */
    private val topicsAdapter: JsonAdapter<List<Topic>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Topic::class.java), emptySet(), "topics")
    private val campaignsAdapter: JsonAdapter<List<Campaign>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Campaign::class.java), emptySet(), "campaigns")
    private val facilityAdapter: JsonAdapter<Facility> = moshi.adapter(Facility::class.java, emptySet(), "facility")
    private val brandMenusAdapter: JsonAdapter<List<BrandMenu>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BrandMenu::class.java), emptySet(), "brandMenus")
    private val beautyInfoAdapter: JsonAdapter<BeautyInfo> = moshi.adapter(BeautyInfo::class.java, emptySet(), "beautyInfo")

    /**
     * The capacity 35 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 13 for "PlaceResponse" and 1 for the closing parenthesis, so the
     * builder never has to grow.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
            append("PlaceResponse")
            append(')')
        }

    /**
     * Requires the reader to be positioned at a JSON object; beginObject throws otherwise,
     * including on a JSON null, so this method never returns null even though its type allows it.
     * Keys may come in any order, unknown keys are skipped, and a key seen twice keeps its last
     * value. An optional key that is missing leaves its property null.
     */
    override fun fromJson(reader: JsonReader): PlaceResponse? {
        // Each property starts as null so that a key absent from the input stays null in the
        // result. These locals are the only state of a read and are discarded if an exception
        // escapes.
        var availableTabs: List<PlaceTabItem>? = null
        var representativeImages: List<RepresentativeImage>? = null
        var name: String? = null
        var rating: Double? = null
        var reviewCount: Int? = null
        var businessHour: BusinessHour? = null
        var businessCategory: BusinessCategory? = null
        var tel: String? = null
        var officialSiteUrl: String? = null
        var description: String? = null
        var recommendedKeyword: RecommendedKeyword? = null
        var address: String? = null
        var nearestStations: List<Station>? = null
        var location: Location? = null
        var lunchPriceText: String? = null
        var dinnerPriceText: String? = null
        var additional: Additional? = null
        var dataSource: List<DataSource>? = null
        var congestionUrl: String? = null
        var ikyuId: String? = null
        var payPayGourmetId: String? = null
        var jbuId: String? = null
        var cmsMenus: List<CmsMenu>? = null
        var socialMedia: List<SocialMedia>? = null
        var showCmsNudge: Boolean? = null
        var seatInfo: SeatInfo? = null
        var payment: Payment? = null
        var leaflets: List<Leaflet>? = null
        var noticeItems: List<Notice>? = null
        var overviewNoticeItems: List<Notice>? = null
        var medicalInfo: MedicalInfo? = null
        var openingDay: Date? = null
        var sanitaryMeasures: SanitaryMeasure? = null
        var smokingInfo: SmokingInfo? = null
        var reservationInfo: GeneralPoiReservationInfoResponse? = null
        var driveThrough: String? = null
        var evCharge: EvCharge? = null
        var jaf: Jaf? = null
        var slicedCoupons: PlaceCouponResponse? = null
        var topics: List<Topic>? = null
        var campaigns: List<Campaign>? = null
        var facility: Facility? = null
        var brandMenus: List<BrandMenu>? = null
        var beautyInfo: BeautyInfo? = null
        // Consumes the opening brace; each hasNext check below then looks for another name before
        // the closing brace.
        reader.beginObject()
        // Runs once per key-value pair. Each branch must consume exactly one value, otherwise the
        // next selectName call would read from the wrong position.
        while (reader.hasNext()) {
            // When the name matches an entry in options, selectName consumes it and returns its
            // index. On no match it returns -1 and leaves the name unread, which is why the -1
            // branch must skip the name before the value.
            when (reader.selectName(options)) {
                0 -> availableTabs = availableTabsAdapter.fromJson(reader)
                1 -> representativeImages =
                    representativeImagesAdapter.fromJson(reader)

                // Like the other branches, this is a plain assignment: if the key repeats, as in
                // "name":"A" followed by "name":"B", the second value overwrites the first and "B"
                // ends up in the result.
                2 -> name = stringAdapter.fromJson(reader)
                3 -> rating = doubleAdapter.fromJson(reader)
                4 -> reviewCount = intAdapter.fromJson(reader)
                5 -> businessHour = businessHourAdapter.fromJson(reader)
                6 -> businessCategory = businessCategoryAdapter.fromJson(reader)
                7 -> tel = stringAdapter.fromJson(reader)
                8 -> officialSiteUrl = stringAdapter.fromJson(reader)
                9 -> description = stringAdapter.fromJson(reader)
                10 -> recommendedKeyword = recommendedKeywordAdapter.fromJson(reader)
                11 -> address = stringAdapter.fromJson(reader)
                12 -> nearestStations = nearestStationsAdapter.fromJson(reader)
                13 -> location = locationAdapter.fromJson(reader)
                14 -> lunchPriceText = stringAdapter.fromJson(reader)
                15 -> dinnerPriceText = stringAdapter.fromJson(reader)
                16 -> additional = additionalAdapter.fromJson(reader)
                17 -> dataSource = dataSourceAdapter.fromJson(reader)
                18 -> congestionUrl = stringAdapter.fromJson(reader)
                19 -> ikyuId = stringAdapter.fromJson(reader)
                20 -> payPayGourmetId = stringAdapter.fromJson(reader)
                21 -> jbuId = stringAdapter.fromJson(reader)
                22 -> cmsMenus = cmsMenusAdapter.fromJson(reader)
                23 -> socialMedia = socialMediaAdapter.fromJson(reader)
                24 -> showCmsNudge = booleanAdapter.fromJson(reader)
                25 -> seatInfo = seatInfoAdapter.fromJson(reader)
                26 -> payment = paymentAdapter.fromJson(reader)
                27 -> leaflets = leafletsAdapter.fromJson(reader)
                28 -> noticeItems = noticeItemsAdapter.fromJson(reader)
                // Decoded with the same adapter as index 28, because both keys hold lists of
                // Notice.
                29 -> overviewNoticeItems = noticeItemsAdapter.fromJson(reader)
                30 -> medicalInfo = medicalInfoAdapter.fromJson(reader)
                31 -> openingDay = dateAdapter.fromJson(reader)
                32 -> sanitaryMeasures = sanitaryMeasureAdapter.fromJson(reader)
                33 -> smokingInfo = smokingInfoAdapter.fromJson(reader)
                34 -> reservationInfo =
                    generalPoiReservationInfoResponseAdapter.fromJson(reader)

                35 -> driveThrough = stringAdapter.fromJson(reader)
                36 -> evCharge = evChargeAdapter.fromJson(reader)
                37 -> jaf = jafAdapter.fromJson(reader)
                // slicedCoupons is the only required property, so a value that is present but null
                // is rejected right here rather than when the result is built.
                38 -> {
                    slicedCoupons = placeCouponResponseAdapter.fromJson(reader)
                    // Util.unexpectedNull builds a JsonDataException naming the property and the
                    // JSON key and including the reader's current path. Throwing it ends the read
                    // and leaves the rest of the input unconsumed.
                    if (slicedCoupons == null) {
                        throw Util.unexpectedNull(
                            "slicedCoupons",
                            "slicedCoupons",
                            reader
                                                 )
                    }
                }
                39 -> topics = topicsAdapter.fromJson(reader)
                40 -> campaigns = campaignsAdapter.fromJson(reader)
                41 -> facility = facilityAdapter.fromJson(reader)
                42 -> brandMenus = brandMenusAdapter.fromJson(reader)
                43 -> beautyInfo = beautyInfoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value of the unknown key whatever its shape, nested objects and
                    // arrays included, so the loop resumes at the next name. Removing either skip
                    // call would leave the reader out of step.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. It is reached only after hasNext reports no more names, so
        // every pair in the object has been read or skipped.
        reader.endObject()
        // Named arguments keep this call independent of the order in options. A missing
        // slicedCoupons key is caught here, because the loop only rejects an explicit null: for
        // input {"name":"A"} slicedCoupons is still null, and missingProperty throws a
        // JsonDataException instead of returning a partial result.
        return PlaceResponse(
            availableTabs = availableTabs,
            representativeImages = representativeImages,
            name = name,
            rating = rating,
            reviewCount = reviewCount,
            businessHour = businessHour,
            businessCategory = businessCategory,
            tel = tel,
            officialSiteUrl = officialSiteUrl,
            description = description,
            recommendedKeyword = recommendedKeyword,
            address = address,
            nearestStations = nearestStations,
            location = location,
            lunchPriceText = lunchPriceText,
            dinnerPriceText = dinnerPriceText,
            additional = additional,
            dataSource = dataSource,
            congestionUrl = congestionUrl,
            ikyuId = ikyuId,
            payPayGourmetId = payPayGourmetId,
            jbuId = jbuId,
            cmsMenus = cmsMenus,
            socialMedia = socialMedia,
            showCmsNudge = showCmsNudge,
            seatInfo = seatInfo,
            payment = payment,
            leaflets = leaflets,
            noticeItems = noticeItems,
            overviewNoticeItems = overviewNoticeItems,
            medicalInfo = medicalInfo,
            openingDay = openingDay,
            sanitaryMeasures = sanitaryMeasures,
            smokingInfo = smokingInfo,
            reservationInfo = reservationInfo,
            driveThrough = driveThrough,
            evCharge = evCharge,
            jaf = jaf,
            slicedCoupons = slicedCoupons ?: throw Util.missingProperty(
                "slicedCoupons",
                "slicedCoupons",
                reader
                                                                       ),
            topics = topics,
            campaigns = campaigns,
            facility = facility,
            brandMenus = brandMenus,
            beautyInfo = beautyInfo,
                            )
    }

    /**
     * Writes one JSON object with all 44 keys in the same order as options, each value written by
     * the delegate that fromJson uses for it. A null property is passed to its delegate as is;
     * whether that gives a JSON null or drops the key depends on the delegate and on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceResponse?) {
        // A null top-level value is rejected here rather than written as JSON null; callers that
        // need null output must use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must be followed by exactly one value write, or the writer rejects
        // the next name.
        writer.beginObject()
        writer.name("availableTabs")
        availableTabsAdapter.toJson(writer, value_.availableTabs)
        writer.name("representativeImages")
        representativeImagesAdapter.toJson(writer, value_.representativeImages)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("rating")
        doubleAdapter.toJson(writer, value_.rating)
        writer.name("reviewCount")
        intAdapter.toJson(writer, value_.reviewCount)
        writer.name("businessHour")
        businessHourAdapter.toJson(writer, value_.businessHour)
        writer.name("businessCategory")
        businessCategoryAdapter.toJson(writer, value_.businessCategory)
        writer.name("tel")
        stringAdapter.toJson(writer, value_.tel)
        writer.name("officialSiteUrl")
        stringAdapter.toJson(writer, value_.officialSiteUrl)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("recommendedKeyword")
        recommendedKeywordAdapter.toJson(writer, value_.recommendedKeyword)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("nearestStations")
        nearestStationsAdapter.toJson(writer, value_.nearestStations)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("lunchPriceText")
        stringAdapter.toJson(writer, value_.lunchPriceText)
        writer.name("dinnerPriceText")
        stringAdapter.toJson(writer, value_.dinnerPriceText)
        writer.name("additional")
        additionalAdapter.toJson(writer, value_.additional)
        writer.name("dataSource")
        dataSourceAdapter.toJson(writer, value_.dataSource)
        writer.name("congestionUrl")
        stringAdapter.toJson(writer, value_.congestionUrl)
        writer.name("ikyuId")
        stringAdapter.toJson(writer, value_.ikyuId)
        writer.name("payPayGourmetId")
        stringAdapter.toJson(writer, value_.payPayGourmetId)
        writer.name("jbuId")
        stringAdapter.toJson(writer, value_.jbuId)
        writer.name("cmsMenus")
        cmsMenusAdapter.toJson(writer, value_.cmsMenus)
        writer.name("socialMedia")
        socialMediaAdapter.toJson(writer, value_.socialMedia)
        writer.name("showCmsNudge")
        booleanAdapter.toJson(writer, value_.showCmsNudge)
        writer.name("seatInfo")
        seatInfoAdapter.toJson(writer, value_.seatInfo)
        writer.name("payment")
        paymentAdapter.toJson(writer, value_.payment)
        writer.name("leaflets")
        leafletsAdapter.toJson(writer, value_.leaflets)
        writer.name("noticeItems")
        noticeItemsAdapter.toJson(writer, value_.noticeItems)
        writer.name("overviewNoticeItems")
        // Written with the list adapter shared with noticeItems, mirroring index 29 in fromJson.
        noticeItemsAdapter.toJson(writer, value_.overviewNoticeItems)
        writer.name("medicalInfo")
        medicalInfoAdapter.toJson(writer, value_.medicalInfo)
        writer.name("openingDay")
        dateAdapter.toJson(writer, value_.openingDay)
        writer.name("sanitaryMeasures")
        sanitaryMeasureAdapter.toJson(writer, value_.sanitaryMeasures)
        writer.name("smokingInfo")
        smokingInfoAdapter.toJson(writer, value_.smokingInfo)
        writer.name("reservationInfo")
        generalPoiReservationInfoResponseAdapter.toJson(writer, value_.reservationInfo)
        writer.name("driveThrough")
        stringAdapter.toJson(writer, value_.driveThrough)
        writer.name("evCharge")
        evChargeAdapter.toJson(writer, value_.evCharge)
        writer.name("jaf")
        jafAdapter.toJson(writer, value_.jaf)
        writer.name("slicedCoupons")
        // In any PlaceResponse built by fromJson, slicedCoupons is non-null, so for an object read
        // through this adapter this delegate always receives a value.
        placeCouponResponseAdapter.toJson(writer, value_.slicedCoupons)
        writer.name("topics")
        topicsAdapter.toJson(writer, value_.topics)
        writer.name("campaigns")
        campaignsAdapter.toJson(writer, value_.campaigns)
        writer.name("facility")
        facilityAdapter.toJson(writer, value_.facility)
        writer.name("brandMenus")
        brandMenusAdapter.toJson(writer, value_.brandMenus)
        writer.name("beautyInfo")
        beautyInfoAdapter.toJson(writer, value_.beautyInfo)
        // Closes the object opened by beginObject, which the writer accepts only if the last name
        // written has received its value.
        writer.endObject()
    }
}
