/*
 * Vertical container that inflates its list layout and holds the state a screen works with around
 * it: an ad row created up front, a flag for whether that row was added, a selection flag, an
 * item-click callback and an animator.
 */
package jp.co.weltalin.android.apps.transit.ui.view.navi.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;

public class SearchResultListView extends LinearLayout {

	/**
	 * Created together with the view but not attached here; hasAdView records whether it has been
	 * added.
	 */
	public final SearchResultListRowAdView adView = new SearchResultListRowAdView(getContext(), null, 0);

	public OnItemClickListener itemClickListener;

	public boolean selected = false;

	/** Whether the ad row has been added to this list. */
	public boolean hasAdView = false;

	/** The list's animation; the screen cancels it when it stops. */
	public final ValueAnimator animator = new ValueAnimator();

	public boolean isAnimating() {
		// True only while the shared animator is running.
		return animator.isRunning();
	}

	public SearchResultListView(Context context, AttributeSet attrs) {
		// Passes defaultValue, which is 0, meaning no default style attribute.
		this(context, attrs, defaultValue);
	}

	public SearchResultListView(Context context, AttributeSet attrs,
								int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		View.inflate(context, R.layout.view_search_result_list, this);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface OnItemClickListener {
		/**
		 * Gives the listener the clicked position plus two integer lists.
		 */
		void onItemClick(int position, ArrayList<Integer> melribex, ArrayList<Integer> congestion);
	}

	public static final int defaultValue = 0;

}
