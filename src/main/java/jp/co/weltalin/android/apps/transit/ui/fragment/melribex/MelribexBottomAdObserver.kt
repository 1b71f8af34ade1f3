/*
 * Turns each ad UI state from AdViewModel into changes on the fragment's bottom ad view.
 * Not-displayed and error states hide the view, loading calls onLoading, and success picks a view
 * by the ad's design code. For most codes the chosen view is both an AdLoader and a
 * CustomConstraintLayout. load passes the ad data to it together with a
 * MelribexBottomAdImageCallback built from the code, the data, the bottom view and that layout.
 * The fragment's binding must be non-null whenever a state arrives.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import app.ad.ui.AdLoader
import ads.model.NativeAdData as AdBody
import android.view.View
import androidx.lifecycle.Observer
import jp.co.weltalin.android.apps.transit.ad.MelribexBottomAdImageCallback
import jp.co.weltalin.android.apps.transit.ad.MelribexBottomAdView
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode
import jp.co.weltalin.android.apps.transit.ad.YdaTextLarge
import jp.co.weltalin.android.apps.transit.ad.YdnInfeed001ImageSize600View
import jp.co.weltalin.android.apps.transit.ad.YdnInfeed002FullWidthImageView
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import app.melreno.melribex.AdViewModel
import app.melreno.melribex.AdViewModel.AdUiState

class MelribexBottomAdObserver(
    val fragment: MelribexFragment
) : Observer<AdViewModel.AdUiState?> {
    @SuppressWarnings("CyclomaticComplexity")
    override fun onChanged(uiState: AdViewModel.AdUiState?) {
        // A null state or any other subtype falls to the final branch and leaves the view as it
        // is.
        when (uiState) {
            is AdUiState.AdUiStateNotDisplayed,
            is AdUiState.AdUiStateError -> {
                fragment.binding!!.bottomAdView.binding.root.visibility = View.GONE
            }
            is AdUiState.AdUiStateLoading -> {
                fragment.binding!!.bottomAdView.onLoading()
            }
            is AdUiState.AdUiStateSuccess -> {
                fragment.binding!!.bottomAdView.let { bottomAdView ->
                    val adData = uiState.adData
                    // The ad data is stored on the bottom view before any loading, so it is set
                    // even for design codes that end up hidden.
                    bottomAdView.adData = adData

                    val code = YdaAdDesignCode.fromDesignCode(adData.designCode)
                    // LIST150, LIST300 and every code in the dynamic set render into the existing
                    // ydnAdView from the binding, which is passed as both loader and layout.
                    when (code) {
                        YdaAdDesignCode.LIST150,
                        YdaAdDesignCode.LIST300 -> {
                            load(adData, bottomAdView.binding.ydnAdView, bottomAdView.binding.ydnAdView, bottomAdView, code)
                        }
                        else -> if (YdaAdDesignCode.dynamic.contains(code)) {
                            load(adData, bottomAdView.binding.ydnAdView, bottomAdView.binding.ydnAdView, bottomAdView, code)
                        } else when (code) {
                            // These three codes each build a fresh view with the bottom view's
                            // context. This method does not add it to the hierarchy; the callback
                            // receives it as the layout.
                            YdaAdDesignCode.INFEED_001 -> {
                                val v = YdnInfeed001ImageSize600View(bottomAdView.context)
                                load(adData, v, v, bottomAdView, code)
                            }
                            YdaAdDesignCode.INFEED_002 -> {
                                val v = YdnInfeed002FullWidthImageView(bottomAdView.context)
                                load(adData, v, v, bottomAdView, code)
                            }
                            YdaAdDesignCode.DISPLAY_TEXT_LARGE -> {
                                val v = YdaTextLarge(bottomAdView.context)
                                load(adData, v, v, bottomAdView, code)
                            }
                            // DRENDER goes through the bottom view's adPresenter instead of an
                            // AdLoader, and the bottom view's root is hidden right after that
                            // call.
                            YdaAdDesignCode.DRENDER -> {
                                bottomAdView.adPresenter.load(adData)
                                bottomAdView.binding.root.visibility = View.GONE
                            }
                            else -> {
                                bottomAdView.binding.root.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            else -> {
                // ignore
            }
        }
    }

    private fun load(
        adData: AdBody,
        v: AdLoader,
        layout: CustomConstraintLayout,
        root: MelribexBottomAdView,
        code: YdaAdDesignCode
    ) {
        // The load options come from the bottom view, so every design code loads with the same
        // options.
        v.loadAd(adData, MelribexBottomAdImageCallback(code, adData, root, layout), root.adLoadOptions)
    }
}
