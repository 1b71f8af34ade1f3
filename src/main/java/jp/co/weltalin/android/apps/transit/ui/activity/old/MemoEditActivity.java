/*
 * Lets the user choose entries and delete them from one of four lists, chosen by the MEMO_TYPE
 * extra: 0 route memos, 1 timetable memos, 2 search history, 3 my routes. onCreate picks the
 * matching list fragment and beacon, and registers for selection events that enable or disable the
 * Delete button. Delete checks the selection and asks for confirmation, and executeDelete does the
 * removal. Unsynced route memos are removed from the local DB and synced ones through the server
 * API; other types go through MemoDatabase. When a request code was passed in, the selected count
 * is returned as the result.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smrtbeat.SmartBeat;

import java.util.ArrayList;
import java.util.Set;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.old.RouteMemoFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.old.SearchHistoryListFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.old.TimeTableMemoListFragment;
import jp.co.weltalin.android.common.security.YSecureException;

import common.AlertDialogBuilder;
import common.AppContextHolder;
import common.BaseActivity;
import common.BeaconSender;
import common.DeleteCancelClickListener;
import common.DeleteConfirmClickListener;
import common.ErrorToast;
import common.EventBus;
import common.MemoApiManager;
import common.MemoDatabase;
import common.MemoDeleteListener;
import common.MemoListFragment;
import common.MemoSelectionChangedEvent;
import common.MemoSyncCallback;
import common.MemoSyncListener;
import common.MemoSyncRequest;
import common.MyRouteListFragment;
import common.RequestUtil;
import common.RouteMemoDao;
import common.SecureErrorDialog;
import common.SecureErrorDialogListener;
import common.UrlOpener;

/**
 * メモリスト編集画面
 */
public class MemoEditActivity extends BaseActivity {

    @Bind(R.id.delete_btn)
    Button mDelButton;
    @Bind(R.id.edit_cancel_btn)
    Button mCancelButton;

    /**
     * Read from the key_req_code extra. A nonzero value means the caller expects a result:
     * executeDelete then sets RESULT_OK and finishes, and the confirm dialog gets isFinish false.
     */
    private int requestCode = 0;
    /**
     * Selects the fragment, the beacon and the delete branch. An unknown value shows the route
     * memo fragment in onCreate, but executeDelete sends it to the non-route branch, where the
     * switch default deletes nothing.
     */
    private int memoType = 0;
    /**
     * Set only when the intent carries key_search_conditions, and then copied into the result
     * intent.
     */
    private ConditionData searchConditions;
    private MemoApiManager memoManager;
    /** リストFragment */
    private MemoListFragment listFragment;
    private BeaconSender beaconLogger;

