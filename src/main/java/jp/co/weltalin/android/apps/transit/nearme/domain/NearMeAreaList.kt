package jp.co.weltalin.android.apps.transit.nearme.domain

import app.nearme.price.NearMeArea
import jp.co.weltalin.android.apps.transit.api.data.NearMeAreas
import java.io.Serializable

data class NearMeAreaList(val areas: List<NearMeArea>) : Serializable {
    /** The area with the lowest price, or null for an empty list. */
    val cheapest: NearMeArea?
        get() = areas.minByOrNull { it.price }

    /** The areas that hold the mesh, or null when none does. */
    operator fun get(mesh: Long): NearMeAreaList? =
        areas.filter { mesh in it.meshList }.takeIf { it.isNotEmpty() }?.let { NearMeAreaList(it) }

    companion object {
        fun from(areas: NearMeAreas): NearMeAreaList =
            NearMeAreaList(areas.areas.map { NearMeArea(it.price, it.meshList) })
    }
}
