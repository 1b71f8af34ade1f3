/*
 * Concrete binding for the search result list whose only bound work is sizing the drawables of the
 * result count text. invalidateAll sets dirty bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flags under the lock and, when that bit was set, passes 20 and 20 to the drawable
 * size helper for resultCountText. Within this class only invalidateAll marks the flags, so the
 * size is reapplied only after an invalidation. The static table maps twenty-one view ids to slots
 * 2 through 22 of the mapped view array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.RailAdView;
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdView;
import jp.co.weltalin.android.apps.transit.keep.TaxiView;
import jp.co.weltalin.android.apps.transit.ui.compose.components.nearme.NearMeView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.list.DetourLineView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.SearchBtnView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.AfterFinalBtnView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.PreNextHeaderView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.RouteTitleView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchErrorView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SortTabView;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class SearchResultListBindingImpl extends SearchResultListBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Dirty bits guarded by this object's lock; bit 0x1 means the drawable size must be applied
	 * again.
	 */
	public long mDirtyFlags;
	static {
		final SparseIntArray viewsWithIds1 = new SparseIntArray();
		viewsWithIds1.put(R.id.search_result_list_scroll_view, 2);
		viewsWithIds1.put(R.id.result_list_root, 3);
		viewsWithIds1.put(R.id.rail_ad, 4);
		viewsWithIds1.put(R.id.suggest_content, 5);
		viewsWithIds1.put(R.id.route_title, 6);
		viewsWithIds1.put(R.id.detour_content, 7);
		viewsWithIds1.put(R.id.header, 8);
		viewsWithIds1.put(R.id.sort_tab, 9);
		viewsWithIds1.put(R.id.variation_result_layout, 10);
		viewsWithIds1.put(R.id.return_normal_search, 11);
		// This id is taken from another package's R class but still maps to a slot, 12, like the
		// local ids.
		viewsWithIds1.put(jp.co.weltalin.android.customlog.R.id.progress, 12);
		viewsWithIds1.put(R.id.search_result_list, 13);
		viewsWithIds1.put(R.id.variation_layout, 14);
		viewsWithIds1.put(R.id.search_variation, 15);
		viewsWithIds1.put(R.id.search_error, 16);
		viewsWithIds1.put(R.id.near_me, 17);
		viewsWithIds1.put(R.id.taxi, 18);
		viewsWithIds1.put(R.id.search_result_list_bottom_ad_layout, 19);
		viewsWithIds1.put(R.id.search_result_list_bottom_ad, 20);
		viewsWithIds1.put(R.id.after_final_btn, 21);
		viewsWithIds1.put(R.id.search_btn, 22);
		sViewsWithIds = viewsWithIds1;
	}
	public SearchResultListBindingImpl(final DataBindingComponent bindingComponent, final View root, final AfterFinalBtnView afterFinalButton, final DetourLineView detourLine, final TextView resultCountText, final PreNextHeaderView preNextHeader, final NearMeView nearMe, final ProgressBar progress, final RailAdView railAd, final LinearLayout resultListRoot, final TextView suggestContent, final RouteTitleView routeTitle, final SearchBtnView searchButton, final SearchErrorView searchError, final SearchResultListView searchResultList, final SearchResultListBottomAdView bottomAd, final FrameLayout variationLayout, final NestedScrollView scrollView, final TextView returnNormalSearch, final SortTabView sortTab, final LinearLayout variationResultLayout, final SwipeRefreshLayout refreshLayout, final TaxiView taxi, final LinearLayout headerLayout, final LinearLayout suggestLayout) {
		// Forwards all twenty-three views in the parent's positional order; a swap between views
		// of the same type would compile but bind the wrong field.
		super(bindingComponent, root, afterFinalButton, detourLine, resultCountText, preNextHeader, nearMe, progress, railAd, resultListRoot, suggestContent, routeTitle, searchButton, searchError, searchResultList, bottomAd, variationLayout, scrollView, returnNormalSearch, sortTab, variationResultLayout, refreshLayout, taxi, headerLayout, suggestLayout);
	}
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// The lock makes the read consistent with concurrent writers of the flags.
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Overwrites the flags with the one bit this binding uses, so the next pass always
			// resizes the drawables.
			this.mDirtyFlags = 1;
		}
		this.requestRebind();
	}
	@Override
	public final boolean setVariable(final int variableId, @Nullable final Object variable) {
		return true;
	}
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}
	@Override
	public final void executeBindings() {
		long dirtyFlagsLocal;
		synchronized (this) {
			// Copying and zeroing together under the lock means an invalidateAll that arrives
			// meanwhile lands in the fresh flags and triggers its own pass instead of being lost.
			dirtyFlagsLocal = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Example: right after invalidateAll the local copy is 0x1, so the size is applied; a
		// later pass with no new invalidation sees 0 and leaves the view alone.
		if ((dirtyFlagsLocal & 0x1L) != 0L) {
			// Width and height are both passed as 20; the helper decides how they are applied.
			ViewBindings2.DrawableSizeBindings.setDrawableSize(this.resultCountText, 20, 20);
		}
	}
}
