/*
 * Handles the reply to a comment request for the spot detail screen. The list is stored on the
 * fragment, and when it is non-empty and the binding exists, each comment becomes an inflated
 * review row added to sectionLayout. Each field of a row is either filled from the comment or has
 * its view hidden, so missing data leaves no blank labels.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import databinding.ListItemReviewBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.CommentData
import app.timer.ui2.DecrementClickListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import collection.CollectionUtils
import java.util.Locale

internal class CommentsCallback(private val fragment: SpotDetailFragment) : Callback<CommentData> {

    override fun onResponse(call: Call<CommentData>, response: Response<CommentData>) {
        val data = response.body()
        // Stored even when null, so a reply without a body clears comments held earlier by the
        // fragment.
        fragment.comments = data?.comments
        if (!CollectionUtils.isEmpty(data?.comments) && fragment.comments != null) {
            val binding = fragment.binding
            // With no binding nothing is drawn, but the stored comments remain.
            if (binding != null) {
                binding.bottomDivider.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
                fragment.comments?.let {
                    for (comment in it) {
                        comment?.let {
                            // Inflated without a parent so the row can be added to sectionLayout
                            // below.
                            val itemReviewBinding = DataBindingUtil.inflate<ListItemReviewBinding>(
                                fragment.mInflater,
                                R.layout.list_item_review,
                                null,
                                false
                            )

                            if (!TextUtils.isEmpty(comment.title)) {
                                itemReviewBinding.titleView.text = comment.title
                            } else {
                                itemReviewBinding.titleView.visibility = View.GONE
                            }

                            // A rating of 3.75 sets the bar to 3.75 and the text to "3.8";
                            // Locale.JAPAN keeps a period as the decimal mark.
                            comment.rating?.let {
                                itemReviewBinding.ratingBar.rating = it.toFloat()
                                itemReviewBinding.ratingText.text =
                                    String.format(Locale.JAPAN, "%.1f", it)
                            } ?: run {
                                itemReviewBinding.ratingBar.visibility = View.GONE
                                itemReviewBinding.ratingText.visibility = View.GONE
                            }

                            if (!TextUtils.isEmpty(comment.body)) {
                                // Each run of newline characters becomes one space, so "a\n\nb"
                                // shows as "a b".
                                itemReviewBinding.bodyView.text = comment.body?.replace("\\n+".toRegex(), " ")
                            } else {
                                itemReviewBinding.bodyView.visibility = View.GONE
                            }

                            val updatedate = comment.updatedate
                            // Only the first ten characters are shown; a value shorter than ten is
                            // hidden rather than shown in part.
                            if (!TextUtils.isEmpty(updatedate) && updatedate != null && updatedate.length >= 10) {
                                itemReviewBinding.dateView.text = updatedate.substring(0, 10)
                            } else {
                                itemReviewBinding.dateView.visibility = View.GONE
                            }

                            if (!TextUtils.isEmpty(comment.author)) {
                                itemReviewBinding.authorView.text = comment.author
                            } else {
                                itemReviewBinding.authorView.visibility = View.GONE
                            }
                            if (!TextUtils.isEmpty(comment.copyright?.name) && !TextUtils.isEmpty(comment.url)) {
                                itemReviewBinding.copyrightView.text = comment.copyright?.name
                                itemReviewBinding.copyrightView.isClickable = true
                                itemReviewBinding.copyrightView.setOnClickListener(CommentUrlClickListener(fragment, comment))
                            } else {
                                itemReviewBinding.copyrightView.visibility = View.GONE
                            }
                            binding.sectionLayout.addView(itemReviewBinding.root)
                        }
                    }

                    // Set once, after all rows are added, and only when at least one comment list
                    // was shown.
                    binding.sectionText.setOnClickListener(DecrementClickListener(1, fragment))
                }
            }
        }
    }

    /**
     * Errors are ignored, so the section and the stored comments keep their earlier state.
     */
    override fun onFailure(call: Call<CommentData>, t: Throwable) {

    }
}
