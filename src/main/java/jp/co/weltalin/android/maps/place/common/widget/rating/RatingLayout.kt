/*
 * Shows a review summary made of an overall rating, a five-bar distribution graph and a review
 * count. The layout switches between a graph variant and a compact rating-bar variant depending on
 * the review count. The constructor inflates the layout and collects the five bars in order. In
 * edit mode no binding is created, so setRatingData returns at once there. Otherwise setRatingData
 * hides the whole view when the rating is not positive, scales each bar against the largest
 * distribution count, and then toggles the left (graph) and right (compact) elements at a
 * threshold of ten reviews.
 */
package jp.co.weltalin.android.maps.place.common.widget.rating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.RatingLayoutBinding
import format.formatCount
import format.formatRating
import jp.co.weltalin.android.apps.transit.R
import review.RatingSummary

class RatingLayout : ConstraintLayout {

    /**
     * Bar i shows distribution[i], so this order must match the order of the distribution list.
     */
    lateinit var ratingProgressbarArray: Array<ProgressBar>
    lateinit var binding: RatingLayoutBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The preview path inflates without a binding, so binding stays uninitialized here.
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.view_rating_layout, this, true)

            ratingProgressbarArray = arrayOf(
                findViewById(R.id.pbRating1),
                findViewById(R.id.pbRating2),
                findViewById(R.id.pbRating3),
                findViewById(R.id.pbRating4),
                findViewById(R.id.pbRating5)
            )
        } else {
            binding = RatingLayoutBinding.inflate(LayoutInflater.from(context), this, true).also {
                ratingProgressbarArray = arrayOf(
                    it.pbRating1,
                    it.pbRating2,
                    it.pbRating3,
                    it.pbRating4,
                    it.pbRating5
                )
            }
        }
    }

    /**
     * 評価タブ下部の評価状況の表示をセットアップさせる。
     *
     * review_number_estimate フォーマットを設定しておく
     *
     * @param data レビューの集計データ
     */
    fun setRatingData(data: RatingSummary) {
        // Guards both the edit-mode case and any call made before inflation has finished.
        if (this::binding.isInitialized.not() || this::ratingProgressbarArray.isInitialized.not()) return

        val distribution = data.distribution
        // Every bar is scaled against the largest distribution count. An empty
        // distribution gives 0.
        val maxNumberOfReport = distribution.maxOrNull() ?: 0
        val reviewCount = data.reviewCount
        val formattedReviewCount = context.getString(R.string.review_number_estimate, reviewCount.formatCount())
        val rating = data.rating

        // Zero, negative and NaN ratings all hide the view, and the bars and texts are left
        // untouched.
        if ((rating > 0).not()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        for (i in distribution.indices) {
            if (i < ratingProgressbarArray.size) {
                val progressbar = ratingProgressbarArray[i]
                // Example: with counts 2,0,5,1,8 the max is 8, so the first bar fills 2/8. If
                // every count is 0, the max is 0 and every bar stays empty.
                progressbar.max = maxNumberOfReport
                progressbar.progress = maxNumberOfReport
                progressbar.progress = distribution[i]
            } else {
                // バーの数を超える分布がある場合は以降の表示更新を行わない
                return
            }
        }

        // 10件以上のレビュー評価がある場合はグラフと総合評価を表示させる
        val reviewMoreThan10 = reviewCount >= 10
        val hasReview = reviewCount > 0

        binding.rbOverallRatingLeft.isVisible = reviewMoreThan10
        // Exactly one of the two rating bars is visible. Example: 12 reviews shows the left bar
        // and graph, while 9 reviews shows the right bar and count.
        binding.rbReviewOverallRight.isVisible = reviewMoreThan10.not()

        // グラフ表示用
        binding.clRatingGraph.isVisible = reviewMoreThan10
        binding.tvReviewCountLeft.isVisible = reviewMoreThan10 && hasReview

        // 総合評価表示用
        binding.tvReviewCountRight.isVisible = reviewMoreThan10.not() && hasReview
        // With 0 reviews, the right rating bar still shows but both count texts stay hidden.
        binding.llReviewRatingBar.isVisible = reviewMoreThan10.not()

        // 総合評価の表示
        binding.tvOverallRating.text = rating.formatRating()
        binding.rbOverallRatingLeft.rating = rating

        // レビュー件数の表示
        binding.tvReviewCountLeft.text = formattedReviewCount
        // 10件未満のレビュー評価を表示させる
        binding.tvReviewCountRight.text = formattedReviewCount
        binding.rbReviewOverallRight.rating = rating

        // Viewを再描画させる
        postInvalidate()
    }
}
