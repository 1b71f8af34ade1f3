/*
 * Reacts to a tap in the address directory list. Rows the adapter reports as disabled are ignored.
 * A leaf entry returns a combined name and its coordinates through the activity. An entry with
 * further levels opens a new AddressDirectoryListActivity for the next level, passing its area and
 * aza codes plus the current target type and search conditions.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData;

public final class AddressDirectoryItemClickListener implements AdapterView.OnItemClickListener {

    public final AddressDirectoryListActivity activity;

    public AddressDirectoryItemClickListener(AddressDirectoryListActivity addressDirectoryListActivity) {
        this.activity = addressDirectoryListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j2) {
        AddressDirectoryListActivity activity = this.activity;
        if (!activity.adapter.isEnabled(position)) {
            return;
        }
        AddressDirectoryData.Feature.Property.AddressDirectory item =
                (AddressDirectoryData.Feature.Property.AddressDirectory) activity.adapter.getItem(position);
        // item.next marks an entry that has a deeper level; false means the tapped entry ends the
        // drill-down.
        if (!item.next) {
            String linkText = ((TextView) view.findViewById(R.id.link_text)).getText().toString();
            String name = activity.stationName;
            try {
                // A "-" is added when the last character parses as a digit. stationName must be
                // non-empty: substring(-1) throws, and that is not caught.
                Integer.parseInt(name.substring(name.length() - 1));
                // Example: a name ending in 1 and link text X give name1-X, while a name ending in
                // a non-digit is joined to the link text directly.
                name = name.concat("-");
            } catch (NumberFormatException e) {
                // the name does not end with a digit, so no separator is added
            }
            activity.returnStation(name + linkText, item.geometry.coordinates);
            return;
        }
        Intent intent = new Intent(activity, AddressDirectoryListActivity.class);
        intent.putExtra("AreaCode", item.areaCode);
        intent.putExtra("AzaCode", item.azaCode);
        intent.putExtra(activity.getString(R.string.key_target), activity.targetType);
        intent.putExtra(activity.getString(R.string.key_search_conditions), activity.searchConditions);
        // The child screen is started for a result with the address request code, so its choice
        // comes back to this activity.
        activity.startActivityForResult(intent, activity.getResources().getInteger(R.integer.req_code_for_address));
    }
}
