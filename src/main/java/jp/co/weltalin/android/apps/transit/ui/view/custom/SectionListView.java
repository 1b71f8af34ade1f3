package jp.co.weltalin.android.apps.transit.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import jp.co.weltalin.android.apps.transit.api.data.TimeTableTimeData;

/**
 * A ListView over a sectioned adapter: each section is a header row followed by its child rows.
 * The header of the section at the top stays pinned there while its rows scroll under it, and the
 * next header pushes it up. Clicks are handed on as (section, view, row).
 */
public class SectionListView extends ListView implements ViewTreeObserver.OnGlobalLayoutListener {

    /** The positions here are adapter positions, header rows included. */
    public interface SectionItemSource {
        int getSectionForPosition(int position);

        int getSectionStart(int section);

        boolean isSectionHeader(int position);

        int getRowInSection(int position);

        // Adapters name the header view and the child check either way; each overrides one of the two.
        default View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return getHeaderView(section, convertView, parent);
        }

        default View getHeaderView(int section, View convertView, ViewGroup parent) {
            return getSectionHeaderView(section, convertView, parent);
        }

        default boolean isChildEnabled(int section, int row) {
            return isItemSelectable(section, row);
        }

        default boolean isItemSelectable(int section, int row) {
            return isChildSelectable(section, row);
        }

        /** Child rows can be clicked unless the adapter says otherwise. */
        default boolean isChildSelectable(int section, int row) {
            return true;
        }
    }

    /** Takes a click on a child row as (section, view, row); header rows are ignored. */
    public abstract static class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
            SectionItemSource source = sourceOf(parent.getAdapter());
            int adapterPosition = position - headers;
            if (source == null || adapterPosition < 0) {
                return;
            }
            if (source.isSectionHeader(adapterPosition)) {
                onHeaderClick(view);
            } else {
                onItemClick(source.getSectionForPosition(adapterPosition), view, source.getRowInSection(adapterPosition));
            }
        }

        public abstract void onItemClick(int section, View view, int row);

        public void onHeaderClick(View view) {
        }
    }

    /** Splits the clicks into child rows and section headers. */
    public abstract static class SectionClickListener extends ItemClickListener {
        @Override
        public void onItemClick(int section, View view, int row) {
            onChildClick(section, view, row);
        }

        public abstract void onChildClick(int section, View view, int row);

        @Override
        public abstract void onHeaderClick(View view);
    }

    public WindowManager windowManager;
    /** A popup shown over the list for the row item [popupItem], through [windowManager]; null when none. */
    public View popupView;
    public Object popupItem;
    /** True while the user scrolls or flings the list. */
    public boolean isScrolling;
    public View headerView;
    public int headerX;
    public int headerY;

    private View pinnedHeader;
    private int pinnedSection = -1;

    public SectionListView(Context context) {
        this(context, null);
    }

    public SectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The first row shown as (section, row): the row is -1 on a section's header; (-1, -1) when no section row
     * is shown.
     */
    public TimeTableTimeData getFirstPosition() {
        SectionItemSource source = sourceOf(getAdapter());
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        int count = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (source == null || position < 0 || position >= count) {
            return new TimeTableTimeData(-1, -1);
        }
        return new TimeTableTimeData(source.getSectionForPosition(position), source.getRowInSection(position));
    }

    static SectionItemSource sourceOf(Adapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionItemSource ? (SectionItemSource) adapter : null;
    }

    /** The layout changed: the pinned header is built again on the next draw. */
    @Override
    public void onGlobalLayout() {
        pinnedSection = -1;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        SectionItemSource source = sourceOf(adapter);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (source == null || first < 0 || getChildCount() == 0 || first >= adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return;
        }
        int section = source.getSectionForPosition(first);
        int start = source.getSectionStart(section);
        View header = adapter.getView(start + getHeaderViewsCount(), pinnedHeader, this);
        if (header != pinnedHeader || section != pinnedSection || header.isLayoutRequested()) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, width, header.getMeasuredHeight());
            pinnedHeader = header;
            pinnedSection = section;
        }
        // The next section's header pushes the pinned one up as it reaches it.
        int offset = 0;
        View second = getChildAt(1);
        if (second != null && first + 1 < adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() && source.isSectionHeader(first + 1)) {
            offset = Math.min(0, second.getTop() - header.getHeight());
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restoreToCount(save);
    }

}
