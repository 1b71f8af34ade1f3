/*
 * Drives a pinned title bar over an address list as it scrolls. When the top visible row is a
 * header, its text becomes the pinned title. When the next row is a header, a negative top margin
 * shifts the bar up so the incoming header pushes it out. In the remaining case the margin is
 * reset to 0. Nothing happens until stickyHeader is set and the list has child views.
 */
package app.transit.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;

public final class StickyHeaderAdapter extends AddressListAdapter<String, AddressDirectoryData.Feature.Property.AddressDirectory> implements AbsListView.OnScrollListener {
	public View stickyHeader;
	public String currentTitle;

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (absListView.getChildCount() == 0) {
			return;
		}
		if (this.stickyHeader == null) {
			return;
		}

		String s;

		if (isHeader(firstVisibleItem)) {
			s = getItem(firstVisibleItem).toString();
			this.currentTitle = s;
			((GrayTitleBar) this.stickyHeader).setTitle(s);
			((View) this.stickyHeader.getParent()).postInvalidate();
		}

		if (isHeader(firstVisibleItem + 1)) {
			// Find the header of the section that is currently on top
			Object header = null;
			for (int pos = firstVisibleItem; pos >= 0; pos--) {
				// Rows with a childIndex of −1 are headers; walking back from the top row finds
				// the header of the section currently shown.
				if (-1 == ((ItemPosition) this.rows.get(pos)).childIndex) {
					header = getItem(pos);
					break;
				}
			}
			this.currentTitle = header.toString();

			int headerHeight = this.stickyHeader.getHeight();
			View next = absListView.getChildAt(1);
			// The second child's top is the space left before the incoming header meets the bar;
			// with no second child, the list height is used.
			int range = next != null ? next.getTop() : absListView.getHeight();
			int margin;
			LinearLayout.LayoutParams params;
			// Push the pinned header up as the next section header reaches it
			if (range < headerHeight) {
				// A header height of 60 with the next row's top at 20 gives a margin of −40,
				// moving the bar up 40 pixels.
				margin = (int) ((float) (range - headerHeight));
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = margin;
				this.stickyHeader.setLayoutParams(params);
				((GrayTitleBar) this.stickyHeader).setTitle(this.currentTitle);
				((View) this.stickyHeader.getParent()).postInvalidate();
			} else {
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = 0;
				this.stickyHeader.setLayoutParams(params);
				((GrayTitleBar) this.stickyHeader).setTitle(this.currentTitle);
				((View) this.stickyHeader.getParent()).postInvalidate();
			}
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = 0;
			this.stickyHeader.setLayoutParams(params);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
