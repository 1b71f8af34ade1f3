package jp.co.weltalin.android.apps.transit.api.data

import com.google.gson.annotations.SerializedName

/** The priced areas around one airport, each with the mesh codes it covers. */
data class NearMeAreas(
    @SerializedName("areas")
    val areas: List<Area> = emptyList()
) {
    data class Area(
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("mesh")
        val meshList: List<Long> = emptyList()
    )
}
