/*
 * Shows the saved-route ("my route") list together with one-tap buttons for home, office and other
 * destinations, each of which starts a route search from the current position. onStart loads the
 * routes on a background scheduler, with MyRoutesAction receiving the result on the main thread.
 * It then sets search-bar visibility from edit mode and refreshes the one-tap buttons from
 * OneTapStore. Tapping a registered button fills a ConditionData with that destination and asks
 * LocationHelper for the position behind a loading dialog; tapping an unregistered one offers to
 * register it. locationSetting and locationTapId survive state saving, so on resume after location
 * is enabled or permission is granted the same search is retried once.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.activity.old.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultListFragment;

import o.AdLoader;
import o.AlertBuilder;
import o.AppBus;
import o.AppContext;
import rx.subscriptions.CompositeSubscription;
import androidx.core.content.ContextCompat;
import app.dialogs.DialogHelper;
import o.LoadingCancelListener;
import o.LoadingDialog;
import o.LocationErrorCallback;
import o.LocationFoundCallback;
import o.LocationHelper;
import o.MemoResultListener;
import o.MyRouteRequest;
import o.MyRoutesAction;
import o.NaviFragment;
import o.OperatorObserveOn;
import o.OneTapStore;
import rx.Observable;
import o.OtherStoreListener;
import o.HomeStoreListener;
import o.OfficeStoreListener;
import o.CancelClickListener;
import o.SetLocationClickListener;
import o.ScalarSynchronousObservable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import o.SearchController;
import o.OperatorSubscribeOn;
import rx.Subscription;
import o.SubscriptionHolder;
import o.MemoEvents;

/**
 * マイルート画面。
 */
public class MyRouteFragment extends NaviFragment {

    /**
     * Used only as the argument-bundle key for edit mode, written in newInstance and read in
     * onCreate.
     */
    private static String editModeKey = "KEY_IS_EDIT";

    @Bind(R.id.quick_search_title)
    RelativeLayout mQuickSrchBar;
    @Bind(R.id.quick_search)
    LinearLayout mQuickBtnContent;
    @Bind(R.id.onetap_home)
    ImageView mHomeBtn;
    @Bind(R.id.onetap_office)
    ImageView mOfficeBtn;
    @Bind(R.id.onetap_other)
    ImageView mOtherBtn;
    @Bind(R.id.title_bar)
    LinearLayout mTitleBar;
    @Bind(R.id.memo_count)
    public TextView mMemoCount;
    @Bind(R.id.myroute_list)
    public RecyclerView mMyRouteList;
    @Bind(R.id.memo_loading)
    LinearLayout mLoadContent;
    @Bind(R.id.pr_my_route)
    public ImageView mPrImage;

    /**
     * Set by updateOneTapButtons from the stores. The click handlers read these flags to decide
     * between starting a search and showing the registration dialog.
     */
    private boolean isHomeSet;
    private boolean isOfficeSet;
    private boolean isOtherSet;

    /**
     * Written only through the static setters below; searchOneTapDestination reads the "lon",
     * "lat" and "address" entries from whichever map matches the tapped button.
     */
    private HashMap<String, String> homeData;
    private HashMap<String, String> officeData;
    private HashMap<String, String> otherData;

    /**
     * 位置情報取得設定値.
     * 一時停止前に位置情報取得を設定している場合に値を変更
     * int 0:位置情報取得なし, -1:アプリ内パーミッション許可, -2:端末位置情報ON
     */
    private int locationSetting = 0;

    /**
     * Holds the view id of the last one-tap button searched; 0 means none, and in
     * searchOneTapDestination it falls through to the home data.
     */
    private int locationTapId = 0;

    public AdLoader adLoader;

    /**
     * Shared by loadMyRoutes and LocationHelper.requestLocation. Its CompositeSubscription is
     * created on demand and thrown away in onPause.
     */
    private SubscriptionHolder subscriptions = new SubscriptionHolder();

