/*
 * Shared lifecycle behaviour for screen fragments; subclasses supply getBinding, getScreenName and
 * getCategory. Lifecycle callbacks log the screen name, onCreate adds a back-stack listener that
 * onDestroy removes, and onDestroyView detaches the binding root from its parent. Results move
 * over the default EventBus in two directions: setResult2 posts an ActivityResultHolder, and
 * onResume consumes a sticky IntentResultHolder once and routes it to onResultReceived or
 * onResultWithMessage. The touch helpers pair view clickability with LoadingState events, and
 * onPause re-enables touches through enableTouches.
 */
package app.banner;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.weltalin.android.apps.transit.util.CrashlyticsLogger;

import app.model.ActivityResultHolder;
import app.model.CountedRouteSectionHolder;
import app.model.IndexedRouteSectionHolder;
import app.model.IntHolder;
import app.model.IntentResultHolder;
import app.model.LoadingState;
import app.model.ViewGroupHolder;

/**
 * Base for screens. It logs lifecycle steps, marks back-stack changes, posts loading, category and
 * result events on the de.greenrobot.event.EventBus bus, and takes a pending result on resume.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by setResult2 after it posts a result; nothing in this class clears it.
     */
    public boolean resultPending = false;
    /**
     * Set to true again on each back-stack change; this class never resets it to false.
     */
    public boolean needsRefresh = true;
    public boolean isCurrent = true;

    /**
     * Fetched in onCreate and used in onResume to hide the soft keyboard.
     */
    public InputMethodManager inputMethodManager;

    // バックスタックが変わったら再描画フラグを立てて通知する
    public final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // The flag is set before the hook runs, so an override of onBackStackRestored already
            // sees needsRefresh as true. It fires for any change on this fragment manager's back
            // stack, not just changes involving this fragment.
            needsRefresh = true;
            onBackStackRestored();
        }
    };

    /**
     * ViewGroup と種別 1 をイベントとして送出する
     *
     * @param viewGroup containerViewGroup
     */
    public static void postViewEventStart(final ViewGroup viewGroup) {
        final ViewGroupHolder holder = new ViewGroupHolder();
        holder.container = viewGroup;
        holder.index = 1;
        de.greenrobot.event.EventBus.getDefault().post(holder);
    }

    /**
     * 各Fragmentからカテゴリ情報を送出するためのメソッド
     * @param fragment カテゴリを送出するFragment
     */
    public static void postCategoryEvent(final BaseFragment fragment) {
        final IndexedRouteSectionHolder holder = new IndexedRouteSectionHolder();
        holder.section = fragment;

        // ArgumentsにCategoryKeyが設定されていればそれを利用
        BaseBundle arguments = fragment.getArguments();
        // The key_category argument overrides getCategory. For example, a fragment whose arguments
        // hold key_category 3 posts position 3 whatever getCategory returns.
        if (arguments != null && arguments.containsKey("key_category")) {
            holder.position = fragment.getArguments().getInt("key_category");
        } else {
            holder.position = fragment.getCategory();
        }
        de.greenrobot.event.EventBus.getDefault().post(holder);
    }

    /**
     * Fragmentのカテゴリを送出するためのメソッド
     * @param fragment カテゴリを送出するFragment
     */
    public static void postCategoryRequest(BaseFragment fragment) {
        CountedRouteSectionHolder holder = new CountedRouteSectionHolder();
        holder.section = fragment;
        // Unlike postCategoryEvent, arguments are ignored here; count always comes from
        // getCategory.
        holder.count = fragment.getCategory();
        de.greenrobot.event.EventBus.getDefault().post(holder);
    }

    /**
     * ViewGroup と種別 2 をイベントとして送出する
     *
     * @param viewGroup containerViewGroup
     */
    public static void postViewEventEnd(final ViewGroup viewGroup) {
        final ViewGroupHolder holder = new ViewGroupHolder();
        holder.container = viewGroup;
        holder.index = 2;
        de.greenrobot.event.EventBus.getDefault().post(holder);
    }

    // onDestroyView で親から外すバインディング
    @Nullable
    public abstract ViewDataBinding getBinding();

    // ログに使う画面名を返す
    @NonNull
    public abstract String getScreenName();

    // イベントで送出するカテゴリ
    public abstract int getCategory();

    // バックスタック変更時に呼ばれる
    public void onBackStackRestored() {}

    /**
     * アクションバーのタイトル設定
     */
    public final void setActionBarTitle(final String title) {
        // The host must be an AppCompatActivity, or the cast throws. A detached fragment gets a
        // null activity and fails on getSupportActionBar.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        final ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * View（なければ親FragmentのView）のタップを無効化し、ローディング状態を送出する
     */
    public final void disableTouches() {
        View view = getView();
        // Falls back to the parent fragment's view when this fragment has none. With neither view,
        // nothing is made unclickable and no LoadingState is posted.
        if (view == null && getParentFragment() != null) {
            view = getParentFragment().getView();
        }
        if (view == null) {
            return;
        }
        view.setClickable(false);

        LoadingState loadingState = new LoadingState();
        loadingState.loading = true;
        de.greenrobot.event.EventBus.getDefault().post(loadingState);
    }

    public final void disableTouchesWithMessage(final String message) {
        // There is no parent fallback here: without a view, the message is dropped and no event is
        // posted.
        if (getView() == null) {
            return;
        }
        getView().setClickable(false);

        LoadingState loadingState = new LoadingState();
        loadingState.loading = true;
        loadingState.message = message;
        de.greenrobot.event.EventBus.getDefault().post(loadingState);
    }

    // タップ操作をロックする
    public final void disableTouchesSilently() {
        if (getView() == null) {
            return;
        }
        getView().setClickable(false);

        LoadingState loadingState = new LoadingState();
        loadingState.loading = true;
        // Same as disableTouches without the parent fallback, but the LoadingState carries error =
        // true and no message.
        loadingState.error = true;
        de.greenrobot.event.EventBus.getDefault().post(loadingState);
    }

    /**
     * Viewのタップを有効に戻す
     */
    public final void enableTouches() {
        // Does nothing without a view, so no loading = false event is posted once the view is
        // gone.
        if (getView() == null) {
            return;
        }

        getView().setClickable(true);

        LoadingState loadingState = new LoadingState();
        loadingState.loading = false;
        de.greenrobot.event.EventBus.getDefault().post(loadingState);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // getScreenName is called before super.onCreate, so implementations must not depend on
        // anything set up in onCreate.
        CrashlyticsLogger.logWithTag(getScreenName(), "onCreate");
        super.onCreate(savedInstanceState);
        // getContext is non-null here because onCreate runs only after the fragment is attached.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setHasOptionsMenu(true);
        // onDestroy removes this same listener instance from the manager, which is why it is kept
        // in a final field.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        CrashlyticsLogger.logWithTag(getScreenName(), "onDestroy");
        super.onDestroy();
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    /**
     * バインディングのルートを親から外す
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        final ViewDataBinding binding = getBinding();
        // A view that still has a parent cannot be added to another parent. Removing the binding
        // root here lets a root that outlives this view be added again later.
        if (binding != null && binding.getRoot().getParent() != null) {
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }
    }

    @Override
    public void onPause() {
        CrashlyticsLogger.logWithTag(getScreenName(), "onPause");
        super.onPause();
        // Makes sure a screen left mid-load does not stay unclickable, and that the bus receives
        // loading = false.
        enableTouches();
    }

    @Override
    public void onResume() {
        CrashlyticsLogger.logWithTag(getScreenName(), "onResume");
        super.onResume();

        final IntHolder holder = new IntHolder();
        // Announces this screen's category on every resume, before any pending result is handled.
        holder.value = getCategory();
        de.greenrobot.event.EventBus.getDefault().post(holder);

        // 他画面からの結果があれば受け取る
        de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
        Object sticky;
        // Sticky events stay on the bus after posting, so a result posted while this fragment was
        // not resumed is still found here.
        sticky = eventBus.getStickyEvent(IntentResultHolder.class);
        final IntentResultHolder resultHolder = (IntentResultHolder) sticky;

        // nullチェック
        if (null == resultHolder) {
            return;
        }

        de.greenrobot.event.EventBus eventBusForRemove = de.greenrobot.event.EventBus.getDefault();
        // Removed before dispatch so that one result is handled by only one resume.
        eventBusForRemove.removeStickyEvent(IntentResultHolder.class);

        // A result without an Intent goes to onResultWithMessage, with its action string as the
        // message. Otherwise the Intent goes to onResultReceived and action is not passed on.
        if (null == resultHolder.data) {
            onResultWithMessage(resultHolder.requestCode, resultHolder.resultCode, resultHolder.action);
        } else {
            onResultReceived(resultHolder.requestCode, resultHolder.resultCode, resultHolder.data);
        }

        View view = getView();
        if (view != null) {
            // The keyboard is hidden only after a result was handled, because onResume returns
            // earlier when there is none.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        CrashlyticsLogger.logWithTag(getScreenName(), "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        CrashlyticsLogger.logWithTag(getScreenName(), "onStop");
        super.onStop();
    }

    /**
     * EventBus経由で受け取った結果にデータがあるときに呼ばれる
     *
     * @param requestCode リクエストコード
     * @param resultCode リザルトコード
     * @param responseData 受け取ったデータ
     */
    public void onResultReceived(final int requestCode, final int resultCode, final Intent responseData) { }

    /**
     * EventBus経由で受け取った結果にデータがないときに呼ばれる
     *
     * @param requestCode リクエストコード
     * @param resultCode リザルトコード
     * @param message 相手から渡されたメッセージ文字列
     */
    public void onResultWithMessage(final int requestCode, final int resultCode, final String message) { }

    /**
     * リクエストコード・リザルトコードとも -1 の結果を送出する
     */
    public void setDefaultResult() {
        // Posts requestCode and resultCode -1 with no action and no data, and sets resultPending
        // like any other setResult2 call.
        setResult2(-1, -1, null, null);
    }

    /**
     * 結果をセットし別のFragment/ActivityへEventBus経由で通知する
     * @param requestCode リクエストコード
     * @param resultCode 結果コード
     * @param action 結果に添える文字列
     * @param resultData 結果値としてのデータ
     */
    public final void setResult2(final int requestCode, final int resultCode, @Nullable final String action, @Nullable final Intent resultData) {
        ActivityResultHolder activityResultHolder = new ActivityResultHolder();
        activityResultHolder.action = action;
        activityResultHolder.requestCode = requestCode;
        activityResultHolder.resultCode = resultCode;
        activityResultHolder.data = resultData;
        de.greenrobot.event.EventBus.getDefault().post(activityResultHolder);
        resultPending = true;
    }

    /**
     * オプションメニューを再作成させる
     */
    public final void refreshOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * アクションバーのBackボタンを指定したアイコンに差し替える
     *
     * @param icon drawableリソースID
     */
    public final void setHomeAsUpIcon(final int icon) {
        // Same AppCompatActivity cast as setActionBarTitle. The up indicator is enabled and
        // replaced only when the activity has a support action bar.
        final AppCompatActivity act = (AppCompatActivity) getActivity();

        final ActionBar bar = act.getSupportActionBar();

        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(icon);
        }
    }

    /**
     * アクションバータイトルを変更する
     *
     * @param stringRes StringのリソースID
     */
    public final void setActionBarTitleRes(final int stringRes) {
        final AppCompatActivity act = (AppCompatActivity) getActivity();
        final ActionBar bar = act.getSupportActionBar();

        if (bar != null) {
            bar.setTitle(stringRes);
        }
    }
}
