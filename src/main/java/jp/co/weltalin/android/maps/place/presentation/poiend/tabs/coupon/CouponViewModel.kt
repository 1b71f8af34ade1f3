package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.domain.model.place.Coupon
import kotlinx.coroutines.launch
import jp.co.weltalin.android.maps.place.data.repository.place.response.Coupon as CouponResponse

/** The coupon tab's state: loads the coupons of the place [poiId] into [coupons] (none when the call fails). */
class CouponViewModel(poiId: String, repository: PoiEndRepository) : ViewModel() {

    val coupons = MutableLiveData<List<Coupon>>()

    init {
        viewModelScope.launch {
            coupons.value = try {
                repository.getCoupons(poiId).items.map { it.toCoupon() }
            } catch (e: PlaceApiError) {
                emptyList()
            }
        }
    }

    class CouponViewModelFactory(private val poiId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
            CouponViewModel(poiId, PoiEndRepository()) as T
    }
}

private fun CouponResponse.toCoupon() = Coupon(
    id,
    providerName,
    imageUrlMap?.origin,
    url,
    availableDateTo,
    Coupon.TargetUserType.values().firstOrNull { it.name == targetUserType } ?: Coupon.TargetUserType._UNKNOWN,
    Coupon.Title(couponTitle.fullText, couponTitle.number, couponTitle.unit, couponTitle.suffix1, couponTitle.suffix2),
    Coupon.Type.values().firstOrNull { it.name == couponType } ?: Coupon.Type._UNKNOWN
)
