/*
 * Sizes and shows a native ad once its image has loaded. bindYdaNativeAd hides the container and
 * passes this callback to the ad view's loadAd. On success the callback sets the layout's height
 * by design code, makes the container visible and starts measurement for adData. On error the
 * container is hidden.
 */
package app.iccard.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData
import app.ad.size.ScreenWidthProvider
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

class AdImageLoadCallback(
    private val designCode: YdaAdDesignCode,
    private val adData: NativeAdData,
    private val container: FrameLayout,
    private val layout: CustomConstraintLayout,
) : Callback {
    override fun onSuccess() {
        when (designCode) {
            // For the two image designs the height is the value from scaledWidth, for example 300
            // gives MATCH_PARENT by 300 px; a null result leaves the layout params unchanged.
            YdaAdDesignCode.YdnImage001,
            YdaAdDesignCode.RandfImage001,
            -> ScreenWidthProvider.run { adData.scaledWidth(container.context) }?.let { scaledWidth ->
                layout.layoutParams = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    scaledWidth,
                )
            }

            // Every in-feed dynamic design gets the same fixed pixel height, read from the
            // native_ad_height_100 dimension.
            YdaAdDesignCode.YdnInFeedDynamic001,
            YdaAdDesignCode.YdnInFeedDynamic002,
            YdaAdDesignCode.YdnInFeedDynamic003,
            YdaAdDesignCode.YdnInFeedDynamic004,
            YdaAdDesignCode.YdnInFeedDynamic005,
            YdaAdDesignCode.YdnInFeedDynamic006,
            YdaAdDesignCode.YdnInFeedDynamic007,
            YdaAdDesignCode.YdnInFeedDynamic008,
            -> layout.layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                container.context.resources.getDimensionPixelSize(R.dimen.native_ad_height_100),
            )

            else -> Unit
        }
        // Visibility is set only after the sizing above, so the container appears already sized,
        // and it is set for every design code.
        container.visibility = VISIBLE
        // AdViewHost.onDismissed later calls finishMeasurement for the same adData.
        NativeAdMeasurement.startMeasurement(layout, adData)
    }

    override fun onError(e: Exception?) {
        // No measurement is started on this path.
        container.visibility = GONE
    }
}
