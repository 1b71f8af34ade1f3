/*
 * Shows a non-cancelable dialog that lists the given adapter's rows under a subtitle message, with
 * a delete button. The delete button's ClearSearchDataListener reads this object's adapter to
 * choose which table to clear. The adapter passed at construction therefore drives both the list
 * and the deletion.
 */
package dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import app.dialogs.CustomTitleDialogBuilder;
import app.transit.list.SelectableListAdapter;

public final class CrashDataDialog {
    public final FragmentActivity activity;
    public final SelectableListAdapter adapter;
    public TextView subTitleView;

    public CrashDataDialog(FragmentActivity fragmentActivity, SelectableListAdapter selectableListAdapter) {
        this.activity = fragmentActivity;
        this.adapter = selectableListAdapter;
    }

    /**
     * Each call inflates a fresh layout and replaces subTitleView with its subtitle view.
     * messageRes is a string resource shown as that subtitle.
     */
    public final void showCrashDialog(@StringRes int messageRes) {
        FragmentActivity fragmentActivity = this.activity;
        View inflate = (LinearLayout) View.inflate(fragmentActivity, R.layout.dialog_crash_data, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.crash_data_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        TextView textView = (TextView) inflate.findViewById(R.id.sub_title);
        this.subTitleView = textView;
        recyclerView.setAdapter(this.adapter);
        textView.setText(messageRes);
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(fragmentActivity);
        customTitleDialogBuilder.setTitleText(ResourceTimeUtils.getStringRes(R.string.crash_dialog_title));
        // With cancel disabled, back presses and outside touches do not dismiss the dialog, and
        // delete is the only button it shows.
        customTitleDialogBuilder.setCancelable(false).setView(inflate).setPositiveButton(ResourceTimeUtils.getStringRes(R.string.button_delete), new ClearSearchDataListener(this)).show();
    }
}