    /**
     * マイルート一覧表示の Fragment インスタンス生成。
     *
     * @param isEdit 編集画面ならtrue
     * @return Fragment
     */
    public static MyRouteFragment newInstance(boolean isEdit) {

        // Passing the flag through arguments rather than a field lets it survive re-creation of
        // the fragment by the system.
        MyRouteFragment fragment = new MyRouteFragment();
        Bundle args = new Bundle();
        args.putBoolean(editModeKey, isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final String getTitle() {

        return AppContext.getInstance().getString(R.string.label_title_my_route);
    }

    @Override
    public final int getMenuItemId() {

        return R.id.home;
    }

    /**
     * Swaps the list and placeholder image for the loading view, then subscribes so that the route
     * request runs off the main thread and delivers to MyRoutesAction on it.
     */
    private void loadMyRoutes() {

        // mMyRouteList is null before bind and after unbind. Because all the views are bound
        // together, this one check also covers mPrImage and mLoadContent.
        if (mMyRouteList != null) {
            mMyRouteList.setVisibility(View.GONE);
            mPrImage.setVisibility(View.GONE);
            mLoadContent.setVisibility(View.VISIBLE);
        }

        // マイルートを読み込み、結果はメインスレッドで受け取る
        SubscriptionHolder holder = subscriptions;
        Observable source = Observable.ˊ(new MyRouteRequest());
        Scheduler subscribeScheduler = Schedulers.ˋ();
        Observable subscribed;
        // These are the same steps RxJava 1 uses for subscribeOn: scalar sources take the direct
        // scheduling path, and any other source is wrapped and lifted with OperatorSubscribeOn.
        if (source instanceof ScalarSynchronousObservable) {
            subscribed = ((ScalarSynchronousObservable) source).scalarScheduleOn(subscribeScheduler);
        } else {
            subscribed = Observable.just(source).lift(new OperatorSubscribeOn<>(subscribeScheduler));
        }
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // This matches observeOn for the main thread, so MyRoutesAction runs where it may touch
        // views.
        Subscription subscription = (subscribed instanceof ScalarSynchronousObservable
                ? ((ScalarSynchronousObservable) subscribed).scalarScheduleOn(mainScheduler)
                : subscribed.lift(new OperatorObserveOn<>(mainScheduler))).subscribe(new MyRoutesAction(this));
        // onPause nulls the composite after unsubscribing it, and an unsubscribed composite would
        // cancel anything added later. A fresh one is therefore created here on the first load
        // after each pause.
        if (holder.compositeSubscription == null) {
            holder.compositeSubscription = new CompositeSubscription();
        }
        holder.compositeSubscription.add(subscription);
    }

    /**
     * Only visibility depends on edit mode; both branches set the title bar and search bar to the
     * same gray.
     */
    private void updateSearchBarVisibility() {

        if (isEditMode) {
            mQuickSrchBar.setVisibility(View.GONE);
            mQuickBtnContent.setVisibility(View.GONE);
            mTitleBar.setBackgroundColor(AppContext.getInstance().getResources().getColor(R.color.bg_gray_main_ttl));
            mQuickSrchBar.setBackgroundColor(AppContext.getInstance().getResources().getColor(R.color.bg_gray_main_ttl));
        } else {
            mQuickSrchBar.setVisibility(View.VISIBLE);
            mQuickBtnContent.setVisibility(View.VISIBLE);
            mTitleBar.setBackgroundColor(AppContext.getInstance().getResources().getColor(R.color.bg_gray_main_ttl));
            mQuickSrchBar.setBackgroundColor(AppContext.getInstance().getResources().getColor(R.color.bg_gray_main_ttl));
        }
    }

    /**
     * New store objects are read each time, so a destination registered elsewhere shows up on the
     * next start or resume. A listener holding this fragment is attached only to the stores that
     * have an address.
     */
    private void updateOneTapButtons() {

        OneTapStore homePref = new OneTapStore(getActivity(), OneTapStore.TYPE_HOME);
        OneTapStore officePref = new OneTapStore(getActivity(), OneTapStore.TYPE_OFFICE);
        OneTapStore otherPref = new OneTapStore(getActivity(), OneTapStore.TYPE_OTHER);

        isHomeSet = homePref.hasAddress("address");
        isOfficeSet = officePref.hasAddress("address");
        isOtherSet = otherPref.hasAddress("address");

        if (isHomeSet) {
            mHomeBtn.setImageResource(R.drawable.btn_myhome_enable);
            homePref.setListener(new HomeStoreListener(this));
        } else {
            mHomeBtn.setImageResource(R.drawable.btn_myhome_disable);
        }

        if (isOfficeSet) {
            mOfficeBtn.setImageResource(R.drawable.btn_myoffice_enable);
            officePref.setListener(new OfficeStoreListener(this));
        } else {
            mOfficeBtn.setImageResource(R.drawable.btn_myoffice_disable);
        }

        if (isOtherSet) {
            mOtherBtn.setImageResource(R.drawable.btn_myother_enable);
            otherPref.setListener(new OtherStoreListener(this));
        } else {
            mOtherBtn.setImageResource(R.drawable.btn_myother_disable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // When the fragment is created without arguments, isEditMode keeps whatever value it
            // already had.
            isEditMode = args.getBoolean(editModeKey);
        }

        adLoader = new AdLoader(getActivity(), "YOUR_AD_UNIT_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_route_list, null);

        // Binding must happen before any field use below. The AppBus registration lets
        // onEventMainThread receive memo events until onDestroyView unregisters the fragment.
        ButterKnife.bind(this, view);

        AppBus.getInstance().register(this, false);

        // マイルートリスト
        mMyRouteList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Routes are reloaded on every start; the buttons are refreshed again in onResume, which
        // follows.
        loadMyRoutes();
        // クイックサーチあるか？ワンタッチ登録ボタンを表示させるか
        updateSearchBarVisibility();
        updateOneTapButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOneTapButtons();

        // A search is retried only when the state it waited for now holds. For example, with
        // locationSetting -1 and fine location now granted, the search reruns with the saved
        // button id. A value of -2 instead waits for device location to be switched on.
        if ((locationSetting == -2 && LocationHelper.isLocationEnabled())
                || (locationSetting == -1
                    && ContextCompat.checkSelfPermission(
                        getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)) {
            searchOneTapDestination(locationTapId);
        }
        // The reset happens whether or not a retry ran, so the user gets a single retry on the
        // first resume and no later one.
        locationSetting = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are kept so that a pending location retry survives the fragment being
        // recreated while the user is in the settings or permission screen.
        outState.putInt("KEY_LOCATION_SETTING", locationSetting);
        outState.putInt("KEY_LOCATION_TAP_ID", locationTapId);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // getInt yields 0 for a missing key, which means no pending retry and no remembered
            // button.
            locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING");
            locationTapId = savedInstanceState.getInt("KEY_LOCATION_TAP_ID");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Rx購読停止
        SubscriptionHolder holder = subscriptions;
        // Unsubscribing cancels any route load or location request still running; nulling the
        // composite lets the next loadMyRoutes start a new one.
        if (holder.compositeSubscription != null) {
            holder.compositeSubscription.unsubscribe();
            holder.compositeSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After unbind the view fields are null, which is what the null checks in loadMyRoutes and
        // the static helpers test for.
        ButterKnife.unbind(this);

        AppBus.getInstance().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit item uses id 0, matching case 0 in onOptionsItemSelected, and is added only
        // outside edit mode.
        if (!isEditMode) {
            menu.add(0, 0, 0, getString(R.string.search_memo_edit))
                    .setIcon(R.drawable.btn_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Every item, known or not, is reported as handled by returning true.
        switch (item.getItemId()) {
            case 0:

                // With no memos loaded, an alert is shown, with the screen title formatted into
                // its message, instead of opening the editor.
                if (memos == null || memos.size() == 0) {
                    DialogHelper.showAlert(getActivity(),
                            getString(R.string.err_msg_no_search_memo,
                                    AppContext.getInstance().getString(R.string.label_title_my_route)),
                            getString(R.string.err_msg_title_input));
                } else {
                    startActivity(MemoEditActivity.createIntent(getActivity(), 3));
                }

                return true;
            default:
                return true;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(MemoEvents.Event event) {

        // Only event type 3 reloads the screen, running the same three steps as onStart; all other
        // types are ignored.
        switch (event.type) {
            case 3:
                loadMyRoutes();
                updateSearchBarVisibility();
                updateOneTapButtons();
                break;
            default:
                break;
        }
    }

    private final SearchController.ResultListener resultListener = new MemoResultListener(this);

    /**
     * These static accessors let code outside the class read and write private state; the setters
     * return the value they assign.
     */
    public static HashMap setHomeData(MyRouteFragment fragment, HashMap homeData) {
        return fragment.homeData = homeData;
    }

    public static HashMap setOfficeData(MyRouteFragment fragment, HashMap officeData) {
        return fragment.officeData = officeData;
    }

    public static HashMap setOtherData(MyRouteFragment fragment, HashMap otherData) {
        return fragment.otherData = otherData;
    }

    public static int setLocationSetting(MyRouteFragment fragment, int locationSetting) {
        return fragment.locationSetting = locationSetting;
    }

    public static SubscriptionHolder getSubscriptions(MyRouteFragment fragment) {
        return fragment.subscriptions;
    }

    public static SearchController.ResultListener getResultListener(MyRouteFragment fragment) {
        return fragment.resultListener;
    }

    /**
     * Clears the remembered button so a later resume has no stale destination to retry.
     */
    public static int resetLocationTapId(MyRouteFragment fragment) {
        return fragment.locationTapId = 0;
    }

    /**
     * ワンタッチ目的地へのルート探索開始。
     *
     * @param locationTapId locationId
     */
    private void searchOneTapDestination(int locationTapId) {
        HashMap<String, String> location;
        // Any id other than the three buttons, including 0, uses the home destination.
        switch (locationTapId) {
            case R.id.onetap_home:
                location = homeData;
                break;
            case R.id.onetap_office:
                location = officeData;
                break;
            case R.id.onetap_other:
                location = otherData;
                break;
            default:
                location = homeData;
                break;
        }

        // デフォルト値で検索実行
        ConditionData condition = ConditionData.loadSavedData();
        // The saved search defaults are reused with the current date and time, and the destination
        // is taken from the map's longitude, latitude and address.
        condition.updateCurrentDateTime();
        condition.goalLon = location.get("lon");
        condition.goalLat = location.get("lat");
        condition.goalName = location.get("address");
        // Station codes are cleared so that none left over from the saved condition is carried
        // into this coordinate-based search.
        condition.startCode = null;
        condition.goalCode = null;
        // The button id is stored before the location request so onResume can retry the same
        // destination if location has to be enabled first.
        this.locationTapId = locationTapId;
        searchWithLocation(condition);
    }

    /**
     * 現在地からの検索処理。
     *
     * @param condition ConditionDataオブジェクト
     */
    private void searchWithLocation(ConditionData condition) {
        LoadingDialog ld = new LoadingDialog(getActivity());
        ld.setTitle(R.string.mypage_loading_text);
        ld.setMessage(AppContext.getInstance().getString(R.string.search_msg_gps));
        ld.setOnCancelListener(new LoadingCancelListener(this));

        // The result is delivered through LocationFoundCallback, which receives the dialog and the
        // condition. Only a return code of 0 shows the dialog; any other code leaves it hidden.
        int errorCode = LocationHelper.requestLocation(
                this,
                subscriptions,
                new LocationFoundCallback(this, ld, condition),
                new LocationErrorCallback(this));
        if (errorCode == 0) {
            ld.show();
        }
    }

    /**
     * 1タップ登録なし時の登録ダイアログ。
     *
     * @param locationId 登録なしID
     */
    private void showNoDestinationDialog(int locationId) {
        int messageId;
        int reqCode;
        switch (locationId) {
            case R.id.onetap_home:
                messageId = R.string.mypage_onetap_home_no_msg;
                // Each destination has its own request code, which is passed to
                // SetLocationClickListener so the registration flow knows which slot is being set.
                reqCode = getResources().getInteger(R.integer.req_code_for_others_adress_home);
                break;
            case R.id.onetap_office:
                messageId = R.string.mypage_onetap_office_no_msg;
                reqCode = getResources().getInteger(R.integer.req_code_for_others_adress_work);
                break;
            // The other button and any unexpected id both take the "other" message and request
            // code.
            default:
                messageId = R.string.mypage_onetap_other_no_msg;
                reqCode = getResources().getInteger(R.integer.req_code_for_others_adress_other);
                break;
        }
        new AlertBuilder(getActivity())
                .setMessage(getString(messageId))
                .setPositiveButton(getString(R.string.button_set),
                        new SetLocationClickListener(this, reqCode)
                )
                .setNegativeButton(getString(R.string.button_cancel),
                        new CancelClickListener(this)
                )
                .show();
    }

    @OnClick(R.id.onetap_home)
    public void onClickHome(View v) {
        // For example, with no home address stored, tapping home shows the registration dialog;
        // once it is stored, the tap starts a search using the onetap_home id.
        if (isHomeSet) {
            searchOneTapDestination(v.getId());
        } else {
            showNoDestinationDialog(v.getId());
        }
    }

    @OnClick(R.id.onetap_office)
    public void onClickOffice(View v) {
        if (isOfficeSet) {
            searchOneTapDestination(v.getId());
        } else {
            showNoDestinationDialog(v.getId());
        }
    }

    @OnClick(R.id.onetap_other)
    public void onClickOther(View v) {
        if (isOtherSet) {
            searchOneTapDestination(v.getId());
        } else {
            showNoDestinationDialog(v.getId());
        }
    }

    /**
     * Both entry points do the same thing: they reset the given fragment's memo display through
     * showMemoPlaceholder.
     */
    public static void resetMemoFromSearch(SearchResultListFragment fragment) {
        showMemoPlaceholder(fragment);
    }

    public static void clearMemoFromSearch(SearchResultListFragment fragment) {
        showMemoPlaceholder(fragment);
    }

    /**
     * With no memos, the placeholder image is shown; otherwise the list is. The loading view is
     * hidden in both cases, undoing the state set by loadMyRoutes.
     */
    public static void updateMemoListVisibility(MyRouteFragment fragment) {

        if (fragment.mMyRouteList != null) {
            boolean isEmpty = (fragment.memos == null || fragment.memos.size() == 0);

            if (isEmpty) {
                fragment.mPrImage.setVisibility(View.VISIBLE);
            } else {
                fragment.mMyRouteList.setVisibility(View.VISIBLE);
            }

            fragment.mLoadContent.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the memo list, hides the route list and shows the count text formatted with 0 and 20,
     * together with the placeholder image. Nothing happens while the views are unbound.
     */
    public static void showMemoPlaceholder(MyRouteFragment fragment) {

        if (fragment.mMyRouteList != null) {
            fragment.memos = null;
            fragment.mMyRouteList.setVisibility(View.GONE);
            fragment.mMemoCount.setVisibility(View.VISIBLE);
            fragment.mMemoCount.setText(
                    AppContext.getInstance().getString(
                            R.string.label_memo_count,
                            0,
                            Integer.valueOf("20")));
            fragment.mPrImage.setVisibility(View.VISIBLE);
        }
    }
}
