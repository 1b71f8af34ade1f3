/*
 * Ad row that loads a native ad's standard image and, in Picasso's success callback, sets the
 * title, label, click listener and icon overlay before telling the caller. compactTitle, fixed at
 * construction, picks one of two title styles: shrinking text with a 20-character cap, or at most
 * two lines ending in an ellipsis. On a failed image load only the caller's callback is told.
 * binding stays unset in edit mode, so loadAd works only on a view inflated at runtime.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.model.NativeAdData
import app.ad.ui.AdLoader
import app.ad.ui.IconOverlayAdPresenter
import app.ad.ui.YdnInfeedWidth65ClickListener
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import databinding.ImageTextBinding
import feedback.FeedbackCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.ShrinkTextRunnable

public class YdnInfeedImageWidth65View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val compactTitle: Boolean = false) : CustomConstraintLayout(context, attrs, defStyleAttr), AdLoader {

    lateinit var binding: ImageTextBinding

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_ydn_infeed_image_width_65, this)
        } else {
            val inflater = LayoutInflater.from(context)
            this.binding = DataBindingUtil.inflate<ImageTextBinding>(inflater, R.layout.view_ydn_infeed_image_width_65, this, true)
        }
    }

    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        val uri = Picasso.get().load(adData.imageStandardUrl)
        uri.into(binding.iconImage, object: Callback {
            override fun onSuccess() {
                if (compactTitle) {
                    val textView = binding.title
                    // Registered before the text is set, but it runs only at the next pre-draw, by
                    // which time the title already holds adData.title.
                    OneShotPreDrawListener.add(textView, ShrinkTextRunnable(textView, textView, 2))

                    //Limit the text to be displayed to 20 characters
                    val filterArray = arrayOfNulls<InputFilter>(1)
                    filterArray[0] = InputFilter.LengthFilter(20)
                    // Replaces any earlier filters. LengthFilter also applies to setText, so a
                    // 30-character title is cut to its first 20.
                    binding.title.filters = filterArray
                } else {
                    // This branch does not remove a length filter, but compactTitle is a
                    // constructor val, so a given view always takes the same branch.
                    binding.title.maxLines = 2
                    binding.title.ellipsize = TextUtils.TruncateAt.END
                }

                binding.title.text = adData.title
                binding.labelText.text = adData.principal
                binding.root.setOnClickListener(YdnInfeedWidth65ClickListener(this@YdnInfeedImageWidth65View, adData))
                val presenter = IconOverlayAdPresenter(context, binding.imarkLayout, feedbackListener)
                presenter.clearAds()
                presenter.showIconOverlay(adData)
                // Success is reported only after every view has been filled in.
                callback?.onSuccess()
            }

            // On failure the texts, click listener and overlay keep whatever they held before.
            override fun onError(e: Exception?) {
                callback?.onError(e)
            }
        })
    }
}
