/*
 * Works like SimpleExpandableListAdapter, except that each child row view is tagged with the "ID"
 * entry of its child map, so code holding the view can read that value through getTag.
 */
package app.transit.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;

import java.util.List;
import java.util.Map;

public final class TaggedExpandableListAdapter extends SimpleExpandableListAdapter {

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        Map<?, ?> child = (Map<?, ?>) getChild(groupPosition, childPosition);
        // The entry must be a String or absent; an absent entry gives a null tag, and any other
        // type throws ClassCastException.
        String data = (String) child.get("ID");
        view.setTag(data);

        return view;
    }

    public TaggedExpandableListAdapter(
        Context context,
        List groupData,
        int groupLayout,
        int collapsedGroupLayout,
        String[] groupFrom,
        int[] groupTo,
        List childData,
        int childLayout,
        int lastChildLayout,
        String[] childFrom,
        int[] childTo
    ) {
        // Every argument is passed to the parent unchanged.
        super(
            context,
            groupData,
            groupLayout,
            collapsedGroupLayout,
            groupFrom,
            groupTo,
            childData,
            childLayout,
            lastChildLayout,
            childFrom,
            childTo
        );
    }
}
