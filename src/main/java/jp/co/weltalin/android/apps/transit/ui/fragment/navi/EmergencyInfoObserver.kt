/*
 * Renders up to three emergency banners from an observed EmergencyAlerts value into the fragment's
 * bound emgViews, then tells the search helper whether any banner is showing. A banner is shown
 * only when its alert is present and isCloseTimeExpired returns true for that view's closeState;
 * otherwise it is set to GONE, and a null value hides all three. The first banner shows intensity,
 * message, epicenter and a dated title. The second changes its styling by alert level, and the
 * third changes layout and clickability depending on whether article and url are empty. Images
 * load through Coil's singleton loader.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.ImageViewTarget
import app.emergency.EmergencyAlerts
import jp.co.weltalin.android.apps.transit.R
import app.emg.click.Emg1ClickListener
import app.emg.click.Emg1LinkClickListener
import app.emg.click.Emg2ClickListener
import app.emg.click.Emg2LinkClickListener
import app.emg.click.Emg3ClickListener
import app.emg.click.Emg3LinkClickListener

/**
 * 緊急情報のObserver
 */
class EmergencyInfoObserver(val fragment: NaviSearchFragment) :
    Observer<EmergencyAlerts?> {
    /**
     * Runs on every change of the observed value. Every path sets each banner's visibility, so a
     * banner whose alert has gone away is hidden on the next emission.
     */
    override fun onChanged(alerts: EmergencyAlerts?) {
        val alertView = fragment.viewBinding.emgViews
        val emergency3View = alertView.emg3View
        val emergency2View = alertView.emg2View
        val emergency1View = alertView.emg1View
        // 緊急情報
        if (alerts != null) {
            // Emergency1
            val emergency1 = alerts.emg1
            // The closeState stored on the view is passed to isCloseTimeExpired, and the banner
            // appears only when that returns true. A null emg1 falls to the else branch and hides
            // the view.
            if (emergency1 != null && emergency1.isCloseTimeExpired(emergency1View.closeState)) {
                emergency1View.visibility = View.VISIBLE

                // 最大震度
                val maxSeismicIntensity =
                    emergency1View.findViewById<TextView>(R.id.seismic_intensity)
                maxSeismicIntensity.text = emergency1.maxSeismicIntensity

                // メッセージ
                val messageView = emergency1View.findViewById<TextView>(R.id.emg1_message)
                messageView.text = emergency1.text

                // 震源地・地域
                val epicenterView = emergency1View.findViewById<TextView>(R.id.emg1_epicenter)
                val epicenterAreaName = emergency1.epicenterAreaName
                // The whole area name is bolded. The suffix appended below for category 1 is added
                // after the span, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it at regular weight.
                val spannable = SpannableStringBuilder(epicenterAreaName)
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    epicenterAreaName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (emergency1.category == 1) {
                    spannable.append(emergency1View.context.getString(R.string.appemg_emg1_area_etc))
                }
                epicenterView.text = spannable

                // タイトル
                val textTitle = emergency1View.context.getString(R.string.appemg_emg1_title_heading)
                // The date is formatted as month and hour without padding and day and minute
                // padded to two digits, with Japanese unit markers. The result is inserted into
                // the title string resource.
                val textTblDate =
                    emergency1View.context.getString(
                        R.string.appemg_emg1_title,
                        DateFormat.format("M月dd日H時mm分", emergency1.date)
                            .toString()
                    )
                val tilteView = emergency1View.findViewById<TextView>(R.id.emg1_title)
                // Heading and dated text are joined into one string, and only the first
                // textTitle.length characters, which hold the heading, are bolded.
                val titleSpannable =
                    SpannableString(
                        StringBuilder().append(textTitle).append(textTblDate).toString()
                    )
                titleSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    textTitle.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tilteView.text = titleSpannable

                // epicenterキャプション
                val epicenterCaptionView =
                    emergency1View.findViewById<TextView>(R.id.emg1_epicenter_caption)
                // The caption uses the same category test as the area suffix above, so both change
                // together when category is 1.
                epicenterCaptionView.text =
                    if (emergency1.category == 1) "地域" else "震源地"

                // 画像
                val imageView = emergency1View.findViewById<ImageView>(R.id.emg1_image)
                val image = emergency1.image
                // A null image hides the ImageView. Otherwise the request is queued, and the image
                // arrives after this method has returned.
                if (image != null) {
                    imageView.visibility = View.VISIBLE
                    val imageLoader = SingletonImageLoader.get(imageView.context)
                    val requestBuilder = ImageRequest.Builder(imageView.context)
                    // image.target is cast to String, and any other type throws ClassCastException
                    // here.
                    requestBuilder.data(image.target as String)
                    requestBuilder.target(ImageViewTarget(imageView))
                    imageLoader.enqueue(requestBuilder.build())
                } else {
                    imageView.visibility = View.GONE
                }

                // Listener
                val closeView = emergency1View.findViewById<ImageView>(R.id.emg1_close)
                // Listeners are created again on each change, so they hold the current emergency1
                // and view rather than those from an earlier emission.
                closeView.setOnClickListener(Emg1ClickListener(emergency1View, emergency1))
                emergency1View.setOnClickListener(
                    Emg1LinkClickListener(
                        emergency1View,
                        emergency1
                    )
                )
            } else {
                emergency1View.visibility = View.GONE
            }

            // Emergency2
            val emergency2 = alerts.emg2
            // Uses the same presence and close-state test as the first banner, with this view's
            // own closeState.
            if (emergency2 != null && emergency2.isCloseTimeExpired(emergency2View.closeState)) {
                emergency2View.visibility = View.VISIBLE

                // Views
                val closeView = emergency2View.findViewById<ImageView>(R.id.emg2_close)
                val titleBLView = emergency2View.findViewById<View>(R.id.emg2_title_background)
                val titleView = emergency2View.findViewById<TextView>(R.id.emg2_title)
                val msgView = emergency2View.findViewById<TextView>(R.id.emg2_message)
                val imageView = emergency2View.findViewById<ImageView>(R.id.emg2_image)

                // リソースID
                val emergency2Category = emergency2.level
                val emergency2Text = emergency2.text
                // Level 3 selects the major backgrounds, the major title, the danger text color
                // and the plain close background. Every other level, including unknown values,
                // takes the normal set. Both branches set every styled view, so a banner redrawn
                // after a level change does not keep its old look.
                if (emergency2Category == 3) {
                    emergency2View.setBackgroundResource(R.drawable.appemg_bg_emg2_major)
                    titleBLView.setBackgroundResource(R.drawable.appemg_bg_emg2_title_major)
                    titleView.setText(R.string.appemg_emg2_title_major)
                    msgView.text = emergency2Text
                    msgView.setTextColor(
                        ContextCompat.getColor(
                            emergency2View.context,
                            R.color.appemg_text_danger
                        )
                    )
                    closeView.setBackgroundResource(R.drawable.appemg_bg_close)
                } else {
                    emergency2View.setBackgroundResource(R.drawable.appemg_bg_emg2_normal)
                    titleBLView.setBackgroundResource(R.drawable.appemg_bg_emg2_title_normal)
                    titleView.setText(R.string.appemg_emg2_title_normal)
                    msgView.text = emergency2Text
                    msgView.setTextColor(
                        ContextCompat.getColor(
                            emergency2View.context,
                            R.color.appemg_text_main
                        )
                    )
                    closeView.setBackgroundResource(R.drawable.appemg_bg_close_light)
                }

                // 画像
                val image = emergency2.image
                if (image != null) {
                    imageView.visibility = View.VISIBLE
                    val imageLoader = SingletonImageLoader.get(imageView.context)
                    val requestBuilder = ImageRequest.Builder(imageView.context)
                    requestBuilder.data(image.target as String)
                    requestBuilder.target(ImageViewTarget(imageView))
                    imageLoader.enqueue(requestBuilder.build())
                } else {
                    imageView.visibility = View.GONE
                }

                // Listener
                closeView.setOnClickListener(Emg2ClickListener(emergency2View, emergency2))
                emergency2View.setOnClickListener(
                    Emg2LinkClickListener(
                        emergency2View,
                        emergency2
                    )
                )
            } else {
                emergency2View.visibility = View.GONE
            }

            // Emergency3
            val emergency3 = alerts.emg3
            // The third banner nests its tests. A null alert and a close state that has not
            // expired both end in GONE.
            if (emergency3 != null) {
                if (emergency3.isCloseTimeExpired(emergency3View.closeState)) {
                    emergency3View.visibility = View.VISIBLE

                    // タイトル
                    val titleName = emergency3View.findViewById<TextView>(R.id.emg3_title)
                    titleName.text = emergency3.title

                    // 見出し
                    val heading = emergency3View.findViewById<TextView>(R.id.emg3_heading)
                    heading.text = emergency3.heading

                    // テキスト
                    val articleView = emergency3View.findViewById<TextView>(R.id.emg3_article)
                    val article = emergency3.article
                    val url = emergency3.url
                    // 本文とURLが共に空の場合は非表示
                    if (article.isEmpty() && url.isEmpty()) {
                        articleView.visibility = View.GONE
                    } else {
                        articleView.visibility = View.VISIBLE
                    }
                    // Without a url the banner is made non-clickable and its listener is cleared.
                    // This undoes a link listener set by an earlier emission.
                    if (url.isEmpty()) {
                        articleView.text = article
                        emergency3View.isClickable = false
                        emergency3View.setOnClickListener(null)
                        articleView.gravity = Gravity.START
                    } else {
                        val color =
                            ContextCompat.getColor(
                                emergency3View.context,
                                R.color.appemg_text_link
                            )
                        // With a url, the link text from a resource is colored. When article is
                        // empty, the link text stands alone and is centered. Otherwise it is
                        // appended after the article, and the color runs from article.length to
                        // the end. For example, a 10-character article with a 4-character link
                        // string is colored over positions 10 to 14.
                        if (article.isEmpty()) {
                            val spannable =
                                SpannableString(emergency3View.context
                                    .getString(R.string.appemg_emg3_link))
                            spannable.setSpan(
                                ForegroundColorSpan(color),
                                0,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            articleView.text = spannable
                            articleView.gravity = Gravity.CENTER_HORIZONTAL
                        } else {
                            val spannable =
                                SpannableString(StringBuilder()
                                    .append(article).append(emergency3View.context
                                        .getString(R.string.appemg_emg3_link)).toString())
                            spannable.setSpan(
                                ForegroundColorSpan(color),
                                article.length,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            articleView.text = spannable
                            articleView.gravity = Gravity.START
                        }
                        // Clickability is set back to true in both url branches, after the
                        // url-less branch may have turned it off.
                        emergency3View.isClickable = true
                        emergency3View.setOnClickListener(
                            Emg3LinkClickListener(
                                emergency3View,
                                emergency3
                            )
                        )
                    }

                    // Listener
                    val closeView = emergency3View.findViewById<ImageView>(R.id.emg3_close)
                    closeView.setOnClickListener(
                        Emg3ClickListener(
                            emergency3View,
                            emergency3
                        )
                    )
                } else {
                    emergency3View.visibility = View.GONE
                }
            } else {
                emergency3View.visibility = View.GONE
            }
        } else {
            // A null alerts value hides all three banners at once.
            emergency1View.visibility = View.GONE
            emergency2View.visibility = View.GONE
            emergency3View.visibility = View.GONE
        }

        // 緊急情報の表示有無を通知
        fragment.searchHelper?.let {
            val emgViews = fragment.viewBinding.emgViews
            // isHidden is true only when none of the three is VISIBLE. A view that is INVISIBLE
            // also counts as hidden.
            val isHidden = emgViews.emg1View.visibility != View.VISIBLE &&
                emgViews.emg2View.visibility != View.VISIBLE &&
                emgViews.emg3View.visibility != View.VISIBLE
            it.setEmergencyVisible(!isHidden)
        }
    }
}