    /**
     * Builds a MemoSyncRequest whose callback wraps the manager and a listener for this activity.
     * The stored revision date is sent as update_date only when it parses as a non-negative int.
     */
    public static void syncMemos(MemoEditActivity activity) {
        // 同期実行
        MemoApiManager manager = activity.memoManager;
        MemoSyncListener listener = new MemoSyncListener(activity);
        String endpoint = MemoSyncRequest.ENDPOINT;
        MemoSyncCallback callback = new MemoSyncCallback(manager, listener);
        // Gives an empty string when no revision date has been stored, and then the request goes
        // out with no update_date.
        String revDate = manager.preferences.sharedPreferences.getString("REV_DATE", "");
        MemoSyncRequest request = new MemoSyncRequest(manager.context, RequestUtil.fromContext(manager.context),
                endpoint, callback);
        // For example, "1500000000" is sent. "-5" throws inside the try and "abc" fails to parse;
        // in both cases the exception is caught and printed, and the parameter is left out.
        if (revDate != null && !revDate.equals("") && revDate.length() != 0) {
            try {
                if (Integer.parseInt(revDate) < 0) {
                    throw new NumberFormatException("Update Date is not Unix Time Format.");
                }
                request.params.put("update_date", revDate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not update_date was added.
        request.execute();
    }

    /**
     * Deletes the items the fragment reports as selected, by memoType, and then returns a result
     * if a request code was given.
     */
    public static void executeDelete(MemoEditActivity activity) {

        // 選択された（チェックされた）アイテムを取得
        Set<Bundle> items = activity.listFragment.getSelectedItems();

        // Both counts are taken before anything is deleted. selectItemCount is what the caller
        // receives, and listItemCount is compared with the number deleted to decide whether to
        // close.
        int selectItemCount = items.size();
        int listItemCount = activity.listFragment.getItemCount();

        if (activity.memoType == 0) {
            // ルート案内メモリスト画面の削除処理
            ArrayList<String> syncedIds = new ArrayList<String>();
            ArrayList<String> notSyncedIds = new ArrayList<String>();
            ArrayList<String> memoIds = new ArrayList<String>();
            // Synced items record both the local id and the server memo_id. Unsynced items record
            // only the local id.
            for (Bundle item : items) {
                boolean isSynced = item.getBoolean("is_synced");
                String id = item.getString("id");
                if (isSynced) {
                    syncedIds.add(id);
                    memoIds.add(item.getString("memo_id"));
                } else {
                    notSyncedIds.add(id);
                }
            }

            // 未同期データはローカルDBから削除
            // ローカルDBの削除に失敗した場合は、サーバーへの削除要求も行わない
            boolean isLocalDeleted = true;
            RouteMemoDao dbManager = null;
            try {
                dbManager = new RouteMemoDao(activity);
                String[] tmp = new String[notSyncedIds.size()];
                tmp = notSyncedIds.toArray(tmp);
                // Called even with an empty array when every selected item is synced.
                dbManager.delete(tmp);
            } catch (YSecureException e) {
                SmartBeat.logHandledException(activity, e);
                SecureErrorDialog.show(activity, new SecureErrorDialogListener(activity));
                isLocalDeleted = false;
            }

            if (isLocalDeleted) {
                // 同期済みデータは、API経由でサーバーに削除要求する
                if (memoIds.size() > 0) {
                    // Server deletion gets the local ids and memo ids as parallel lists, and the
                    // activity is not finished here, unlike the path that only has unsynced items.
                    activity.memoManager.deleteMemos(new MemoDeleteListener(activity), syncedIds, memoIds);
                } else {
                    // 未同期だけの場合は、即座に完了
                    activity.finish();
                }
            }
        } else {
            // それ以外の削除処理
            String[] ids = new String[items.size()];
            // The ids array is filled in the selected set's iteration order.
            int i = 0;
            for (Bundle item : items) {
                String id = item.getString("id");
                ids[i++] = id;
            }

            MemoDatabase dbManager = new MemoDatabase(activity);
            switch(activity.memoType) {
                // 各メモ画面からの削除処理
                case 1:
                    // 時刻表メモ削除処理
                    dbManager.deleteTimeTableMemos(ids);
                    // For timetable memos the screen is not closed here even when every row was
                    // removed.
                    break;
                case 2:
                    // 検索履歴削除処理
                    dbManager.deleteHistories(ids);
                    // Closes only when every listed item was deleted. For example, 3 selected of 3
                    // finishes, while 2 of 3 keeps the screen open.
                    if (listItemCount == ids.length) {
                        activity.finish();
                    }
                    break;
                case 3:
                    // マイルート削除処理
                    UrlOpener.open("https://log.example/smartphone/app/start/android/transit/norikae/myroute/delete/");
                    // My route deletes follow the same rule: the screen closes once the list would
                    // be empty.
                    dbManager.deleteMyRoutes(ids);
                    if (listItemCount == ids.length) {
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs after every branch. It may call finish again on an activity that a branch already
        // finished, and the extra carries the count captured before deletion.
        if(activity.requestCode != 0){
        	//リクエストコード有りなら結果を返して終了する
        	Intent intent = new Intent();
        	intent.putExtra(activity.getString(R.string.key_result_count), selectItemCount);
        	if(activity.searchConditions != null){
        		intent.putExtra(activity.getString(R.string.key_search_conditions), activity.searchConditions);
        	}
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * MemoEditActivityを起動するIntentを作成
     * @param context コンテキスト
     */
    public static Intent createIntent(Context context, int memoType) {
        // Sets only MEMO_TYPE. A caller that wants a result or passes search conditions must add
        // key_req_code and key_search_conditions itself.
        Intent i = new Intent(context, MemoEditActivity.class);
        i.putExtra("MEMO_TYPE", memoType);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memo_edit);
        ButterKnife.bind(this);

        // The key is looked up through the application context's resources, and the value is read
        // only when the key is present.
        if(getIntent().getExtras().containsKey(AppContextHolder.get().getString(R.string.key_search_conditions))){
        	searchConditions = (ConditionData) getIntent().getExtras().getSerializable(AppContextHolder.get().getString(R.string.key_search_conditions));
        }

        Intent i = getIntent();
        // A missing MEMO_TYPE defaults to 0, the route memo list.
        memoType = i.getIntExtra("MEMO_TYPE", 0);
        requestCode = getIntent().getIntExtra(getString(R.string.key_req_code), 0);

        memoManager = new MemoApiManager(this);

        // リストFragmentを表示
        switch (memoType) {
            case 1:
                listFragment = TimeTableMemoListFragment.newInstance(true);
                break;
            case 0:
                listFragment = RouteMemoFragment.newInstance(true);
                break;
            case 2:
                listFragment = SearchHistoryListFragment.newInstance(true);
                break;
            case 3:
                listFragment = MyRouteListFragment.newInstance(true);
                break;
            default:
                listFragment = RouteMemoFragment.newInstance(true);
        }
        setTitle(listFragment.getTitle());
        // Delete starts disabled and is enabled only when a MemoSelectionChangedEvent reports a
        // selection.
        mDelButton.setEnabled(false);

        getSupportFragmentManager()
            .ˎ()
            .ˋ(R.id.memo_list_content, listFragment)
            .ˋ();

        // Delivers events to onEventMainThread until onDestroy unregisters.
        EventBus.getDefault().register(this, false);

        // Sends one beacon for each known type. Any other type sends none, though its list falls
        // back to route memos.
        switch (memoType) {
            case 1:
                beaconLogger = new BeaconSender(this, "YOUR_SPACE_ID_TIMETABLE_MEMO");
                beaconLogger.send();
                break;
            case 0:
                beaconLogger = new BeaconSender(this, "YOUR_SPACE_ID_ROUTE_MEMO");
                beaconLogger.send();
                break;
            case 2:
                beaconLogger = new BeaconSender(this, "YOUR_SPACE_ID_SEARCH_HISTORY");
                beaconLogger.send();
                break;
            case 3:
                beaconLogger = new BeaconSender(this, "YOUR_SPACE_ID_MY_ROUTE");
                beaconLogger.send();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        ButterKnife.unbind(this);
    }

    @OnClick(R.id.delete_btn)
    public void onClickDelete() {

        // リストが存在するか
        // （削除完了＝履歴がない等の場合も考慮）
        Set<Bundle> items = listFragment.getSelectedItems();
        // A null selection and an empty selection both show the same toast, which names the list's
        // item label.
        if (items == null) {
            ErrorToast.show(this,
                    AppContextHolder.get().getString(R.string.err_msg_no_select_search_memo, listFragment.getItemLabel()),
                    getString(R.string.err_msg_title_input));
            return;
        }

        if (items.size() <= 0) {
            ErrorToast.show(this,
                    AppContextHolder.get().getString(R.string.err_msg_no_select_search_memo, listFragment.getItemLabel()),
                    getString(R.string.err_msg_title_input));
            return;
        }

        // 削除実行の確認ダイアログ
        if(requestCode != 0){
        	// The confirm listener gets false when a caller expects a result, since executeDelete
        	// then closes the screen itself, and true otherwise.
        	showDeleteConfirm(getString(R.string.deleting_regist), false);
        }else{
        	showDeleteConfirm(getString(R.string.deleting_regist), true);
        }
    }

    @OnClick(R.id.edit_cancel_btn)
    public void onClickCancel() {
        // Cancel behaves exactly like the back key.
        onBackPressed();
    }

    private void showDeleteConfirm(String message, boolean isFinish) {

        // Shows no dialog once the activity is finishing.
        if (isFinishing()) return;

        boolean finishActivity = isFinish;

        AlertDialogBuilder aDialog = new AlertDialogBuilder(this);
        aDialog.setMessage(message).setNegativeButton(getString(R.string.deleting_dialog_button_cancel), new DeleteCancelClickListener(this))
            .setPositiveButton(getString(R.string.deleting_dialog_button_ok), new DeleteConfirmClickListener(this, finishActivity, this))
            .show();
    }

    /**
     * 削除対象リストの選択状況変化イベントの処理
     * （削除対象リストにデータが１個以上存在すれば、「削除」ボタン押下を活性とする）
     *
     * @see MemoSelectionChangedEvent
     * @param event イベント
     */
    public void onEventMainThread(MemoSelectionChangedEvent event) {
        // １つでも選択されていれば、「削除」ボタンを活性、なければ非活性とする
        if (event.selected) {
            // The button mirrors event.selected, so clearing every checkbox disables it again.
            mDelButton.setEnabled(true);
        } else {
            mDelButton.setEnabled(false);
        }
    }
}
