/*
 * Retrofit declarations for a menu's details, its reviews and the other menus of a place. Each is
 * a suspend call that returns a raw Response, leaving status and body checks to the caller.
 */
package jp.co.weltalin.android.maps.place.data.remote.service

import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndBaseResponse
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndOtherMenuResponse
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndReviewResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MenuService {
    @GET("v1/menus/{menuId}")
    suspend fun getMenu(
        @Path("menuId") menuId: String
    ): Response<MenuEndBaseResponse>

    /**
     * Reviews are paged with offset and limit; all five parameters are non-null, so every request
     * sends sort and photoOnly explicitly.
     */
    @GET("v1/menus/{menuId}/reviews")
    suspend fun getMenuReviews(
        @Path("menuId") menuId: String,
        @Query("sort") sort: String,
        @Query("photoOnly") photoOnly: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<MenuEndReviewResponse>

    /**
     * Looked up by the place's jbuId rather than by a menu path, with excludeMenuId keeping the
     * current menu out of the list.
     */
    @GET("v1/places/{jbuId}/other-menus")
    suspend fun getOtherMenus(
        @Path("jbuId") jbuId: String,
        @Query("excludeMenuId") excludeMenuId: String
    ): Response<MenuEndOtherMenuResponse>
}
