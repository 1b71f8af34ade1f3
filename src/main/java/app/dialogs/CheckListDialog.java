/*
 * Builds and shows a multi-select dialog. The caller fills items, itemValues, checks and title,
 * then calls showDialog. That loads the labels and initial checks into a scrolling check list and
 * shows it with Cancel and Set buttons. Set joins the values of the chosen rows with commas and
 * passes the string to the callback; Cancel just dismisses. items, itemValues and checks must all
 * be set before showDialog and must line up by index.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView;

public final class CheckListDialog {
    public final FragmentActivity activity;
    public Callback callback;
    public final CheckListView checkListView;
    public String[] items;
    public String[] itemValues;
    public boolean[] checks;
    public final ScrollView scrollView;
    public String title = "";
    /**
     * When true, Set reports the checked rows; when false, it reports the unchecked ones.
     */
    public boolean isCheckedListValue = true;

    public interface Callback {
        void onSelected(String values);
    }

    public CheckListDialog(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.checkListView = new CheckListView(fragmentActivity, null);
        this.scrollView = new ScrollView(fragmentActivity);
        this.scrollView.addView(this.checkListView);
    }

    private void onCancelClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Callback callback = this.callback;
    }

    private void onSetClicked(DialogInterface dialogInterface, int i) {
        ArrayList<Boolean> listChecks = this.checkListView.getListChecks();
        String selectedValues = "";
        boolean isFirst = true;
        // Example: checks true, false, true with values a, b, c give "a,c", or "b" when
        // isCheckedListValue is false; if no row matches, the callback gets an empty string.
        for (int index = 0; index < listChecks.size(); index++) {
            if (this.isCheckedListValue ? listChecks.get(index).booleanValue() : !listChecks.get(index).booleanValue()) {
                // The comma goes before every match except the first, so there is never a leading
                // or trailing comma.
                if (isFirst) {
                    isFirst = false;
                } else {
                    selectedValues = androidx.collection.h.a(selectedValues, ",");
                }
                StringBuilder builder = androidx.compose.material3.h.b(selectedValues);
                // itemValues is indexed by the view's row position, so it needs at least as many
                // entries as there are checks.
                builder.append(this.itemValues[index]);
                selectedValues = builder.toString();
            }
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSelected(selectedValues);
        }
    }

    public void showDialog(Callback callback) {
        this.callback = callback;
        // The arrays are copied into new lists before they reach the view.
        ArrayList itemList = new ArrayList(this.items.length);
        itemList.addAll(Arrays.asList(this.items));
        ArrayList<Boolean> checkList = new ArrayList<>(this.checks.length);
        for (boolean checked : this.checks) {
            checkList.add(Boolean.valueOf(checked));
        }
        this.checkListView.setListItems(itemList);
        this.checkListView.setListChecks(checkList);
        this.checkListView.setShowDivider(false);
        this.checkListView.updateList();
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(this.activity);
        customTitleDialogBuilder.setTitleText(this.title);
        customTitleDialogBuilder.setView(this.scrollView);
        customTitleDialogBuilder.setNegativeButton(this.activity.getString(R.string.button_cancel), this::onCancelClicked);
        customTitleDialogBuilder.setPositiveButton(this.activity.getString(R.string.button_set), this::onSetClicked);
        try {
            customTitleDialogBuilder.create().show();
        } catch (Exception e) {
        }
    }
}
