package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.ad.ui.AdLoader
import app.ad.ui.IconOverlayAdPresenter
import app.ad.ui.YdnAdAutoSizeClickListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

/**
 * An image ad whose height follows its image: the image fills the width and keeps its aspect ratio.
 */
class YdnAdAutoSizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomConstraintLayout(context, attrs, defStyleAttr), AdLoader {

    class Binding(private val root: View) : ViewBinding {
        val image: ImageView = root.findViewById(R.id.image_large)
        val imarkLayout: FrameLayout = root.findViewById(R.id.imark_layout)

        override fun getRoot(): View = root
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_ydn_ad_auto_size, this, true))

    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        // Click handling and the overlay are applied only after the image loads.
        Picasso.get().load(adData.imageStandardUrl).into(binding.image, object : Callback {
            override fun onSuccess() {
                binding.root.setOnClickListener(YdnAdAutoSizeClickListener(this@YdnAdAutoSizeView, adData))
                val presenter = IconOverlayAdPresenter(context, binding.imarkLayout, feedbackListener)
                presenter.clearAds()
                presenter.showIconOverlay(adData)
                callback?.onSuccess()
            }

            override fun onError(e: Exception?) {
                callback?.onError(e)
            }
        })
    }
}
