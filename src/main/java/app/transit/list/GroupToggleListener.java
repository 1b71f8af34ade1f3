/*
 * Collapses or expands a group row in MelribexAdapter's flat item list. Collapsing moves the type
 * 1 rows that follow the group straight after it into group.children and removes them from the
 * list. Expanding puts them back right after the group and sets children to null. Each direction
 * notifies the adapter of the changed range, swaps the arrow icon, and removes or adds the group's
 * payload string in owner.groupNames.
 */
package app.transit.list;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.android.apps.transit.R;

public final class GroupToggleListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        final MelribexAdapter.MelribexItem group = this.group;
        ArrayList<MelribexAdapter.MelribexItem> children = group.children;
        MelribexAdapter.GroupViewHolder item = this.item;
        final MelribexAdapter owner = this.owner;

        // Null or empty children means the group is currently expanded, so this click collapses
        // it.
        if (group.children == null || group.children.isEmpty()) {

            group.children = new ArrayList<>();

            // Rows are always taken from index + 1, because each removal shifts the later rows
            // down. For example, a group at 3 followed by type 1 rows at 4 and 5 moves both and
            // notifies the range (4, 2).
            int index = owner.items.indexOf(item.item);
            int diffDirect = 0;
            while (true) {
                int nextIndex = index + 1;

                // 直後に続く子要素 (type 1) を取り除いて保持する
                if (owner.items.size() > nextIndex
                        && ((MelribexAdapter.MelribexItem) owner.items.get(nextIndex)).type == 1) {
                    group.children.add((MelribexAdapter.MelribexItem) owner.items.remove(nextIndex));
                    diffDirect++;
                } else {
                    break;
                }
            }

            owner.notifyItemRangeRemoved(index + 1, diffDirect);

            item.arrowIcon.setImageResource(R.drawable.arrow_bottom02);

            String compoundKey = group.payload.toString();
            owner.groupNames.remove(compoundKey);

        } else {

            // Children go back in their stored order, starting just after the group, and the
            // iterator empties the stored list as it goes.
            int index = owner.items.indexOf(item.item) + 1;

            // 保持していた子要素を元の位置に戻す
            int diffDirect = index;
            for (Iterator<MelribexAdapter.MelribexItem> i = children.iterator(); i.hasNext(); ) {
                owner.items.add(diffDirect++, i.next());
                i.remove();
            }

            int oldIndex = index - 1;
            // diffDirect - index is the number of rows put back; three children after a group at 3
            // notify 3 items inserted at 4.
            owner.notifyItemRangeInserted(oldIndex + 1, diffDirect - index);

            item.arrowIcon.setImageResource(R.drawable.arrow_top02);

            // Null children marks the group as expanded, so the next click collapses it.
            group.children = null;

            String compoundKey = group.payload.toString();
            // The contains check keeps the key from being added twice.
            if (!owner.groupNames.contains(compoundKey)) {
                owner.groupNames.add(compoundKey);
            }

        }
    }

    public final MelribexAdapter owner;
    public final MelribexAdapter.MelribexItem group;
    public final MelribexAdapter.GroupViewHolder item;

    public GroupToggleListener(MelribexAdapter owner, MelribexAdapter.MelribexItem item, MelribexAdapter.GroupViewHolder holder) {
        this.owner = owner;
        group = item;
        this.item = holder;
    }
}
