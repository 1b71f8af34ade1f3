/*
 * Shows the saved timetable memos. loadMemos reads them on a background scheduler and delivers
 * them on the main thread to TimeTableMemoLoadSubscriber, while static helpers store the adapter
 * and switch between the loading view, the list and a placeholder image with a login button.
 * Running subscriptions sit in one SubscriptionHolder group, which onPause cancels and clears, and
 * onStart loads again. Timetable memo change events and some connection events trigger reloads; a
 * connection event also reloads the parent tab's pages. The edit menu item appears only when the
 * user is logged in and MemoStore counts at least one timetable memo.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable.old;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.old.MemoEditActivity;

import core.EventHub;
import core.AppContextHolder;
import core.SubscriptionHolder;
import core.MemoStore;
import core.TimetableMemoSource;
import core.TabBackEvent;
import core.ConnectionEvent;
import core.MemoSyncEvent;
import core.MemoListAdapter;
import core.TimeTableMemoAdapter;
import core.ErrorToast;
import core.BaseTabFragment;
import core.BaseMemoListFragment;
import core.TimeTableMemoTarget;
import core.LoginClickListener;
import core.NewIdClickListener;
import core.TimeTableMemoItemListener;
import core.TimeTableMemoLoadSubscriber;
import core.BeaconSender;
import core.ContextUtil;
import core.ObservableWrapper;
import core.TaskScheduler;
import rx.android.schedulers.AndroidSchedulers;
import core.SubscriptionHandle;
import core.ObserveOnOperator;
import core.SubscribeOnOperator;
import core.ScalarObservable;
import core.BackgroundSchedulers;
import core.SubscriptionGroup;
import core.HostActivity;

public class TimeTableMemoListFragment extends BaseMemoListFragment {

    @Bind(R.id.memo_loading)
    LinearLayout mLoadingContent;
    @Bind(R.id.timetable_memo_list)
    public RecyclerView mMemoList;
    @Bind(R.id.pr_image)
    ImageView mPrImage;
    @Bind(R.id.login_button)
    public Button mLoginBtn;
    @Bind(R.id.link_get_newid)
    View mLinkGetNewid;

    /**
     * Created in onCreate from the activity; onCreateOptionsMenu reads its timetable count to
     * decide whether to add the edit item.
     */
    public MemoStore memoCounter;

    /**
     * Assigned in onCreate only while still null, so a value set earlier is kept.
     */
    public BeaconSender adManager = null;

    /**
     * Holds the group of running loads; it is created on first add and set back to null in
     * onPause.
     */
    private SubscriptionHolder subscriptions = new SubscriptionHolder();

    public static TimeTableMemoListFragment newInstance(boolean isEdit) {
        TimeTableMemoListFragment f = new TimeTableMemoListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_EDIT", isEdit);
        f.setArguments(args);
        return f;
    }

    @Override
    public final String getTitle() {
        return AppContextHolder.getContext().getString(R.string.search_memo_timetable);
    }

    @Override
    public final String getEditTitle() {
        return AppContextHolder.getContext().getString(R.string.label_tab_timetable_memo_edit);
    }

    @Override
    public final int getTabId() {
        return R.id.time_table;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memoCounter = new MemoStore(getActivity());
        // A fragment made without newInstance has no arguments, and mIsEdit keeps the base class
        // value.
        if (getArguments() != null) {
            mIsEdit = getArguments().getBoolean("IS_EDIT");
        }
        if (adManager == null)
            adManager = new BeaconSender(getActivity(), "TIMETABLE_SPACE_ID_PLACEHOLDER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_timetable_memo_list, container, false);
        ButterKnife.bind(this, rootView);
        // The check prevents a second registration if this fragment is already registered;
        // onDestroyView unregisters it.
        if (!EventHub.getInstance().isRegistered((Object)TimeTableMemoListFragment.this)) {
            EventHub.getInstance().register(TimeTableMemoListFragment.this, false);
        }

        // The RecyclerView needs a layout manager before it can lay out any memos.
        mMemoList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        loadMemos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no onResume override here, so after a pause without a stop nothing reloads
        // until the next onStart or a change event.
        SubscriptionHolder holder = subscriptions;
        if (holder.group != null) {
            holder.group.unsubscribe();
            holder.group = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(TimeTableMemoListFragment.this);
        EventHub.getInstance().unregister(TimeTableMemoListFragment.this);
    }

    private void loadMemos() {
        // These calls have no null checks, so loadMemos needs the views bound; events cannot reach
        // it after onDestroyView because that method unregisters.
        mMemoList.setVisibility(View.GONE);
        mPrImage.setVisibility(View.GONE);
        mLoadingContent.setVisibility(View.VISIBLE);

        SubscriptionHolder holder = subscriptions;
        ObservableWrapper source = ObservableWrapper.create(new TimetableMemoSource());
        // read on the background scheduler
        TaskScheduler ioScheduler = BackgroundSchedulers.io();
        ObservableWrapper subscribedOn;
        // A scalar source moves its work to the scheduler directly; any other source is wrapped
        // with just and lifted through a subscribe-on operator.
        if (source instanceof ScalarObservable) {
            subscribedOn = ((ScalarObservable) source).scheduleOn(ioScheduler);
        } else {
            subscribedOn = ObservableWrapper.just(source).lift(new SubscribeOnOperator<>(ioScheduler));
        }
        // deliver on the main thread
        TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
        // Delivery uses the same choice, so TimeTableMemoLoadSubscriber gets results on the main
        // thread, where views may be touched.
        SubscriptionHandle subscription = (subscribedOn instanceof ScalarObservable
                ? ((ScalarObservable) subscribedOn).scheduleOn(mainScheduler)
                : subscribedOn.lift(new ObserveOnOperator<>(mainScheduler)))
                .subscribe(new TimeTableMemoLoadSubscriber(this));
        // Created lazily because onPause clears it; each load added here is cancelled on the next
        // pause.
        if (holder.group == null) {
            holder.group = new SubscriptionGroup();
        }
        holder.group.add(subscription);
    }

    public void onEventMainThread(MemoSyncEvent event) {
    }

    public void onEventMainThread(MemoStore.MemoChangedEvent event) {
        // Only type 1 changes reload; 1 is the same value the edit item passes to
        // MemoEditActivity.
        if (1 != event.type) {
            return;
        }

        loadMemos();
    }

    /**
     * Returns the same adapter field as getMemoResultList and getMemoResultData.
     */
    public static MemoListAdapter getMemoResult(TimeTableMemoListFragment tableMemoListFragment) {
        return tableMemoListFragment.mMemoAdapter;
    }

    /**
     * Clears the adapter first, even when the views are gone, so the edit check treats the list as
     * empty; then the list is swapped for the given image resource.
     */
    public static void showPlaceholderImage(TimeTableMemoListFragment tableMemoListFragment, int id) {
        tableMemoListFragment.mMemoAdapter = null;

        if (tableMemoListFragment.mMemoList != null && tableMemoListFragment.mPrImage != null) {
            tableMemoListFragment.mMemoList.setVisibility(View.GONE);

            tableMemoListFragment.mPrImage.setImageResource(id);
            tableMemoListFragment.mPrImage.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        // The login button and new-id link are wired only when logged out and the image is
        // img_no_mytimetable or img_re_login; for example, logged out with img_re_login shows the
        // button, while logged in with it hides the button.
        if (!ContextUtil.isLoggedIn() &&
                (id == R.drawable.img_no_mytimetable || id == R.drawable.img_re_login)) {
            tableMemoListFragment.mLoginBtn.setVisibility(View.VISIBLE);
            tableMemoListFragment.mLoginBtn.setOnClickListener(new LoginClickListener(tableMemoListFragment));
            tableMemoListFragment.mLinkGetNewid.setOnClickListener(new NewIdClickListener(tableMemoListFragment));
        } else {
            tableMemoListFragment.mLoginBtn.setVisibility(View.GONE);
        }
    }

    /**
     * ログイン状態に合わせメモの表示を行う.
     */
    public void showMemoList() {
        // Only mMemoList is checked, relying on all bound views being set and cleared together.
        if (mMemoList == null) {
            return;
        }

        mMemoList.setVisibility(View.VISIBLE);
        mPrImage.setVisibility(View.GONE);
        mLoginBtn.setVisibility(View.GONE);
    }

    /**
     * ログインイベントの受け取り時の動作.
     *
     * @param event ログインイベント
     */
    public void onEventMainThread(ConnectionEvent event) {
        // Only codes 1000 and 1200 are handled; every other connection event is ignored.
        if (event.code != 1000 && event.code != 1200) {
            return;
        }

        // If the user is still logged out, the placeholder and login button stay as they are.
        if (!ContextUtil.isLoggedIn()) {
            return;
        }

        // 薄い表示を元に戻す
        showMemoList();

        // メモ取り直し
        loadMemos();

        // Only when nested in a TimeTableTabFragment are the parent's pages reloaded and its pager
        // moved to index 1.
        if (getParentFragment() != null && getParentFragment() instanceof TimeTableTabFragment) {
            TimeTableTabFragment parent = (TimeTableTabFragment)getParentFragment();
            parent.reloadPages();

            // ページ上の切り替えを動作させる
            parent.mPager.setCurrentItem(1);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // メモ編集ボタンは、ログインしていて、
        // なにかメモがある場合のみ
        if (!mIsEdit) {
            if (ContextUtil.isLoggedIn()) {
                // For example, 3 memos gives max 3 and the item is added, while 0 gives max 0 and
                // no item; the cap of 20 only limits max and never changes whether it is above 0.
                int rest =
                        memoCounter.count("timetable");
                int registerableCountConfig =
                        Integer.parseInt("20");
                int max = rest < registerableCountConfig ? rest : registerableCountConfig;
                if (max > 0) {
                    // Item id 1 is the case handled in onOptionsItemSelected.
                    MenuItem editButton =
                            menu.add(0, 1, 1,
                                    AppContextHolder.getContext().getString(R.string.search_memo_edit));
                    editButton.setIcon(R.drawable.btn_edit);
                    editButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Without an activity nothing is handled and false is returned.
        HostActivity act = getActivity();
        if (act == null) {
            return false;
        }

        switch (item.getItemId()) {
            // Home posts a TabBackEvent carrying the timetable tab fragment and its tab id; this
            // fragment does not navigate itself.
            case android.R.id.home:
                BaseTabFragment tabFragment = TimeTableTabFragment.getTabFragment();
                TabBackEvent backEvent = new TabBackEvent();
                backEvent.fragment = tabFragment;
                backEvent.tabId = tabFragment.getTabId();
                EventHub.getInstance().post(backEvent);
                break;
            case 1:
                // Unlike the history list, the beacon here is sent only when the editor is
                // actually opened.
                if (mMemoAdapter == null || mMemoAdapter.getMemoCount() == 0) {
                    ErrorToast.show(
                            getActivity(),
                            AppContextHolder.getContext().getString(
                                    R.string.err_msg_no_search_memo,
                                    AppContextHolder.getContext().getString(R.string.search_memo_timetable)),
                            AppContextHolder.getContext().getString(R.string.err_msg_title_input));
                } else {
                    startActivity(MemoEditActivity.createIntent(getActivity(), 1));
                    adManager.beacon.doClickBeacon("", "header", "edit", "0");
                }
                break;
            default:
                break;
        }
        return true;
    }

    public static BeaconSender getAdManager(TimeTableMemoListFragment fragment) {
        return fragment.adManager;
    }

    public static MemoListAdapter getMemoResultList(TimeTableMemoListFragment fragment) {
        return fragment.mMemoAdapter;
    }

    /**
     * Ends the loading state and shows the list only when there are memos; with none the list
     * stays as loadMemos left it, hidden.
     */
    public static void updateMemoListState(TimeTableMemoListFragment fragment) {
        if (fragment.mMemoList == null || fragment.mLoadingContent == null) {
            return;
        }
        if (fragment.mMemoAdapter != null && fragment.mMemoAdapter.getMemoCount() != 0) {
            fragment.mMemoList.setVisibility(View.VISIBLE);
        }
        fragment.mLoadingContent.setVisibility(View.GONE);
    }

    public static MemoStore getMemoCounter(TimeTableMemoListFragment fragment) {
        return fragment.memoCounter;
    }

    public static MemoListAdapter.Listener getMemoListener(TimeTableMemoListFragment fragment) {
        return fragment.memoListener;
    }

    /**
     * Initialised with this during construction and handed out through getMemoListener.
     */
    private MemoListAdapter.Listener memoListener = new TimeTableMemoItemListener(this);

    public static MemoListAdapter getMemoResultData(TimeTableMemoListFragment fragment) {
        return fragment.mMemoAdapter;
    }

    /**
     * Hands the target to refreshFragment; no state of this fragment is changed here.
     */
    public static void handleMemoEvent(TimeTableMemoTarget target) {
        refreshFragment(target);
    }

    /**
     * Stores the adapter and returns it, so a caller can assign it and use it in one expression.
     */
    public static TimeTableMemoAdapter setMemoResult(TimeTableMemoListFragment memoListFragment,
            TimeTableMemoAdapter response) {
        memoListFragment.mMemoAdapter = response;
        return response;
    }

    public static boolean isEditMode(TimeTableMemoListFragment memoListFragment) {
        return memoListFragment.mIsEdit;
    }

    /**
     * Returns true as soon as any bundle has "1" under the key named by key_timetable_v7; a
     * missing key reads as "0", and an empty list gives false. Elements are cast to Bundle, so an
     * element of another type throws ClassCastException.
     */
    public static boolean hasV7Timetable(List list) {
        for (Bundle h : (List<Bundle>) list) {
            if (h.getString(AppContextHolder.getContext().getString(R.string.key_timetable_v7), "0")
                    .equals("1")) {
                return true;
            }
        }
        return false;
    }
}
