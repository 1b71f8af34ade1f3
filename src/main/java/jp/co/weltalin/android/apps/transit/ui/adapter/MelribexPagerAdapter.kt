/*
 * Builds the tab pages of a pager with one page per MelribexPage entry, turning each position into
 * a fragment and a tab title through MelribexPage.fromPosition. The train page receives the
 * caller's argument bundle, and the flight page gets no arguments. When showNewBadge is set, the
 * flight tab title gets a NEW badge image appended. A position that resolves to no page gets a
 * train-style fragment with an empty bundle and a null title.
 */
package jp.co.weltalin.android.apps.transit.ui.adapter

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFlightFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class MelribexPagerAdapter(
    fm: FragmentManager,
    private val args: Bundle?,
    private val showNewBadge: Boolean,
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // The page count is the enum size, so in-range positions should resolve to a page, and the
        // null branches only cover positions outside it.
        return MelribexPage.entries.size
    }

    override fun getItem(position: Int): Fragment {
        val melribexPage =
            MelribexPage.fromPosition(position)
        return when (melribexPage) {
            MelribexPage.FLIGHT -> MelribexFlightFragment()
            MelribexPage.TRAIN -> MelribexFragment().apply {
                // A null args is replaced by an empty Bundle, so the train fragment always has
                // arguments set.
                arguments = args ?: Bundle()
            }
            null -> MelribexFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (MelribexPage.fromPosition(position)) {
            MelribexPage.FLIGHT ->  {
                val pageTitle = ResourceTimeUtils.getStringRes(R.string.melribex_tab_title_flight)
                if (showNewBadge) {
                    createNewFlagText(pageTitle)
                } else {
                    pageTitle
                }
            }
            MelribexPage.TRAIN -> {
                ResourceTimeUtils.getStringRes(R.string.melribex_tab_title_train)
            }
            /* MelribexPage以外は何も表示しない。*/
            null -> null
        }
    }

    /* タイトル末尾にNEWバッジ画像を付けた文字列を作る。画像が取得できなければタイトルをそのまま返す */
    private val createNewFlagText: (String) -> CharSequence = { title: String ->
        val text = title + "  "
        val spannableString = SpannableString(text)

        /*最後にNEW印を表示するためのImageスパン生成*/
        ResourceTimeUtils.getDrawable(R.drawable.icn_badge_new)?.let {
            // Bounds are set to the drawable's own size because ImageSpan draws within the
            // drawable's bounds, which would otherwise be zero-sized.
            it.setBounds(0,0,it.intrinsicWidth, it.intrinsicHeight)
            val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)

            // The span covers only the last character, so a title "Flight" becomes "Flight  "
            // (length 8) with span 7..8; the second space is drawn as the badge and the first
            // stays as a gap.
            spannableString.setSpan(
                imageSpan,
                text.length - 1,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The spanned text is returned when the drawable loads; a null drawable falls through
            // the elvis to the plain title.
            spannableString
        } ?: title

    }

}
