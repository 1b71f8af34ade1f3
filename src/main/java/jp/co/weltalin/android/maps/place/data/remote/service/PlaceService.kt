/*
 * Retrofit declarations for the place endpoints, all under v1/places and keyed by a place
 * identifier in the path. Each suspend function returns the raw Response, so HTTP error statuses
 * reach the caller as values rather than exceptions. Retrofit leaves nullable query parameters out
 * of the URL when they are null, while non-null ones are always sent.
 */
package jp.co.weltalin.android.maps.place.data.remote.service

import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.DesignerDetailResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCouponResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCoursePlanResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceImageCategoriesResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceImagesResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuBookResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceRecommendPlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReservationResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaceService {

    /**
     * Retrofit binds by the annotation name, so the gid placeholder is filled from poiId whatever
     * the Kotlin parameter is called.
     */
    @GET("v1/places/{gid}")
    suspend fun getPlace(
        @Path("gid") poiId: String
    ): Response<PlaceResponse>

    @GET("v1/places/{gid}/coupons")
    suspend fun getCoupons(
        @Path("gid") poiId: String
    ): Response<PlaceCouponResponse>

    /**
     * Each List<String> query becomes one repeated key per element, and an empty list adds
     * nothing; for example, categories [x, y] becomes categories=x&categories=y. page and size are
     * dropped when null.
     */
    @GET("v1/places/{gid}/styles")
    suspend fun getStyles(
        @Path("gid") gId: String,
        @Query("categories") categories: List<String>,
        @Query("gender") gender: List<String>,
        @Query("hairLength") hairLength: List<String>,
        @Query("targetAges") targetAges: List<String>,
        @Query("designerId") designerId: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Response<BeautyStyleResponse>

    @GET("v1/places/{gid}/styles/{styleId}")
    suspend fun getStyleDetail(
        @Path("gid") gId: String,
        @Path("styleId") styleId: String
    ): Response<BeautyStyleResponse.StyleItem>

    /**
     * A null excludeMainDesigner omits the parameter instead of sending false.
     */
    @GET("v1/places/{gid}/designers")
    suspend fun getDesigners(
        @Path("gid") gId: String,
        @Query("styleId") styleId: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("excludeMainDesigner") excludeMainDesigner: Boolean?
    ): Response<PlaceDesignersResponse>

    /**
     * The placeholder here is spelled gId, and Path names are matched exactly, so the annotation
     * and the template must change together.
     */
    @GET("v1/places/{gId}/designers/{designerId}")
    suspend fun getDesignerDetail(
        @Path("gId") gId: String,
        @Path("designerId") designerId: String
    ): Response<DesignerDetailResponse>

    @GET("v1/places/{gid}/reservation")
    suspend fun getReservation(
        @Path("gid") gid: String,
        @Query("ikyuId") ikyuId: String
    ): Response<PlaceReservationResponse>

    /**
     * lat and lon are non-null Doubles and are always sent; placeCategory is omitted when null.
     */
    @GET("v1/places/{gid}/recommended-places")
    suspend fun getRecommendedPlaces(
        @Path("gid") gid: String,
        @Query("placeCategory") placeCategory: Int?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("ikyuId") ikyuId: String
    ): Response<PlaceRecommendPlaceResponse>

    /**
     * sort is required; the two flags and the paging values are optional and disappear from the
     * query when null.
     */
    @GET("v1/places/{gid}/reviews")
    suspend fun getReviews(
        @Path("gid") gid: String,
        @Query("sort") sort: String,
        @Query("showOwnerReply") showOwnerReply: Boolean?,
        @Query("photoOnly") photoOnly: Boolean?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Response<PlaceReviewsResponse>

    @GET("v1/places/{gid}/images/categories")
    suspend fun getImageCategories(
        @Path("gid") gid: String
    ): Response<PlaceImageCategoriesResponse>

    @GET("v1/places/{gid}/images")
    suspend fun getImages(
        @Path("gid") gid: String,
        @Query("category") category: String,
        @Query("sort") sort: String,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Response<PlaceImagesResponse>

    /**
     * This call and getMenuBook key the path by jbuId, spelled jbuid here and jbuId there; each
     * template matches its own annotation.
     */
    @GET("v1/places/{jbuid}/menus")
    suspend fun getMenus(
        @Path("jbuid") jbuId: String
    ): Response<PlaceMenuResponse>

    @GET("v1/places/{jbuId}/menubook")
    suspend fun getMenuBook(
        @Path("jbuId") jbuId: String
    ): Response<PlaceMenuBookResponse>

    /**
     * date and time are sent as plain strings in whatever format the caller passes; person is
     * omitted when null.
     */
    @GET("v1/places/{gid}/plans")
    suspend fun getCoursePlans(
        @Path("gid") gId: String,
        @Query("ikyuId") ikyuId: String,
        @Query("date") date: String,
        @Query("time") time: String,
        @Query("person") person: Int?
    ): Response<PlaceCoursePlanResponse>

    /**
     * getUserMenus and getCourseMenus decode into the same PlaceMenuResponse as getMenus and
     * differ only in the path.
     */
    @GET("v1/places/{gid}/user-menus")
    suspend fun getUserMenus(
        @Path("gid") gid: String
    ): Response<PlaceMenuResponse>

    @GET("v1/places/{gid}/course-menus")
    suspend fun getCourseMenus(
        @Path("gid") gid: String
    ): Response<PlaceMenuResponse>
}
