package data

import api.PlaceApiError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.weltalin.android.maps.place.data.remote.service.CommonService
import jp.co.weltalin.android.maps.place.data.remote.service.MenuService
import jp.co.weltalin.android.maps.place.data.remote.service.PlaceService
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndBaseResponse
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndOtherMenuResponse
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndReviewResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.DesignerDetailResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.HolidayResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCouponResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCoursePlanResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceImagesResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuBookResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceRecommendPlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The place screen's data: a place's details, coupons, designers, photos, menus, plans, styles, reviews and
 * nearby places from the place API ([PlaceService]), and its menus with their reviews ([MenuService]). The setting
 * "place.api.server" (a base URL such as http://127.0.0.1:8080/) sends the calls there instead.
 */
class PoiEndRepository {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("place.api.server", "https://place.api.example/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(Date::class.java, PlaceDateAdapter).add(StyleItemJsonAdapterFactory).add(KotlinJsonAdapterFactory()).build()))
            .build()
    }

    private val service: PlaceService by lazy { retrofit.create(PlaceService::class.java) }

    private val commonService: CommonService by lazy { retrofit.create(CommonService::class.java) }

    private val menuService: MenuService by lazy { retrofit.create(MenuService::class.java) }

    /** The details of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getPlace(gid: String): PlaceResponse = call { service.getPlace(gid) }

    /** The coupons of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getCoupons(gid: String): PlaceCouponResponse = call { service.getCoupons(gid) }

    /** The page [page] of the place [gid]'s designers; a failed call throws its [PlaceApiError]. */
    suspend fun getDesigners(gid: String, page: Int): PlaceDesignersResponse =
        call { service.getDesigners(gid, "", page, null, null) }

    /** The place [gid]'s photos from [offset], [limit] of them; a failed call throws its [PlaceApiError]. */
    suspend fun getImages(gid: String, offset: Int, limit: Int): PlaceImagesResponse =
        call { service.getImages(gid, "", "", offset, limit) }

    /** The designer [designerId] of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getDesignerDetail(gid: String, designerId: String): DesignerDetailResponse =
        call { service.getDesignerDetail(gid, designerId) }

    /** The menus of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getMenus(gid: String): PlaceMenuResponse = call { service.getMenus(gid) }

    /** The menus the visitors of the place [gid] posted; a failed call throws its [PlaceApiError]. */
    suspend fun getUserMenus(gid: String): PlaceMenuResponse = call { service.getUserMenus(gid) }

    /** The course menus of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getCourseMenus(gid: String): PlaceMenuResponse = call { service.getCourseMenus(gid) }

    /** The menu-book photos of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getMenuBook(gid: String): PlaceMenuBookResponse = call { service.getMenuBook(gid) }

    /** The place [gid]'s course plans for [date], [time] and [person]; a failed call throws its [PlaceApiError]. */
    suspend fun getCoursePlans(gid: String, date: String, time: String, person: Int?): PlaceCoursePlanResponse =
        call { service.getCoursePlans(gid, "", date, time, person) }

    /** The first page of the place [gid]'s styles; a failed call throws its [PlaceApiError]. */
    suspend fun getStyles(gid: String): BeautyStyleResponse =
        call { service.getStyles(gid, emptyList(), emptyList(), emptyList(), emptyList(), "", null, null) }

    /** The first [limit] of the place [gid]'s reviews in [sort] order; a failed call throws its [PlaceApiError]. */
    suspend fun getReviews(gid: String, sort: String, limit: Int): PlaceReviewsResponse =
        call { service.getReviews(gid, sort, null, null, null, limit) }

    /** The places recommended near the place [gid] at [lat], [lon]; a failed call throws its [PlaceApiError]. */
    suspend fun getRecommendedPlaces(gid: String, lat: Double, lon: Double): PlaceRecommendPlaceResponse =
        call { service.getRecommendedPlaces(gid, null, lat, lon, "") }

    /** The style [styleId] of the place [gid]; a failed call throws its [PlaceApiError]. */
    suspend fun getStyleDetail(gid: String, styleId: String): BeautyStyleResponse.StyleItem =
        call { service.getStyleDetail(gid, styleId) }

    /** The place [gid]'s designers who can do the style [styleId], but its main designer; a failed call throws its [PlaceApiError]. */
    suspend fun getStyleDesigners(gid: String, styleId: String): PlaceDesignersResponse =
        call { service.getDesigners(gid, styleId, null, null, true) }

    /** The holidays from [from] to [to] (days as "yyyyMMdd"); a failed call throws its [PlaceApiError]. */
    suspend fun getHolidays(from: String, to: String): HolidayResponse = call { commonService.getHolidays(from, to) }

    /** The menu [menuId]; a failed call throws its [PlaceApiError]. */
    suspend fun getMenu(menuId: String): MenuEndBaseResponse = call { menuService.getMenu(menuId) }

    /** The menu [menuId]'s reviews in the order [sort], from [offset], [limit] of them; a failed call throws its [PlaceApiError]. */
    suspend fun getMenuReviews(menuId: String, sort: String, offset: Int, limit: Int): MenuEndReviewResponse =
        call { menuService.getMenuReviews(menuId, sort, false, offset, limit) }

    /** The place [jbuId]'s menus but [menuId]; a failed call throws its [PlaceApiError]. */
    suspend fun getOtherMenus(jbuId: String, menuId: String): MenuEndOtherMenuResponse =
        call { menuService.getOtherMenus(jbuId, menuId) }

    private inline fun <T> call(request: () -> Response<T>): T {
        val response = try {
            request()
        } catch (e: IOException) {
            throw PlaceApiError.Network(e)
        }
        if (!response.isSuccessful) {
            throw PlaceApiError.Http(response)
        }
        return response.body() ?: throw PlaceApiError.Empty
    }

    /** The API's dates: a day ("2024-07-05") or a time with its offset ("2024-07-05T17:33:17+09:00"). */
    private object PlaceDateAdapter : JsonAdapter<Date>() {
        @Synchronized
        override fun fromJson(reader: JsonReader): Date? {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }
            val text = reader.nextString()
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text)
            } catch (e: ParseException) {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text)
            }
        }

        @Synchronized
        override fun toJson(writer: JsonWriter, value: Date?) {
            writer.value(value?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(it) })
        }
    }
}
