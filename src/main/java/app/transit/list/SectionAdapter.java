/*
 * Flattens sections into one ListView position space. Each lookup walks the sections from 0 and
 * adds one header position plus computeSectionItemCount(s) rows for each section. Subclasses
 * supply the counts, child items and child views. Results are kept in SparseIntArrays and two
 * count fields, which both notify methods wipe, so one of those methods must run after the
 * subclass data changes or lookups go stale. Headers use view type 1 and child rows use view type
 * 0.
 */
package app.transit.list;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

// Each section takes one header row followed by its child rows.
public abstract class SectionAdapter extends BaseAdapter implements SectionListView.SectionItemSource {
	/**
	 * The first two caches are keyed by position and the last two by section; -1 marks a missing
	 * entry.
	 */
	public final SparseIntArray sectionForPositionCache = new SparseIntArray();
	public final SparseIntArray rowInSectionCache = new SparseIntArray();
	public final SparseIntArray sectionSizeCache = new SparseIntArray();
	public final SparseIntArray sectionStartCache = new SparseIntArray();

	/**
	 * A value of -1 means the count has not been computed yet.
	 */
	public int cachedCount = -1;
	public int cachedSectionCount = -1;

	@Override
	public final int getCount() {
		if (this.cachedCount >= 0) {
			return this.cachedCount;
		}

		int count = 0;
		for (int section = 0; section < this.getSectionCount(); ++section) {
			// The +1 adds the header: sections with 2 and 3 children give 3 + 4 = 7 positions.
			count += this.getSectionItemCount(section) + 1;
		}

		this.cachedCount = count;
		return count;
	}

	@Override
	public boolean isEnabled(int position) {
		if (this.isSectionHeader(position)) {
			return false;
		}
		// Headers are never clickable; child rows defer to isChildEnabled with their section and
		// row.
		return this.isChildEnabled(this.getSectionForPosition(position), this.getRowInSection(position));
	}

	@Override
	public final Object getItem(int position) {
		return this.getChildItem(this.getSectionForPosition(position), this.getRowInSection(position));
	}

	@Override
	public final long getItemId(int position) {
		this.getSectionForPosition(position);
		this.getRowInSection(position);
		return 0L;
	}

	@Override
	public final int getItemViewType(int position) {
		if (this.isSectionHeader(position)) {
			this.getSectionForPosition(position);
			return 1;
		}

		this.getSectionForPosition(position);
		this.getRowInSection(position);
		return 0;
	}

	@Override
	public final int getSectionForPosition(int position) {
		int cached = this.sectionForPositionCache.get(position, -1);
		if (cached != -1) {
			return cached;
		}

		int sectionStart = 0;
		for (int section = 0; section < this.getSectionCount(); ++section) {
			// With section sizes 2 and 3, section 0 covers positions 0–2 and section 1 covers 3–6,
			// so position 4 maps to section 1.
			int nextSectionStart = sectionStart + this.getSectionItemCount(section) + 1;
			if (position >= sectionStart && position < nextSectionStart) {
				this.sectionForPositionCache.put(position, section);
				return section;
			}
			sectionStart = nextSectionStart;
		}

		// A position past the end falls back to section 0 and is not cached.
		return 0;
	}

	public int getPositionForSection(int section) {
		return this.getSectionStart(section);
	}

	@Override
	public final int getSectionStart(int section) {
		int cached = this.sectionStartCache.get(section, -1);
		if (cached != -1) {
			return cached;
		}

		int position = 0;
		for (int sec = 0; sec < this.getSectionCount(); ++sec) {
			if (sec >= section) {
				break;
			}
			// With sizes 2 and 3, getSectionStart(1) is 3; a section index at or past the count
			// returns the total number of positions.
			position += 1 + this.getSectionItemCount(sec);
		}

		this.sectionStartCache.put(section, position);
		return position;
	}

	@Override
	public final boolean isSectionHeader(int position) {
		// Not cached, so every call walks the sections from 0.
		int sectionStart = 0;
		for (int section = 0; section < this.getSectionCount(); ++section) {
			if (position == sectionStart) {
				return true;
			}
			if (position < sectionStart) {
				return false;
			}
			sectionStart += 1 + this.getSectionItemCount(section);
		}

		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (this.isSectionHeader(position)) {
			return this.getSectionHeaderView(this.getSectionForPosition(position), convertView, parent);
		}
		return this.getChildView(this.getSectionForPosition(position), this.getRowInSection(position), convertView, parent);
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public void notifyDataSetChanged() {
		this.sectionForPositionCache.clear();
		this.rowInSectionCache.clear();
		this.sectionSizeCache.clear();
		this.sectionStartCache.clear();
		this.cachedCount = -1;
		this.cachedSectionCount = -1;
		// Caches are cleared before super notifies observers, so views rebuilt in response read
		// fresh values.
		super.notifyDataSetChanged();
	}

	@Override
	public final void notifyDataSetInvalidated() {
		this.sectionForPositionCache.clear();
		this.rowInSectionCache.clear();
		this.sectionSizeCache.clear();
		this.sectionStartCache.clear();
		this.cachedCount = -1;
		this.cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

	public final int getRowInSection(final int position) {
		final int cached = this.rowInSectionCache.get(position, -1);
		if (cached != -1) {
			return cached;
		}

		int sectionStart = 0;
		for (int section = 0; section < this.getSectionCount(); section++) {
			final int sectionEnd = sectionStart + this.getSectionItemCount(section) + 1;
			if (position >= sectionStart && position < sectionEnd) {
				// Position 4 in section 1, which starts at 3, gives 4 − 3 − 1 = 0, the first
				// child. A header gives −1, which matches the miss marker, so that case is
				// recomputed on each call.
				final int row = position - sectionStart - 1;
				this.rowInSectionCache.put(position, row);
				return row;
			}
			sectionStart = sectionEnd;
		}
		return 0;
	}

	public final int getSectionItemCount(final int section) {
		final int cached = this.sectionSizeCache.get(section, -1);
		if (cached != -1) {
			return cached;
		}

		final int size = this.computeSectionItemCount(section);
		this.sectionSizeCache.put(section, size);
		return size;
	}

	public final int getSectionCount() {
		if (this.cachedSectionCount >= 0) {
			return this.cachedSectionCount;
		}

		// The assignment both caches the count and returns it.
		return this.cachedSectionCount = this.computeSectionCount();
	}

	public abstract View getChildView(final int section, final int row, final View convertView, final ViewGroup parent);

	public abstract Object getChildItem(final int section, final int row);

	public abstract int computeSectionCount();

	public abstract int computeSectionItemCount(final int section);
}
