/*
 * Filters a grouped map of arrival items by what the user types and reports the outcome to a
 * ResultListener rather than through the dropdown. The attached SuggestionAdapter holds no rows.
 * Its Filter, which the text view runs as the text changes, reads the shared data map and keeps
 * items whose yomi or name starts with the input. publishResults then sends non-empty results to
 * onResults and empty ones to onEmpty. Results are dropped once the field has lost focus, and a
 * back press moves focus to the parent, so it suppresses later results. setListener must be called
 * before results are published while focused, because publishResults calls the listener directly.
 */
package jp.co.weltalin.android.apps.transit.ui.view.timetable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.api.data.timetable.DirectArrivalItem;

public class AutoCompleteFilteringTextView extends AppCompatAutoCompleteTextView {

    /**
     * Maps a group key to its items, keeping insertion order. It starts empty, so filtering before
     * setData yields no groups.
     */
    public LinkedHashMap<String, ArrayList<DirectArrivalItem>> data = new LinkedHashMap<>();
    public ResultListener listener;

    public interface ResultListener {
        void onResults(LinkedHashMap<String, ArrayList<DirectArrivalItem>> results);
        void onEmpty();
    }

    public AutoCompleteFilteringTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        setAdapter(new SuggestionAdapter());
        setSingleLine();
        setThreshold(0);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Reacts only on key release, so one back press moves focus once. Returning super keeps
        // the default pre-IME handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // The parent is made focusable so requestFocus can take focus from this field;
            // hasFocus then becomes false and publishResults ignores pending results.
            final View root = (View) this.getParent();
            root.setFocusable(true);
            root.setFocusableInTouchMode(true);
            root.requestFocus();
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }

    public void setData(LinkedHashMap<String, ArrayList<DirectArrivalItem>> data) {

        this.data = data;
    }

    public void setListener(ResultListener listener) {

        this.listener = listener;
    }

    public AutoCompleteFilteringTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        setAdapter(new SuggestionAdapter());
        setSingleLine();
        setThreshold(0);
    }

    public final class SuggestionAdapter extends BaseAdapter implements Filterable {

        @Override
        public final int getCount() { return 0; }

        @Override
        public final Object getItem(int position) { return null; }

        @Override
        public final long getItemId(int position) { return 0; }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) { return null; }

        final AutoCompleteFilteringTextView outerView() { return AutoCompleteFilteringTextView.this; }

        @Override
        public final Filter getFilter() {

            return new Filter() {

                @Override
                public final FilterResults performFiltering(CharSequence constraint) {

                    AutoCompleteFilteringTextView v = outerView();

                    // Null or empty input returns the data map itself, not a copy, with count
                    // equal to the number of groups.
                    if(TextUtils.isEmpty(constraint)) {

                        FilterResults currentResults = new FilterResults();
                        currentResults.values = v.data;
                        currentResults.count = v.data.size();

                        return currentResults;
                    }

                    String input = constraint.toString();

                    LinkedHashMap<String, ArrayList<DirectArrivalItem>> filtered = new LinkedHashMap<>();
                    for(Map.Entry<String, ArrayList<DirectArrivalItem>> entry : v.data.entrySet()) {
                        ArrayList<DirectArrivalItem> itemList = new ArrayList<>();
                        for(DirectArrivalItem item : entry.getValue()) {
                            // Prefix match only, on either the reading or the name: input "ab"
                            // keeps an item named "abc" but not one named "cab".
                            if(item.yomi.indexOf(input) == 0 || item.name.indexOf(input) == 0) {
                                itemList.add(item);
                            }
                        }
                        // Groups with no matching item are left out, so the result never holds an
                        // empty list.
                        if (itemList.size() == 0) {
                            continue;
                        }
                        filtered.put(entry.getKey(), itemList);
                    }

                    FilterResults currentResults = new FilterResults();
                    currentResults.values = filtered;
                    // count is the number of groups kept, not the number of items.
                    currentResults.count = filtered.size();

                    return currentResults;
                }

                @Override
                public final void publishResults(CharSequence constraint, FilterResults results) {

                    AutoCompleteFilteringTextView v = outerView();

                    // Nothing is published when results are missing or the field no longer has
                    // focus.
                    if(results == null) return;
                    else if (results.values == null) return;
                    else if(!v.hasFocus()) return;

                    // An empty map goes to onEmpty, whether it comes from no matches or from empty
                    // data.
                    if(!((LinkedHashMap<String, ArrayList<DirectArrivalItem>>) results.values).isEmpty())
                        v.listener.onResults((LinkedHashMap<String, ArrayList<DirectArrivalItem>>) results.values);
                    else
                        v.listener.onEmpty();
                }
            };
        }
    }
}
