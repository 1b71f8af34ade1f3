/*
 * Handles the address directory API response for an AddressDirectoryListActivity. A failure, or a
 * response with no features, shows an error dialog whose button and cancel both finish the
 * activity. Otherwise the first feature's directory, name and coordinates are stored on the
 * activity, and its entries are grouped into headed sections. A StickyHeaderAdapter is then built
 * from the headers, the sections and a flat list of row positions, and attached to the list as
 * both adapter and scroll listener, with AddressDirectoryItemClickListener handling taps.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;
import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.transit.list.AddressListAdapter;
import app.transit.list.StickyHeaderAdapter;

public final class AddressDirectoryCallback implements retrofit2.Callback<AddressDirectoryData> {

    public final AddressDirectoryListActivity activity;

    public AddressDirectoryCallback(AddressDirectoryListActivity addressDirectoryListActivity) {
        this.activity = addressDirectoryListActivity;
    }

    @Override
    public final void onFailure(@Nullable retrofit2.Call<AddressDirectoryData> call, @NonNull Throwable th) {
        // The throwable is not inspected, so every failure shows the same generic message.
        String message = ResourceTimeUtils.getStringRes(R.string.err_msg_basic);
        char[] kanaRowHeads = AddressDirectoryListActivity.kanaRowHeads;
        AddressDirectoryListActivity activity = this.activity;
        DialogHelper.showMessageWithCancel(activity, message, activity.getString(R.string.error_dialog_title),
                new AddressDirectoryFinishClickListener(activity), new AddressDirectoryCancelFinisher(activity));
    }

    @Override
    public final void onResponse(@Nullable retrofit2.Call<AddressDirectoryData> call, @NonNull retrofit2.Response<AddressDirectoryData> response) {
        List<AddressDirectoryData.Feature> features = response.body().features;
        // An empty feature list takes the no-match dialog path instead of building the list.
        boolean empty = CollectionUtils.isEmpty(features);
        AddressDirectoryListActivity activity = this.activity;
        if (empty) {
            String message = activity.getString(R.string.err_msg_no_match_address);
            char[] kanaRowHeads = AddressDirectoryListActivity.kanaRowHeads;
            DialogHelper.showMessageWithCancel(activity, message, activity.getString(R.string.error_dialog_title),
                    new AddressDirectoryFinishClickListener(activity), new AddressDirectoryCancelFinisher(activity));
        } else {
            // Only the first feature is used; any further features are ignored.
            activity.addressDirectories = features.get(0).property.addressDirectory;
            activity.stationName = features.get(0).name;
            activity.stationCoords = features.get(0).geometry.coordinates;
            ((TextView) activity.findViewById(R.id.link_text)).setText(activity.stationName);
            activity.setTitle(activity.stationName);
            ListView listView = (ListView) activity.findViewById(R.id.addr_list);
            ArrayList headers = new ArrayList<>();
            ArrayList sections = new ArrayList<>();
            ArrayList section = null;
            // row is the index into kanaRowHeads of the current section's header, or -1 before any
            // kana entry has been seen.
            int row = -1;
            // Group the entries into kana rows; entries without kana go under a single "other" header
            for (int index = 0; index < activity.addressDirectories.size(); index++) {
                AddressDirectoryData.Feature.Property.AddressDirectory directory = activity.addressDirectories.get(index);
                String kana = directory.kana;
                // A blank kana entry joins the current section; a new section with a fixed header
                // is opened only while no header exists yet.
                if (kana.equals("")) {
                    if (headers.size() == 0) {
                        headers.add("\u305d\u306e\u4ed6");
                        section = new ArrayList<>();
                        sections.add(section);
                    }
                    section.add(directory);
                } else {
                    char initial = kana.charAt(0);
                    char[] kanaRowHeads = AddressDirectoryListActivity.kanaRowHeads;
                    sameRow: {
                        // The entry stays in the current section when row is the last head
                        // considered (nextRow reaches 10) or when its initial lies between the
                        // current head and the next one.
                        if (row != -1) {
                            int nextRow = row + 1;
                            if (nextRow >= 10 || kanaRowHeads[row] <= initial && initial < kanaRowHeads[nextRow]) {
                                break sameRow;
                            }
                        }
                        // Otherwise the scan moves forward from the row after the current one to
                        // the last head the initial reaches. Example: row 2 and an initial at or
                        // above heads 3 and 4 but below head 5 give foundRow 4; an initial below
                        // head 3 leaves foundRow at 0.
                        row++;
                        int foundRow = 0;
                        while (row < 10 && initial >= kanaRowHeads[row]) {
                            foundRow = row++;
                        }
                        // Each new header is the row head character followed by a fixed suffix,
                        // and row moves to the found head so the next entry is compared against
                        // it.
                        headers.add(kanaRowHeads[foundRow] + "\u884c");
                        section = new ArrayList<>();
                        sections.add(section);
                        row = foundRow;
                    }
                    section.add(directory);
                }
            }
            StickyHeaderAdapter adapter = new StickyHeaderAdapter();
            adapter.inflater = LayoutInflater.from(activity);
            adapter.headers = headers;
            adapter.groups = sections;
            // positions lists every visible row in order: each section's header as childIndex -1,
            // followed by its entries as childIndex 0 upward. With sections of 2 and 1 entries the
            // rows are header 0, 0:0, 0:1, header 1, 1:0.
            ArrayList positions = new ArrayList<>();
            for (int sectionIndex = 0; sectionIndex < headers.size(); sectionIndex++) {
                AddressListAdapter.ItemPosition headerPosition = new AddressListAdapter.ItemPosition();
                headerPosition.groupIndex = sectionIndex;
                headerPosition.childIndex = -1;
                positions.add(headerPosition);
                List items = (List) sections.get(sectionIndex);
                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                    AddressListAdapter.ItemPosition itemPosition = new AddressListAdapter.ItemPosition();
                    itemPosition.groupIndex = sectionIndex;
                    itemPosition.childIndex = itemIndex;
                    positions.add(itemPosition);
                }
            }
            adapter.rows = positions;
            adapter.currentTitle = adapter.getItem(0).toString();
            activity.adapter = adapter;
            // The adapter is stored on the activity before the list is wired, because both the
            // scroll listener and the item click listener read activity.adapter.
            adapter.stickyHeader = activity.findViewById(R.id.header_title);
            listView.setOnScrollListener(activity.adapter);
            listView.setAdapter(activity.adapter);
            listView.setOnItemClickListener(new AddressDirectoryItemClickListener(activity));
        }
    }
}
