/*
 * Holds one item of a point-of-interest search response as Gson-mapped data classes. Each field is
 * filled from the JSON key named in its SerializedName annotation, and the nested classes mirror
 * nested JSON objects and arrays under the root Feature. TransitSearchInfo groups station details,
 * venue properties and header links, and keeps a raw Int type that TransitSearchInfoType.valueOf
 * turns into a named case. The only logic is that enum lookup and a helper that rewrites the lead
 * image URL. JvmField exposes each value as a plain public field, so Java callers read it directly
 * instead of through a getter.
 */
package jp.co.weltalin.android.apps.transit.api.data.poi

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * Root of one result; gid, governmentCode and name are declared non-null, while every other field
 * is nullable to cover a missing key.
 */
data class Feature(
    @JvmField @SerializedName("Address") val address: String?,
    @JvmField @SerializedName("AddressElement") val addressElement: ArrayList<AddressElement>?,
    @JvmField @SerializedName("GenreInfo") val genreInfo: ArrayList<GenreInfo>?,
    @JvmField @SerializedName("Geometry") val geometry: ArrayList<Geometry>?,
    @JvmField @SerializedName("Gid") val gid: String,
    @JvmField @SerializedName("GovernmentCode") val governmentCode: String,
    @JvmField @SerializedName("Name") val name: String,
    @JvmField @SerializedName("Score") val score: Score?,
    @JvmField @SerializedName("Station") val station: ArrayList<Station>?,
    @JvmField @SerializedName("TransitSearchInfo") val transitSearchInfo: TransitSearchInfo?,
    @JvmField @SerializedName("Yomi") val yomi: String?
) {
    data class AddressElement(
        @JvmField @SerializedName("Level") val level: String,
        @JvmField @SerializedName("Name") val name: String
    )

    data class GenreInfo(
        @JvmField @SerializedName("Code") val code: String,
        @JvmField @SerializedName("Name") val name: String
    )

    /**
     * Coordinates arrive as a list of strings rather than numbers; the same class is reused for
     * each Station's position.
     */
    data class Geometry(
        @JvmField @SerializedName("Coordinates") val coordinates: ArrayList<String>?
    )

    /**
     * Both values are nullable, so a result without reviews can carry a Score with no count or
     * rating.
     */
    data class Score(
        @JvmField @SerializedName("ReviewCount") val reviewCount: Int?,
        @JvmField @SerializedName("Rating") val rating: Double?
    )

    /**
     * Unlike Feature, a Station declares all its fields non-null, including a nested Geometry.
     */
    data class Station(
        @JvmField @SerializedName("Exit") val exit: String,
        @JvmField @SerializedName("Id") val id: String,
        @JvmField @SerializedName("Name") val name: String,
        @JvmField @SerializedName("Time") val time: Int,
        @JvmField @SerializedName("Geometry") val geometry: Geometry
    )

    /**
     * Type stays a raw Int here; pass it to TransitSearchInfoType.valueOf to get a named case,
     * which is null when the code is missing or unknown.
     */
    data class TransitSearchInfo(
        @JvmField @SerializedName("Detail") val detail: Detail?,
        @JvmField @SerializedName("Property") val property: Property?,
        @JvmField @SerializedName("CassetteConfList") val cassetteConfList: ArrayList<CassetteConfList>?,
        @JvmField @SerializedName("Type") val type: Int?
    ) {
        data class CassetteConfList(
            @JvmField @SerializedName("Header") val header: String,
            @JvmField @SerializedName("HeaderUrl") val headerUrl: String
        )

        data class Detail(
            @JvmField @SerializedName("CompanyName") val companyName: String,
            @JvmField @SerializedName("RailCode") val railCode: String?,
            @JvmField @SerializedName("RailSubName") val railSubName: String,
            @JvmField @SerializedName("StationId") val stationId: String,
            @JvmField @SerializedName("RailwayTypeCode") val railwayTypeCode: String,
            @JvmField @SerializedName("StationInfo") val stationInfo: StationInfo?
        ) {
            /**
             * Each list is nullable, so check for null as well as for an empty list before
             * iterating.
             */
            data class StationInfo(
                @JvmField @SerializedName("MelriBex") val melriBex: ArrayList<MelriBex>?,
                @JvmField @SerializedName("Exit") val exit: ArrayList<Exit>?,
                @JvmField @SerializedName("Facility") val facility: ArrayList<Facility>?,
                @JvmField @SerializedName("RailGroup") val railGroup: ArrayList<RailGroup>?,
                @JvmField @SerializedName("RailInfo") val railInfo: ArrayList<RailInfo>?
            ) {
                data class MelriBex(
                    @JvmField @SerializedName("ContentProviderId") val contentProviderId: String,
                    @JvmField @SerializedName("RailAreaCode") val railAreaCode: String,
                    @JvmField @SerializedName("RailCode") val railCode: String?,
                    @JvmField @SerializedName("RailName") val railName: String,
                    @JvmField @SerializedName("RailRangeCode") val railRangeCode: String?
                )

                data class Exit(
                    @JvmField @SerializedName("Guidance") val guidance: String,
                    @JvmField @SerializedName("Name") val name: String
                )

                data class Facility(
                    @JvmField @SerializedName("Guidance") val guidance: String,
                    @JvmField @SerializedName("Name") val name: String
                )

                data class RailGroup(
                    @JvmField @SerializedName("Direction") val direction: String,
                    @JvmField @SerializedName("RailId") val railId: String,
                    @JvmField @SerializedName("RailName") val railName: String,
                    @JvmField @SerializedName("RailTarget") val railTarget: String,
                    @JvmField @SerializedName("ServiceDayCode") val serviceDayCode: String,
                    @JvmField @SerializedName("Source") val source: String
                )

                data class RailInfo(
                    @JvmField @SerializedName("Color") val color: String?,
                    @JvmField @SerializedName("IconUrl") val iconUrl: String?,
                    @JvmField @SerializedName("Name") val name: String
                )
            }
        }

        /**
         * Every property is a non-null String except reservationType, which is an Int code.
         */
        data class Property(
            @JvmField @SerializedName("BusinessHoliday") val businessHoliday: String,
            @JvmField @SerializedName("BusinessHour") val businessHour: String,
            @JvmField @SerializedName("DetailUrl") val detailUrl: String,
            @JvmField @SerializedName("Header") val header: String,
            @JvmField @SerializedName("HeaderUrl") val headerUrl: String,
            @JvmField @SerializedName("LeadImage") val leadImage: String,
            @JvmField @SerializedName("Price") val price: String,
            @JvmField @SerializedName("ReservationType") val reservationType: Int,
            @JvmField @SerializedName("ReservationUrl") val reservationUrl: String,
            @JvmField @SerializedName("Tel") val tel: String,
            @JvmField @SerializedName("Uid") val uid: String
        ) {
            /**
             * Builds the result from leadImage, so a lead image string without a scheme or path
             * still yields a string, just with the parameter attached.
             */
            fun getLeadImageQualityDown(): String {
                // Uri.Builder keeps any existing query and appends q=70 after it, so "a.jpg?w=100"
                // becomes "a.jpg?w=100&q=70"; an existing q is not replaced, and a second q is
                // added.
                return Uri.parse(leadImage).buildUpon()
                    .appendQueryParameter("q", "70")
                    .build()
                    .toString()
            }
        }

        @Suppress("EnumNaming")
        enum class TransitSearchInfoType(val code: Int) {
            /**
             * The codes 0 to 3 are the values matched against TransitSearchInfo.type.
             */
            Landmark(0),
            Station(1),
            Bus(2),
            OtherVehicles(3);

            companion object {
                /**
                 * Overloads the generated valueOf(String) by taking the numeric code instead,
                 * scanning the cases in declaration order; 2 gives Bus, while 5 or null gives null
                 * instead of throwing.
                 */
                fun valueOf(code: Int?): TransitSearchInfoType? {
                    return values().firstOrNull { it.code == code }
                }
            }
        }
    }
}
