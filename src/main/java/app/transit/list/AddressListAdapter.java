/*
 * Flattens grouped address entries into one row list for a ListView. Each element of rows is an
 * ItemPosition that points either at a group's header string or at one entry inside that group's
 * list. getItem, getItemViewType, isEnabled and getView all resolve a position through rows, so
 * whoever fills rows must keep it in step with headers and groups. Header rows use view type 0 and
 * cannot be selected; entry rows use type 1 and show the entry's name, kana and an icon.
 */
package app.transit.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;

public class AddressListAdapter<H, T> extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Group titles, indexed by groupIndex; getView reads them as String.
     */
    public ArrayList headers;
    /**
     * One List per group, indexed by groupIndex; getView reads each entry as an AddressDirectory.
     */
    public ArrayList groups;
    /**
     * ItemPosition rows in display order; getCount is its size.
     */
    public ArrayList rows;

    // A row with child index -1 is the header of its group.
    public static final class ItemPosition {
        public int groupIndex;
        public int childIndex;
    }

    public final boolean isHeader(int i) {
        return -1 == ((ItemPosition) this.rows.get(i)).childIndex;
    }

    @Override
    public final int getCount() {
        return this.rows.size();
    }

    @Override
    public final Object getItem(int i) {
        ItemPosition itemPosition = (ItemPosition) this.rows.get(i);
        if (-1 == itemPosition.childIndex) {
            return this.headers.get(itemPosition.groupIndex);
        }
        return ((List) this.groups.get(itemPosition.groupIndex)).get(itemPosition.childIndex);
    }

    @Override
    public final long getItemId(int i) {
        // The position is the id, so an id changes whenever rows are reordered.
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        if (isHeader(i)) {
            return 0;
        }
        return 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemPosition itemPosition = (ItemPosition) this.rows.get(i);
        if (-1 == itemPosition.childIndex) {
            int groupIndex = itemPosition.groupIndex;
            // This cast holds only when the instance is a StickyHeaderAdapter. Any other
            // subclass fails here.
            AddressListAdapter adapter = (StickyHeaderAdapter) this;
            if (view == null) {
                view = adapter.inflater.inflate(R.layout.list_header, null);
            }
            ((GrayTitleBar) view.findViewById(jp.co.weltalin.android.customlog.R.id.header_title))
                    .setTitle((String) adapter.headers.get(groupIndex));
            return view;
        }
        AddressListAdapter adapter = (StickyHeaderAdapter) this;
        if (view == null) {
            view = adapter.inflater.inflate(R.layout.address_name_list, null);
        }
        int groupIndex = itemPosition.groupIndex;
        AddressDirectoryData.Feature.Property.AddressDirectory addressDirectory = (AddressDirectoryData.Feature.Property.AddressDirectory) ((List) adapter.groups.get(groupIndex)).get(itemPosition.childIndex);
        ((TextView) view.findViewById(R.id.link_text)).setText(addressDirectory.name);
        ((TextView) view.findViewById(R.id.link_subtext)).setText(addressDirectory.kana);
        // Entries with next set hide the icon but keep its space (INVISIBLE); all others show it.
        if (addressDirectory.next) {
            view.findViewById(R.id.address_icon).setVisibility(4);
        } else {
            view.findViewById(R.id.address_icon).setVisibility(0);
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two values getItemViewType returns, 0 and 1, so a recycled view is never
        // passed between the header and entry layouts.
        return 2;
    }

    @Override
    public final boolean isEnabled(int i) {
        if (isHeader(i)) {
            return false;
        }
        return super.isEnabled(i);
    }
}
