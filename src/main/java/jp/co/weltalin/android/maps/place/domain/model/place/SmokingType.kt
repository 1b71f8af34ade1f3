/*
 * Lists six smoking kinds, including separate rooms and outdoor smoking.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

/** 喫煙種別 */
enum class SmokingType {
    SMOKING,
    NO_SMOKING,
    SMOKING_ROOM,
    HEATED_TOBACCO_SMOKING_ROOM,
    OUTSIDE_SMOKING,
    HOURS_SMOKING;

    companion object {

    }
}
