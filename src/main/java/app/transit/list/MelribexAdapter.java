/*
 * Shows rail status data in a RecyclerView as groups that can be opened. Each group row holds its
 * rail rows in children until it is opened; opening moves those children into the flat items list
 * right after the group and sets children to null. The constructor builds one unopened group per
 * name from the matching Bundle, whose entries are keyed "0", "1" and so on. expandGroups opens
 * groups by name, and each group row gets a GroupToggleListener as its click listener.
 * onBindViewHolder picks icons and text from the latest detail of each rail's data, and
 * bindSubtext and bindStatusText fill the extra lines.
 */
package app.transit.list;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class MelribexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of group rows; the constructor gives rail rows type 1.
     */
    private static final int TYPE_GROUP = 0;
    public final Context context;
    /**
     * Names last passed to expandGroups; the constructor leaves it empty.
     */
    public ArrayList<String> groupNames;
    /**
     * One Bundle per group at the same index; it is read again at bind time to pick the group
     * icon.
     */
    public final ArrayList<Bundle> detailBundles;
    /**
     * When false, rail rows hide all status icons and group rows leave their icons as they are; it
     * starts true.
     */
    public boolean expanded;
    public final int indentPadding;
    public final LayoutInflater inflater;
    /**
     * Set on every rail row; the row's tag holds the rail data and group index for it to read.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Flat list of displayed rows: every group row, plus the children of each opened group placed
     * directly after it.
     */
    public final ArrayList items;

    /**
     * One row: type 0 is a group with a String payload, type 1 is a rail with a MelribexData
     * payload. children is non-null only while a group's rails are not yet in items.
     */
    public static final class MelribexItem {
        public final Serializable payload;
        public ArrayList children;
        public final int groupIndex;
        public final int type;

        public MelribexItem(int type, int groupIndex, Serializable payload) {
            this.type = type;
            this.groupIndex = groupIndex;
            this.payload = payload;
        }
    }

    public MelribexAdapter(Context context, ArrayList<String> groupNames, ArrayList<Bundle> detailBundles) {
        this.expanded = true;
        this.items = new ArrayList();
        this.context = context;
        this.detailBundles = detailBundles;
        // Each group starts with all its rails in children and only the group row in items. For
        // example, names ["A", "B"] give an items list of two group rows.
        for (int groupIndex = 0; groupIndex < groupNames.size(); groupIndex++) {
            String groupName = groupNames.get(groupIndex);
            MelribexItem group = new MelribexItem(0, groupIndex, groupName);
            group.children = new ArrayList();
            // detailBundles needs at least as many Bundles as groupNames has names, or get throws.
            Bundle detail = detailBundles.get(groupIndex);
            // Reads keys "0" through size()-1, so the Bundle should hold consecutive numeric keys
            // only; a missing key gives a null payload.
            for (int index = 0; index < detail.size(); index++) {
                MelribexItem child = new MelribexItem(1, groupIndex, detail.getSerializable(String.valueOf(index)));
                ArrayList arrayList = group.children;
                arrayList.add(child);
            }
            this.items.add(group);
        }
        this.indentPadding = this.context.getResources().getDimensionPixelSize(R.dimen.melribex_padding);
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.groupNames = new ArrayList();
    }

    /**
     * Opens each group whose name is in names, inserting its rails after it and notifying the
     * RecyclerView. Names with no match, and groups already open, change nothing.
     */
    public final void expandGroups(ArrayList<String> names) {
        this.groupNames = new ArrayList<>(names);
        for (String name : this.groupNames) {
            // Scans items from the start for each name, so positions already include rows inserted
            // for earlier names in the same call.
            for (int index = 0; index < this.items.size(); index++) {
                MelribexItem group = (MelribexItem) this.items.get(index);
                if (name.equals(group.payload.toString())) {
                    // Move the group's children into the list right after the group row.
                    if (group.children == null) {
                        // children is null once a group is open, so asking for the same name again
                        // does nothing.
                        break;
                    }
                    int start = index + 1;
                    Iterator iterator = group.children.iterator();
                    int insertAt = start;
                    while (iterator.hasNext()) {
                        this.items.add(insertAt, (MelribexItem) iterator.next());
                        // Removing through the iterator empties children while copying; the null
                        // assignment below then marks the group as open.
                        iterator.remove();
                        insertAt++;
                    }
                    // insertAt - index - 1 is the number of rows moved. A group at 2 with 3
                    // children gives start 3 and insertAt 6, so 3 rows are reported from position
                    // 3.
                    notifyItemRangeInserted(start, insertAt - index - 1);
                    group.children = null;
                    break;
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((MelribexItem) this.items.get(position)).type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A group row wraps the rail row layout inside the expandable frame. The inner row is made
        // non-clickable so that taps are handled by the frame, which receives the toggle listener.
        if (viewType == TYPE_GROUP) {
            FrameLayout groupItem = (FrameLayout) this.inflater.inflate(R.layout.list_item_expandable_group, parent, false);
            LinearLayout linearLayout = (LinearLayout) this.inflater.inflate(R.layout.list_item_melribex, groupItem, false);
            linearLayout.setClickable(false);
            groupItem.addView(linearLayout, 0);
            GroupViewHolder viewHolder = new GroupViewHolder(groupItem);
            viewHolder.titleText = (TextView) groupItem.findViewById(R.id.melribex_maintext);
            viewHolder.groupExistIcon = (ImageView) groupItem.findViewById(R.id.melribex_exist);
            viewHolder.groupOtherExistIcon = (ImageView) groupItem.findViewById(R.id.melribex_exist_other);
            viewHolder.groupNormalIcon = (ImageView) groupItem.findViewById(R.id.icon_melribex_normal);
            viewHolder.arrowIcon = (ImageView) groupItem.findViewById(R.id.arrow);
            return viewHolder;
        }

        // Any other view type is a rail row.
        View view = this.inflater.inflate(
                R.layout.list_item_melribex_subtext,
                parent,
                false
        );
        return new RailViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holdObj, int position) {
        MelribexItem item = (MelribexItem) this.items.get(position);
        int type = item.type;
        int padding = this.indentPadding;
        int groupIndex = item.groupIndex;
        Serializable payload = item.payload;
        if (type == TYPE_GROUP) {
            GroupViewHolder holder = (GroupViewHolder) holdObj;
            holder.item = item;
            TextView titleText = holder.titleText;
            titleText.setPadding(padding, 0, 0, 0);
            titleText.setText((String) payload);
            ArrayList children = item.children;
            ImageView arrowIcon = holder.arrowIcon;
            // A null children list means the group's rails are already in items, which selects
            // arrow_top02.
            if (children == null) {
                arrowIcon.setImageResource(R.drawable.arrow_top02);
            } else {
                arrowIcon.setImageResource(R.drawable.arrow_bottom02);
            }
            // A new listener is made on every bind, holding this item and holder.
            holder.itemView.setOnClickListener(new GroupToggleListener(this, item, holder));
            if (this.expanded) {
                // Pick the group icon from the status codes of the rails in the group.
                Bundle bundle = this.detailBundles.get(groupIndex);
                boolean exist = false;
                boolean otherExist = false;
                // Walks keys "0", "1" and so on until the first missing one. A latest status other
                // than "000200010005" and "000200010099" sets exist and ends the scan, while
                // "000200010099" only sets otherExist, so exist wins. For example, latest codes
                // "000200010099" then "000200010005" show the otherExist icon.
                for (int j = 0; bundle.containsKey(Integer.toString(j)); j++) {
                    MelribexData melribexData = (MelribexData) bundle.getSerializable(String.valueOf(j));
                    // Rails without detail, or whose latest detail is null, leave the group icon
                    // unchanged.
                    if (melribexData.isDetail()) {
                        MelribexData.MelribexDataDetail detail = DateUtils.getLatestDetail(melribexData.getDetailinfo());
                        if (detail != null) {
                            if ("000200010099".equals(detail.getStatusCode())) {
                                otherExist = true;
                            } else if (!"000200010005".equals(detail.getStatusCode())) {
                                exist = true;
                                break;
                            }
                        }
                    }
                }
                if (exist) {
                    holder.groupExistIcon.setVisibility(0);
                    holder.groupOtherExistIcon.setVisibility(8);
                    holder.groupNormalIcon.setVisibility(8);
                    return;
                } else if (otherExist) {
                    holder.groupExistIcon.setVisibility(8);
                    holder.groupOtherExistIcon.setVisibility(0);
                    holder.groupNormalIcon.setVisibility(8);
                    return;
                } else {
                    // With neither flag set, all three icons are gone, the normal icon included.
                    holder.groupExistIcon.setVisibility(8);
                    holder.groupOtherExistIcon.setVisibility(8);
                    holder.groupNormalIcon.setVisibility(8);
                    return;
                }
            }
            return;
        }

        // Rail rows carry MelribexData as payload.
        RailViewHolder holder = (RailViewHolder) holdObj;
        MelribexData data = (MelribexData) payload;
        holder.nameText.setPadding(padding, 0, 0, 0);
        String railName = data.getRailName();
        holder.nameText.setText(railName);
        // The tag carries the rail data and the index of its group.
        holder.itemView.setTag(new Object[]{data, groupIndex});
        holder.itemView.setOnClickListener(this.itemClickListener);
        ArrayList<MelribexData.MelribexDataDetail> detailinfo = data.getDetailinfo();
        // Status text, colors and icons come only from the latest detail; this is null when there
        // is none.
        MelribexData.MelribexDataDetail detail = DateUtils.getLatestDetail(detailinfo);
        Context context = this.context;
        TextView subText = holder.subText;
        TextView extendText = holder.extendText;
        TextView situationText = holder.situationText;
        ImageView existIcon = holder.existIcon;
        ImageView otherExistIcon = holder.otherExistIcon;
        ImageView normalIcon = holder.normalIcon;
        // With more than one detail, the main status gets a count of the others. For example, 3
        // details put "2" into melribex_etc.
        if (detail != null && detailinfo != null && detailinfo.size() > 1) {
            String statusText = DateUtils.getStatusText(detail);
            String statusCode = detail.getStatusCode();
            // For "000200010005" the exist icon is hidden and the normal icon shown here; the icon
            // block below sets all three again from the same code.
            if (statusCode.equals("000200010005")) {
                existIcon.setVisibility(8);
                ((ImageView) normalIcon.findViewById(R.id.icon_melribex_normal)).setVisibility(0);
            }
            String impactRange = detail.getImpactRange();
            // The count text from melribex_etc is wrapped in full-width parentheses after the
            // status text.
            subText.setText(statusText + "（" + String.format(context.getString(R.string.melribex_etc), Integer.toString(detailinfo.size() - 1)) + "）");
            subText.setPadding(padding, 0, 0, 0);
            int color = context.getResources().getColor(DateUtils.getStatusColorRes(detail.getStatusCode()));
            subText.setTextColor(color);
            bindSubtext(holder, statusCode, impactRange, color);
            bindStatusText(situationText, detail);
            subText.setVisibility(0);
        } else if (detail != null) {
            String statusText = DateUtils.getStatusText(detail);
            String statusCode = detail.getStatusCode();
            if (statusCode.equals("000200010005")) {
                existIcon.setVisibility(8);
                ((ImageView) normalIcon.findViewById(R.id.icon_melribex_normal)).setVisibility(0);
            }
            String impactRange = detail.getImpactRange();
            subText.setText(statusText);
            subText.setPadding(padding, 0, 0, 0);
            int color = context.getResources().getColor(DateUtils.getStatusColorRes(detail.getStatusCode()));
            subText.setTextColor(color);
            bindSubtext(holder, statusCode, impactRange, color);
            bindStatusText(situationText, detail);
            subText.setVisibility(0);
        } else {
            subText.setVisibility(8);
            extendText.setVisibility(8);
            situationText.setVisibility(8);
        }
        // An empty status matches neither code below, so a rail with detail but no latest entry
        // shows the exist icon while expanded is true.
        String status;
        if (detail == null) {
            status = "";
        } else {
            status = detail.getStatusCode();
        }
        // Icons are shown only for rails that have detail, and only while expanded is true.
        if (!data.isDetail() || !this.expanded) {
            existIcon.setVisibility(8);
            otherExistIcon.setVisibility(8);
            normalIcon.setVisibility(8);
        } else if (status.equals("000200010005")) {
            existIcon.setVisibility(8);
            otherExistIcon.setVisibility(8);
            normalIcon.setVisibility(0);
        } else if (status.equals("000200010099")) {
            existIcon.setVisibility(8);
            otherExistIcon.setVisibility(0);
            normalIcon.setVisibility(8);
        } else {
            existIcon.setVisibility(0);
            otherExistIcon.setVisibility(8);
            normalIcon.setVisibility(8);
        }
    }

    /**
     * Shows the impact range in bold and in the status color. It is hidden when the range is empty
     * or the status is "000200010005".
     */
    public final void bindSubtext(RailViewHolder holder, String statusCode, String impactedRange, int color) {
        if (TextUtils.isEmpty(impactedRange) || statusCode.equals("000200010005")) {
            holder.extendText.setVisibility(8);
            return;
        }
        holder.extendText.setPadding(this.indentPadding, 0, 0, 0);
        holder.extendText.setText(impactedRange);
        holder.extendText.setTypeface(Typeface.DEFAULT_BOLD);
        holder.extendText.setTextColor(color);
        holder.extendText.setVisibility(0);
    }

    /**
     * The view is shown only when situation and sup1 are both non-empty, the status is not
     * "000200010005", and the code is "000200010004" or "000200010002"; in every other case it is
     * hidden.
     */
    public static void bindStatusText(TextView view, MelribexData.MelribexDataDetail detail) {
        String statusText;
        String statusSup1 = detail.getStatusSup1();
        String situation = detail.getSituation();
        if (TextUtils.isEmpty(situation) || TextUtils.isEmpty(statusSup1) || detail.getStatusCode().equals("000200010005")) {
            view.setVisibility(8);
            return;
        }
        if (TextUtils.isEmpty(situation) && TextUtils.isEmpty(statusSup1)) {
            statusText = "";
        } else if (detail.getStatusCode().equals("000200010004") || detail.getStatusCode().equals("000200010002")) {
            if (TextUtils.isEmpty(statusSup1)) {
                statusText = "[";
            } else {
                statusText = androidx.browser.trusted.h.b("[", statusSup1);
            }
            if (!TextUtils.isEmpty(situation)) {
                statusText = androidx.collection.h.a(statusText, situation);
            }
            statusText = androidx.collection.h.a(statusText, "]");
        } else {
            statusText = "";
        }
        if (TextUtils.isEmpty(statusText)) {
            view.setVisibility(8);
            return;
        }
        view.setText(statusText);
        view.setTextColor(ResourceTimeUtils.getColor2(DateUtils.getStatusColorRes(detail.getStatusCode())));
        view.setVisibility(0);
    }

    /**
     * Holds the views of one rail row, looked up once when the holder is created.
     */
    public static final class RailViewHolder extends RecyclerView.ViewHolder {
        public final TextView extendText;
        public final ImageView existIcon;
        public final TextView nameText;
        public final ImageView normalIcon;
        public final ImageView otherExistIcon;
        public final TextView situationText;
        public final TextView subText;

        public RailViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.melribex_maintext);
            this.subText = (TextView) view.findViewById(R.id.subtext);
            this.extendText = (TextView) view.findViewById(R.id.subtext_extend);
            this.situationText = (TextView) view.findViewById(R.id.melribex_situation);
            this.existIcon = (ImageView) view.findViewById(R.id.melribex_exist);
            this.otherExistIcon = (ImageView) view.findViewById(R.id.melribex_exist_other);
            this.normalIcon = (ImageView) view.findViewById(R.id.icon_melribex_normal);
        }
    }

    /**
     * onCreateViewHolder fills in the view fields, and each bind sets item.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrowIcon;
        public ImageView groupExistIcon;
        public ImageView groupNormalIcon;
        public ImageView groupOtherExistIcon;
        public MelribexItem item;
        public TextView titleText;

        public GroupViewHolder(View view) {
            super(view);
        }
    }
}
