package footer

import jp.co.weltalin.android.maps.place.domain.model.PoiEndActionType

/** One button of the place screen's footer: its action, and whether it is shown disabled. */
data class FooterActionButtonItem(val action: PoiEndActionType, val isDisabled: Boolean)
