package jp.co.weltalin.android.maps.place.presentation.poiend

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import data.PoiEndRepository
import data.PoiEndUseCase
import kotlin.LazyThreadSafetyMode

public fun Fragment.getPoiEndViewModel(): PoiEndViewModel {
    val lazy = lazy(LazyThreadSafetyMode.NONE) { this }
    return createViewModelLazy(
        PoiEndViewModel::class,
        { lazy.value.viewModelStore },
        {
            val stableObject = lazy.value as? HasDefaultViewModelProviderFactory
            // Falls back to empty extras when the fragment does not provide default ones.
            stableObject?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    ) {
        val gid = arguments?.run {
            getString("BUNDLE_KEY_GID")
        }.orEmpty()
        PoiEndViewModel.Factory(gid, PoiEndRepository(), PoiEndUseCase())
    }.value
}

/** The place screen's view model of [fragment] (the place screen), as [Fragment.getPoiEndViewModel]. */
@JvmName("getPoiEndViewModelOf")
fun getPoiEndViewModel(fragment: Fragment): PoiEndViewModel = fragment.getPoiEndViewModel()

/** The place screen's view model of [fragment] (the place screen), as its tabs find it. */
fun findPoiEndViewModel(fragment: Fragment): PoiEndViewModel = fragment.getPoiEndViewModel()
