/*
 * Models the actions the place screen can ask its host to perform, with one subclass per action
 * carrying the data that action needs. The host type in HostConfig picks which ordered button list
 * applies. Each action looks up its button's position in that list when it is created. A host that
 * lacks a given button yields -1 from indexOf, the same value LaunchAction and SelectPoiAction
 * always return. Only KeepAction defines value equality; the other actions compare by identity.
 */
package jp.co.weltalin.android.maps.place.domain.model

import jp.co.weltalin.android.maps.place.domain.model.place.LatLng
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData
import config.HostConfig
import share.ShareContent

sealed class PoiEndActionType {
    companion object {
        /**
         * Positions in this list are what getActionIndex returns for the YMap host; for example,
         * Keep is 4 and OfficialSite is 7.
         */
        val allButtons = listOf(
            ActionButton.FindRoute,
            ActionButton.Navigation,
            ActionButton.Reservation,
            ActionButton.WriteReview,
            ActionButton.Keep,
            ActionButton.Share,
            ActionButton.Phone,
            ActionButton.OfficialSite
        )

        /**
         * CarNavi has no FindRoute, Navigation or WriteReview, so those actions get -1 here; Keep
         * is 2.
         */
        val carNaviButtons = listOf(
            ActionButton.Phone,
            ActionButton.OfficialSite,
            ActionButton.Keep,
            ActionButton.Share,
            ActionButton.Reservation
        )

        /**
         * Transit has no Navigation or WriteReview; FindRoute is 0 and Reservation is 5.
         */
        val transitButtons = listOf(
            ActionButton.FindRoute,
            ActionButton.Phone,
            ActionButton.Keep,
            ActionButton.OfficialSite,
            ActionButton.Share,
            ActionButton.Reservation
        )
    }

    enum class ActionButton {
        FindRoute,
        Navigation,
        Reservation,
        WriteReview,
        Keep,
        Share,
        Phone,
        OfficialSite,
    }

    /**
     * Evaluated in each instance's constructor, so every action reads HostConfig.hostType when it
     * is built and holds one of the shared lists above; the when has no else, so it must name
     * every HostType.
     */
    val actionButtons: List<ActionButton> = when (HostConfig.hostType) {
        HostType.YMap -> allButtons
        HostType.CarNavi -> carNaviButtons
        HostType.Transit -> transitButtons
    }

    /**
     * Position of this action's button in actionButtons, or -1 when the host shows no such button.
     */
    abstract fun getActionIndex(): Int

    class KeepAction constructor(val poiData: PoiData, val isKept: Boolean) : PoiEndActionType() {

        /**
         * The superclass initializer has already set actionButtons before this runs; the result is
         * -1 if the host list has no Keep.
         */
        private val keepIndex = actionButtons.indexOf(ActionButton.Keep)

        override fun getActionIndex() = keepIndex

        /**
         * Equal only when both poiData and isKept match, so the same place with a different isKept
         * is a different value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KeepAction) return false
            if (poiData != other.poiData) return false
            if (isKept != other.isKept) return false
            return true
        }

        /**
         * Uses the same two fields as equals, so equal actions hash alike; the poiData hash is
         * scaled by 31 and isKept adds 1 or 0.
         */
        override fun hashCode(): Int {
            var result = poiData.hashCode()
            result = 31 * result + if (isKept) 1 else 0
            return result
        }

        override fun toString(): String = "Keep(poiData=$poiData, isKept=$isKept)"
    }

    class FindRouteAction constructor(
        val gId: String,
        val name: String,
        val location: LatLng
    ): PoiEndActionType() {
        private val actionIndex = actionButtons.indexOf(ActionButton.FindRoute)

        override fun getActionIndex() = actionIndex
    }

    class NavigationAction constructor(
        val poiData: PoiData
    ): PoiEndActionType() {
        private val navigationIndex = actionButtons.indexOf(ActionButton.Navigation)

        override fun getActionIndex(): Int = navigationIndex
    }

    class ReservationAction constructor(val isReservable: Boolean): PoiEndActionType() {
        private val reservationIndex = actionButtons.indexOf(ActionButton.Reservation)

        override fun getActionIndex() = reservationIndex
    }

    class WriteReviewAction constructor(
        val gId: String,
        val name: String,
        val location: LatLng
    ): PoiEndActionType() {
        private val actionIndex = actionButtons.indexOf(ActionButton.WriteReview)

        override fun getActionIndex() = actionIndex
    }

    class ShareAction constructor(val shareContent: ShareContent): PoiEndActionType() {
        private val shareIndex = actionButtons.indexOf(ActionButton.Share)

        override fun getActionIndex() = shareIndex
    }

    class OfficialSiteAction constructor(val url: String): PoiEndActionType() {
        private val officialSiteIndex = actionButtons.indexOf(ActionButton.OfficialSite)

        override fun getActionIndex() = officialSiteIndex
    }

    class PhoneAction constructor(val tel: String): PoiEndActionType() {
        private val phoneIndex = actionButtons.indexOf(ActionButton.Phone)

        override fun getActionIndex() = phoneIndex
    }

    /** Runs [block] on the place screen once it is started; no button of the host shows it. */
    class LaunchAction constructor(val block: (androidx.fragment.app.Fragment) -> Unit) : PoiEndActionType() {
        override fun getActionIndex() = -1
    }

    /** Selects another place in the host; no button of the host shows it. */
    class SelectPoiAction constructor(
        val gId: String,
        val name: String,
        val location: LatLng
    ) : PoiEndActionType() {
        override fun getActionIndex() = -1
    }
}
