/*
 * Opens the address directory for a tapped prefecture child row. It passes the area code from the
 * row's tag plus the activity's target and search conditions, and waits for a result under the
 * address request code.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * 子要素クリック||クリックリスナー(ExpandableListView.OnChildClickListener)
 */
public final class PrefectureChildClickListener
    implements ExpandableListView.OnChildClickListener {
    /**
     * コンストラクタ<br>
     *
     * @param prefectureListActivity 都道府県情報Activity
     */
    public PrefectureChildClickListener(PrefectureListActivity prefectureListActivity) {
        super();

        this.prefectureListActivity = prefectureListActivity;
    }
    public final PrefectureListActivity prefectureListActivity;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
        int childPosition, long id) {
        // The row view must carry a non-null tag, since toString is called on it directly.
        String areaCode = v.getTag().toString();

        Intent intent = new Intent(prefectureListActivity, AddressDirectoryListActivity.class);
        intent.putExtra("AreaCode", areaCode);
        intent.putExtra(prefectureListActivity.getString(R.string.key_target), prefectureListActivity.target);
        intent.putExtra(prefectureListActivity.getString(R.string.key_search_conditions), prefectureListActivity.searchConditions);
        prefectureListActivity.startActivityForResult(intent,
            prefectureListActivity.getResources().getInteger(R.integer.req_code_for_address));
        // Returning false leaves the click unhandled, so the list still runs its own child-click
        // handling.
        return false;
    }
}
